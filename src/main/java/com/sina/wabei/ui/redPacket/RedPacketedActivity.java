/*
 * Shows the result of a claimed red packet. It reads the "money" and "message" extras written by
 * start and renders the message as HTML in the title. It then requests a Baidu native ad sized
 * from the screen density; an HTML-template ad has its WebView added into adsRl. The close button
 * just finishes. The task button posts SelectPageEvent(2) and returns RESULT_OK, which also makes
 * the calling list screen finish. density must be set before fetchAd runs, because it sizes the ad
 * request.
 */
package com.sina.wabei.ui.redPacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.flyco.roundview.RoundTextView;
import com.sina.wabei.R;
import com.sina.wabei.event.SelectPageEvent;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.ui.MyActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 红包领取结果页
 */
public class RedPacketedActivity extends MyActivity {
    @BindView(R.id.iv_close_packet)
    ImageView ivClosePacket;
    @BindView(R.id.tv_packet_title)
    TextView tvPacketTitle;
    @BindView(R.id.tv_task_apprentice)
    RoundTextView tvTaskApprentice;
    @BindView(R.id.adsRl)
    LinearLayout adsRl;
    private static String YOUR_AD_PLACE_ID = "YOUR_AD_PLACE_ID";
    NativeResponse mNrAd;
    float money;
    String message;
    /**
     * The extra keys "money" and "message" must match what onCreate reads. The screen is started
     * for a result, so the caller's onActivityResult receives requestcode.
     */
    public static void start(Activity activity,int requestcode,float money,String message){
        Intent intent =  new Intent(activity, RedPacketedActivity.class);
        intent.putExtra("money",money);intent.putExtra("message",message);
        activity.startActivityForResult(intent,requestcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_red_packeted);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing "money" extra reads as 0.
        money = intent.getFloatExtra("money", 0);
        message = intent.getStringExtra("message");
        // A null or empty message leaves the title text from the layout unchanged.
        if(!TextUtils.isEmpty(message))
            tvPacketTitle.setText(Html.fromHtml(message));
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // density is the pixels-per-dp factor used to convert the ad size at the request builder
        // below, so it is assigned before fetchAd.
        density = dm.density;
        fetchAd(this);
    }
    @OnClick(R.id.iv_close_packet)
    public void close(){
        finish();
    }
    @OnClick(R.id.tv_task_apprentice)
    public void onClick() {
        BusProvider.post(new SelectPageEvent(2));
        // RESULT_OK is what tells RedPacketListActivity to close as well.
        setResult(RESULT_OK);
        finish();
    }
    List<NativeResponse> nrAdList = new ArrayList<NativeResponse>();

    /**
     * 拉取广告
     */
    public void fetchAd(Activity activity) {
        BaiduNative rankList = new BaiduNative(activity,
                YOUR_AD_PLACE_ID,
                new BaiduNative.BaiduNativeNetworkListener() {
                    @Override
                    public void onNativeFail(NativeErrorCode reason) {
                        Toast.makeText(RedPacketedActivity.this,
                                "没有收到轮播模板广告，请检查",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> ads) {
                        // A null or empty ad list is ignored, and only the first ad is kept in
                        // mNrAd.
                        if (ads != null && ads.size() > 0) {
                            nrAdList = ads;
                            mNrAd = nrAdList.get(0);
                            // Only HTML-material ads are shown. Any other material type is just
                            // logged.
                            if(mNrAd.getMaterialType()== NativeResponse.MaterialType.HTML){
                                com.orhanobut.logger.Logger.d("收到轮播模板广告.");
                                // Emits a single value on the io scheduler and observes it on the
                                // Android main thread, so adding the ad's WebView to adsRl runs on
                                // the main thread whatever thread delivered the ad.
                                Observable.just(Integer.valueOf(1)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Action1() {

                                            @Override
                                            public void call(Object t) {
                                                Integer t1 = (Integer)t;

                                                WebView webView = mNrAd.getWebView();

                                                adsRl.addView(webView);
                                            }
                                        }, new Action1() {

                                            @Override
                                            public void call(Object t) {
                                                // Errors from that chain are only logged.
                                                Throwable t1 = (Throwable)t;
                                                com.orhanobut.logger.Logger.e(t1, "");
                                            }
                                        });
                            }else{
                                com.orhanobut.logger.Logger.d("收到广告,但不是模板广告,请检查.");
                            }
                        }
                    }
                });
        // Requests a 360 by 250 dp slot converted to pixels and truncated by the int cast. For
        // example, density 1.5 gives 540 by 375, and density 3.0 gives 1080 by 750.
        RequestParameters displayInfo = new RequestParameters.Builder().setWidth((int) (360 * density)).setHeight((int) (250 * density)).downloadAppConfirmPolicy(1).build();
        rankList.makeRequest(displayInfo);
    }
    /**
     * Set in onCreate from the display metrics. It stays 0 until then, which would make the
     * requested ad size 0 by 0.
     */
    private float density;
}
