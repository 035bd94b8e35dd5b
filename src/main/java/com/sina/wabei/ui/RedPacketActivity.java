/*
 * Shows a red packet that the user opens by tapping a flipping button, then reports a coin result,
 * a wait countdown or an error, and offers invite and sharing links. A tap starts an endless flip
 * and the job_packet request together. The request callbacks only fill the shared result field,
 * and the animation's repeat listener polls that field to swap the views and start the countdown.
 * The click handler, the request callbacks and the listener share retryCount, result and wx_bind.
 * onStop cancels a running flip and onStart rebuilds it, while the invite paths choose between a
 * web page and a share flow by wx_bind.
 */
package com.sina.wabei.ui;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.click.ThrottledClickListener;
import com.sina.wabei.event.InitUserEvent;
import com.sina.wabei.model.RedPacket;
import com.sina.wabei.model.ShareInfo;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.ResponseData;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.AuthorizeManager;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.impl.WeixinImpl;
import com.sina.wabei.util.DateUtil;
import com.sina.wabei.util.ImageUtils;
import com.sina.wabei.util.ShareUtil;
import com.sina.wabei.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class RedPacketActivity extends MyActivity {

    @BindView(value = R.id.tv_packet_title)
    TextView packetTitle;
    @BindView(value = R.id.tv_next_time)
    TextView mNextTimeTextView;
    @BindView(value = R.id.tv_gold_value)
    TextView goldValue;
    @BindView(R.id.ll_gold_value)
    LinearLayout mGoldValueLayout;
    @BindView(R.id.tv_finish)
    TextView mFinishTextView;
    @BindView(value = R.id.btn_view)
    View btnView;
    @BindView(value = R.id.tv_packet_info)
    TextView packetInfo;
    @BindView(value = R.id.tv_take_apprentice_hint)
    TextView take_apprentice_hint;
    /**
     * Outcome of job_packet, null until a response or the last retry arrives; once set it stops
     * the flip and later taps no longer start a request. Code 0 is read as a win, 201030 as the
     * wait case and any other code as an error message.
     */
    private RedPacket result;
    private ObjectAnimator rotationY;
    private CountDownTimer mTimer;
    private WeixinImpl mWeixin;
    /**
     * Starts false and is set from the current user in onCreate. A 201030 response's is_bind extra
     * can overwrite it, and inviteFriend branches on it.
     */
    private boolean wx_bind = false;
    /**
     * Number of failed job_packet attempts since the last tap; it is reset to 0 on each tap.
     */
    private int retryCount;
    private Unbinder unbinder;
    /**
     * True only between an onStop that cancelled a running flip and the next onStart, which
     * restarts it.
     */
    private boolean animPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_red_packet);
        unbinder = ButterKnife.bind(this);
        befroreGetRedPacket();
        packetTitle.setText(App.getStr(R.string.day_packet_count, Preference.getString(47, "4")));
        // Each tap resets the retry budget and disables the button. The flip and request start
        // only while result is null, so a tap with a result already held just leaves the button
        // disabled.
        btnView.setOnClickListener(new ThrottledClickListener(v -> {
            retryCount = 0;
            btnView.setEnabled(false);
            if (null == result) {
                startAnim();
                jobPacket();
                btnView.setSelected(true);
            }
        }));

        take_apprentice_hint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mWeixin = (WeixinImpl) AuthorizeManager.get().getInstance(
                this, WeixinImpl.class, Preference.getString(49, ShareConstants.DEFAULT_WX_ID), true);

        UserInfo userInfo = App.getUser();
        // With no user, wx_bind stays false, so invite taps open the web page instead of sharing.
        if (userInfo != null) wx_bind = userInfo.isBindWx();
    }

    @OnClick(R.id.iv_close_packet)
    public void close() {
        finish();
    }

    /**
     * Stores the outcome in result without touching the views; the animation listener applies it
     * at its next repeat. On success, code is forced to 0 so the listener treats it as a win.
     */
    private void jobPacket() {
        RxHttp.requestObject("job_packet", RedPacket.class,
                result -> {
                    this.result = result;
                    this.result.code = 0;
                }, (code, errorMsg) -> {
                    // For status 201030 the error text is also read as next_time in seconds, so
                    // errorType "3600" gives next_time 3600, and is_bind is taken as true only
                    // when it equals "1".
                    if (201030 == errorMsg.statusCode) {
                        ResponseData responseData = errorMsg.response;
                        if (responseData != null && responseData.extras != null) {
                            wx_bind = "1".equals(responseData.extras.get("is_bind"));
                        }
                        result = new RedPacket();
                        result.message = errorMsg.errorType;
                        result.code = errorMsg.statusCode;
                        result.next_time = Long.parseLong(errorMsg.errorType);
                    } else {
                        // Trace: failure with count 0 retries and sets it to 1, failure with count
                        // 1 retries and sets it to 2, and a third failure builds an error result.
                        // That makes at most three requests per tap.
                        if (retryCount < 2) {
                            jobPacket();
                        } else {
                            result = new RedPacket();
                            result.message = errorMsg.errorType;
                            result.code = errorMsg.statusCode;
                        }
                        retryCount++;
                    }

                });
    }

    // 开始翻转
    private void startAnim() {
        // Animates rotationY from its current value to 180 degrees over 800 ms at a constant
        // speed.
        rotationY = ObjectAnimator.ofFloat(btnView, "rotationY", 180F);
        rotationY.setDuration(800L);
        rotationY.setInterpolator(new LinearInterpolator());
        // -1 repeats forever and mode 1 restarts each cycle from the start value, so the flip runs
        // until the listener cancels it.
        rotationY.setRepeatCount(-1);
        rotationY.setRepeatMode(1);
        rotationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // The result is checked only at cycle boundaries, so the views switch at the first
                // repeat after the response lands, at least 800 ms after the tap.
                if (null != result) {
                    rotationY.cancel();
                    // A win shows the money, posts InitUserEvent and counts down to next_time.
                    if (result.code == 0) {
                        afterGetRedPacket(true);
                        goldValue.setText(String.valueOf(result.money));
                        BusProvider.post(new InitUserEvent());
                        showCountdown(result.next_time);
                    } else if (result.code == 201030) {
                        packetTitle.setVisibility(View.GONE);
                        btnView.setVisibility(View.GONE);
                        mFinishTextView.setVisibility(View.VISIBLE);
                        mNextTimeTextView.setVisibility(View.VISIBLE);
                        showCountdown(result.next_time);
                    } else {
                        afterGetRedPacket(false);
                        packetInfo.setVisibility(View.VISIBLE);
                        packetInfo.setText(result.message);
                    }
                }
            }
        });
        rotationY.start();
    }

    private void befroreGetRedPacket() {
        packetTitle.setVisibility(View.VISIBLE);
        btnView.setVisibility(View.VISIBLE);
    }

    /**
     * Both outcomes hide the title and button and show the next-time line. A win shows the gold
     * layout, and a loss shows the finish text instead.
     */
    private void afterGetRedPacket(boolean isWin) {
        packetTitle.setVisibility(View.GONE);
        btnView.setVisibility(View.GONE);
        mNextTimeTextView.setVisibility(View.VISIBLE);
        mFinishTextView.setVisibility(isWin ? View.GONE : View.VISIBLE);
        mGoldValueLayout.setVisibility(isWin ? View.VISIBLE : View.GONE);
    }

    private void showCountdown(long next_time) {
        // The timer's own remaining time is ignored, and each one-second tick recomputes it from
        // next_time, a time in seconds. With next_time 100 seconds ahead of the clock, a tick
        // shows about 99,999 ms.
        mTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        millisUntilFinished = next_time * 1000 - System.currentTimeMillis() - 1;
                        mNextTimeTextView.setText(App.getStr(R.string.red_packet_countdown, DateUtil.formatDuration(millisUntilFinished)));
                    }

                    @Override
                    public void onFinish() {
                    }
                };
        mTimer.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts a flip that onStop cancelled. startAnim builds a new animator with a new
        // listener, so a result that arrived meanwhile is applied at its first repeat.
        if (animPaused) {
            animPaused = false;
            startAnim();
        }
    }

    @Override
    protected void onStop() {
        // Listeners are removed and the flip is cancelled only if it was still running; a finished
        // flip leaves animPaused false, so onStart does not restart it.
        if (null != rotationY && rotationY.isRunning()) {
            rotationY.removeAllListeners();
            rotationY.cancel();
            animPaused = true;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the one-second ticks so they no longer write to this screen's text view.
        if (mTimer != null) mTimer.cancel();
    }

    @OnClick(R.id.tv_take_apprentice)
    public void inviteFriend() {
        // Without a bound account the invite opens a web page; otherwise it shares an invite built
        // from stored title and description, falling back to string resources.
        if (!wx_bind) {
            WebViewActivity.toActivity(RedPacketActivity.this,
                    WebViewFragment.newInstance(true, true, App.getStr(R.string.making_money), RequestUtils.buildUrl("http://www.app.example/invite/wb", null)));
        } else {
            ShareInfo info = new ShareInfo(null,
                    Preference.getString(32, App.getStr(R.string.invite_title)),
                    "http://www.app.example/Public/Home/images/logo.jpg",
                    Preference.getString(33, App.getStr(R.string.invite_des)));
            App.userAction(userCountDTO -> {
                // When preference 88 is true, the link share is skipped and the QR-code timeline
                // share runs directly.
                if (Preference.getBoolean(88)) {
                    wechatOnekeyShare();
                } else {
                    info.url = RequestUtils.buildUserUrl(1, userCountDTO.userid);
                    // The user's link is set only on this path. The first callback passed to share
                    // runs wechatOnekeyShare and the second does nothing.
                    mWeixin.share(RedPacketActivity.this, 1, info, () -> wechatOnekeyShare(), ()->{});
                }
            });
        }

    }

    /**
     * Shares the invite QR code image to the timeline, using fresh content from
     * get_invite_friend_content when the request succeeds.
     */
    final void wechatOnekeyShare() {
        RxHttp.requestObject("get_invite_friend_content",
                ShareInfo.class,
                info -> {
                    // Caches the title and QR code in preferences 86 and 87 so that a later failed
                    // request can still share.
                    Preference.setString(86, info.title);
                    Preference.setString(87, info.qrcode);
                    ImageUtils.loadImage(info.qrcode, true, R.string.load_qrcode).subscribe(file -> {
                        ArrayList<Uri> images = new ArrayList<>();
                        images.add(Uri.fromFile(file));
                        ShareUtil.shareToTimeline(this, info.title, images);
                    }, e -> ToastUtils.showMessage(e.getMessage()));
                },
                (code, err) -> {
                    // On request failure, falls back to the cached pair; if either value is empty,
                    // a network error toast is shown and nothing is shared.
                    String title = Preference.getString(86);
                    String qrcode = Preference.getString(87);
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(qrcode)) {
                        ToastUtils.showToastRes(R.string.network_load_error);
                    } else {
                        ImageUtils.loadImage(qrcode, true, R.string.load_qrcode).subscribe(file -> {
                            ArrayList<Uri> images = new ArrayList<>();
                            images.add(Uri.fromFile(file));
                            ShareUtil.shareToTimeline(this, title, images);
                        }, e -> ToastUtils.showMessage(e.getMessage()));
                    }
                });
    }

    @OnClick(R.id.tv_take_apprentice_hint)
    public void onClick() {
        WebViewActivity.toActivity(RedPacketActivity.this, WebViewFragment.newInstance(true, true, App.getStr(R.string.look_strategy), RequestUtils.buildUrl("http://www.app.example/user/envelope", null)));
    }
}
