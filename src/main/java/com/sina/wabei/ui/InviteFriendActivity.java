/*
 * Invite-friends screen built from stored preference strings, each with a built-in fallback.
 * onCreate binds views and records a guest statistic when no user is logged in. It styles the
 * title bar, loads a QR-code image, fills in the reward text and the description, and wires the
 * share card. Tapping the card opens ShareInviteActivity with a ShareInfo.
 */
package com.sina.wabei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.util.ImageLoaderHelper;
import com.sina.wabei.util.ShareUtil;
import com.sina.wabei.util.SpanUtils;
import com.sina.wabei.util.StatisticsUtils;
import com.sina.wabei.widget.CardImageView;
import com.sina.wabei.widget.TitleBar;

@TitleBarActivity.ToolBar(title = R.string.invite_friend)
public class InviteFriendActivity extends TitleBarActivity {

    @BindView(R.id.iv_share_thumb)
    CardImageView mQRcode;
    @BindView(R.id.tv_invite_info)
    TextView mInviteInfo;
    @BindView(R.id.tv_invite_des)
    TextView minviteDes;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        unbinder = ButterKnife.bind(this);
        if (App.getUser() == null) {
            StatisticsUtils.record("1");//游客统计
        }
        TitleBar titleBar = getTitleBar();
        titleBar.setDivideGravity(8);
        titleBar.setDivideColor(App.getResourcesColor(R.color.red));
        // An empty stored URL falls back to the default image address, and the loaded bitmap is
        // set on the card view inside the callback.
        String urlBmp = Preference.getString(23);
        String urlBmp_default = "http://www.invite-host.example/Public/Home/images/ewm.jpg?ver=20160303";
        ImageLoaderHelper.getInstance().loadBitmap(TextUtils.isEmpty(urlBmp) ? urlBmp_default : urlBmp,
                bitmap -> {
                    mQRcode.setImageBitmap(bitmap);
                });


        String feeNumber = Preference.getString(20);
        String defaultFee = "0.5";
        String discountNumber = Preference.getString(21);
        String defaultDiscount = "20%";
        // Empty preferences fall back to the defaults. For example, with nothing stored, fee 0.5
        // and discount 20% are formatted into the invite string.
        feeNumber = TextUtils.isEmpty(feeNumber) ? defaultFee : feeNumber;
        discountNumber = TextUtils.isEmpty(discountNumber) ? defaultDiscount : discountNumber;
        mInviteInfo.setText(App.getStr(R.string.invite_friend_info, feeNumber, discountNumber));
        // The span helpers look for feeNumber in the text already set, then recolor it and enlarge
        // it by 1.2, so setText has to run first.
        SpanUtils.setColoredText(mInviteInfo, App.getResourcesColor(R.color.yellow), false, feeNumber);
        SpanUtils.setRelativeSize(mInviteInfo, 1.2f, false, feeNumber);

        String inviteDesc = Preference.getString(72);
        // Without a stored description, the text from the layout stays.
        if (!TextUtils.isEmpty(inviteDesc)){
            minviteDes.setText(inviteDesc);

        }
        findViewById(R.id.cv_share).setOnClickListener(v -> {
            //分享图片预加载
            ShareUtil.preloadImage("http://www.invite-host.example/Public/Home/images/logo.jpg");
            // Extras passed on: isArticle is false, plus a resource id for the share items to hide
            // and a ShareInfo.
            Intent intent = new Intent(this, ShareInviteActivity.class);
            intent.putExtra("isArticle", false);
            intent.putExtra("hideArrayStr", R.array.hide_share_item);
            // The two-argument Preference.getString uses the given resource string as the default,
            // so the title and description are never taken from an empty preference alone.
            intent.putExtra("share_info", new ShareInfo(null,
                    Preference.getString(32,App.getStr(R.string.invite_title)),
                    "http://www.invite-host.example/Public/Home/images/logo.jpg",
                    Preference.getString(33,App.getStr(R.string.invite_des)) ));
            startActivity(intent);
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
