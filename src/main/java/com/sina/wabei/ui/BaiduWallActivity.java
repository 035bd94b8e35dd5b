/*
 * Screen that shows an app-offers wall under a banner ad. onCreate inflates the layout, binds
 * views with ButterKnife and starts the banner load. initData waits for the current user,
 * registers that user with OffersManager and listens for points updates. It then adds an
 * OffersView that fills the bound layout. The points listener is registered on the app context,
 * not on this screen, so onDestroy clears it.
 */
package com.sina.wabei.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobads.appoffers.OffersManager;
import com.baidu.mobads.appoffers.OffersView;
import com.baidu.mobads.appoffers.PointsUpdateListener;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.ad.AdUtils;
import com.sina.wabei.util.Logger;
import com.sina.wabei.util.ThreadUtils;
import com.sina.wabei.util.ToastUtils;

@TitleBarActivity.ToolBar(title = R.string.install_app_cold)
public class BaiduWallActivity extends TitleBarActivity {

    @BindView(R.id.rl_baidu_wall)
   RelativeLayout layout;
    @BindView(R.id.ll_top_panel)
    RelativeLayout mTopPanel;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_baidu_wall);
        // Binding has to come after setContentView so the annotated views exist, because initData
        // and the banner load both use them.
        unbinder= ButterKnife.bind(this);
        initData();
        AdUtils.loadBannerAd(this,mTopPanel);

    }

    private void initData() {
        App.userAction(userInfo -> {
            // The user name is set through the UI thread; the listener registration and the wall
            // view below run directly inside the userAction callback.
            ThreadUtils.runOnUiThread(() -> OffersManager.setUserName(App.getAppContext(), userInfo.userid));
            OffersManager.setPointsUpdateListener(App.getAppContext(), new PointsUpdateListener() {
                @Override
                public void onPointsUpdateFailed(String errorCode) {
                   // Posting to the layout view runs the log call and the error toast on the main
                   // thread, whatever thread the callback arrives on.
                   layout.post(()->{
                        Logger.info("百度积分墙下载：onPointsUpdateFailed:" + errorCode);
                        ToastUtils.showError(App.getStr(R.string.download_error));
                    });
                }
                @Override
                public void onPointsUpdateSuccess(int point) {
                    layout.post(()->{
                        //积分数为0时不做提示
                        if(point>0){
                            ToastUtils.showSuccess(App.getStr(R.string.app_install_cold_value,point));
                        }
                    });
                }
            });
            OffersView inView = new OffersView(App.getAppContext(), false, "YOUR_BAIDU_OFFERS_ID");
            RelativeLayout.LayoutParams params=new  RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Places the wall below the sibling whose id is 100, if the layout holds such a view.
            params.addRule(RelativeLayout.BELOW, 100);
            layout.addView(inView, params);
        });

    }

    @Override
    protected void onDestroy() {
        // Clearing the listener stops points callbacks from reaching the views of this destroyed
        // screen.
        OffersManager.setPointsUpdateListener(App.getAppContext(), null);
        super.onDestroy();
    }
}
