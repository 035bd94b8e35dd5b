/*
 * Shows a red-packet screen whose open button either hands off to a web page, when a stored
 * preference string is non-empty, or requests money from the API and then plays a flip animation
 * that reveals the result. The success and error callbacks both run the same animation chain:
 * startAnim flips the button, and its end listener calls openRedPackage, which swaps the layouts
 * and slides and shrinks the images. The outcome is kept in isSuccess and posted on the bus when
 * the screen is destroyed.
 */
package com.sina.wabei.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.flyco.roundview.RoundTextView;
import com.sina.wabei.R;
import com.sina.wabei.event.InitUserEvent;
import com.sina.wabei.event.RedpackageEvent;
import com.sina.wabei.model.BaseResponseModel;
import com.sina.wabei.model.RedPacketModel;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.ApiError;
import com.sina.wabei.rxhttp.RetrofitClient;
import com.sina.wabei.rxhttp.RxActionSubscriber;
import com.sina.wabei.rxhttp.RxSchedulers;
import com.sina.wabei.util.DensityUtils;
import com.sina.wabei.util.StringUtils;

public class RedPacketFirstActivity extends MyActivity {
    private static final String MONEY = "RedPacketFirstActivity.MONEY";

    @BindView(R.id.iv_red_down)
    ImageView ivRedDown;

    @BindView(R.id.iv_red_packet)
    ImageView ivRedPacket;

    @BindView(R.id.ll_login)
    LinearLayout llLogin;

    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.tv_invite_code)
    RoundTextView tvInviteCode;

    @BindView(R.id.ll_result)
    LinearLayout llResult;

    @BindView(R.id.iv_close_packet)
    ImageView ivClosePacket;

    @BindView(R.id.btn_view)
    ImageView btnView;

    @BindView(R.id.ll_red_up)
    RelativeLayout llRedUp;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Stays false unless the request succeeds, so closing the screen before the request or after a
     * failed one still reports false in onDestroy.
     */
    boolean isSuccess = false;

    /**
     * The context must be an Activity, since it is cast for startActivityForResult with request
     * code 100; any other context throws ClassCastException.
     */
    public static void start(Context context, String money) {
        Intent starter = new Intent(context, RedPacketFirstActivity.class);
        starter.putExtra(MONEY, money);
        ((Activity) context).startActivityForResult(starter, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_red_packet_first);
        ButterKnife.bind(this);
        ivClosePacket.setOnClickListener(v -> finish());
        // A non-empty stored URL takes priority over the money request: the screen opens the web
        // page and closes without ever calling getMoney.
        btnView.setOnClickListener(view -> {
            String url = Preference.getString(132);
            if (!TextUtils.isEmpty(url)) {
                WebViewActivity.toWebViewActivity(this, true, false, "每日红包", url);
                finish();
            } else {
                getMoney();
            }
        });
        tvInviteCode.setOnClickListener(v -> {
            finish();
        });
    }

    private void createDropAnimator(View view, float end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", end);
        // The listener writes each animated value straight to the view's translationY, so the
        // slide is applied on every frame of the 500 ms decelerating run.
        animator.addUpdateListener((ValueAnimator valueAnimator) -> view.setTranslationY((Float) valueAnimator.getAnimatedValue()));
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void scaleAnimation(View view, float scale) {
        // Only scaleX is animated; the update listener copies each value into scaleY as well, so
        // both axes shrink together, for example from 1.0 to 0.5 for the open button.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", scale);
        animator.addUpdateListener((ValueAnimator valueAnimator) -> {
            view.setScaleX((Float) valueAnimator.getAnimatedValue());
            view.setScaleY((Float) valueAnimator.getAnimatedValue());
        });
        // The title becomes visible only once the shrink has finished.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tvTitle.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private ObjectAnimator startAnim() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(btnView, "rotationY", 180);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        // Two repeats give three 200 ms turns, about 600 ms in all, before the end listener fires
        // and openRedPackage runs.
        animator.setRepeatCount(2);
        animator.start();//开启动画
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                openRedPackage();
            }
        });
        return animator;
    }

    private void openRedPackage() {
        // Hides the login block and shows the result block before the images move; the button
        // rises 205 dp and shrinks to half size, the lower image drops 120 dp and the packet image
        // rises 180 dp, each over 500 ms.
        llLogin.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
        createDropAnimator(btnView, DensityUtils.dpToPx(this, -205));
        scaleAnimation(btnView, 0.5f);
        createDropAnimator(ivRedDown, DensityUtils.dpToPx(this, 120));
        createDropAnimator(ivRedPacket, DensityUtils.dpToPx(this, -180));
    }


    private void getMoney() {
        btnView.setImageResource(R.drawable.festival_lucky_money_open_btn_ani_4);
        // Disabling the button keeps further taps from sending a second request while one is still
        // pending.
        btnView.setEnabled(false);
        RetrofitClient
                .create(1, false)
                .getApi()
                .create()
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new RxActionSubscriber<>((action) -> {
                    BaseResponseModel<RedPacketModel> model = (BaseResponseModel<RedPacketModel>) action;
                    // On success the amount is shown after the currency sign, so a money value of
                    // "1.5" reads "￥ 1.5".
                    isSuccess = true;
                    tvMoney.setText(String.format("￥ %1$s", model.getItems().money));
                    startAnim();
                    BusProvider.post(new InitUserEvent());
                }, (action) -> {
                    // On failure the error message replaces the amount at 20 sp, the prompt text
                    // changes, and the same opening animation still runs, so the reason appears
                    // inside the opened packet.
                    ApiError model = (ApiError) action;
                    isSuccess = false;
                    tvMoney.setText(StringUtils.toNonNullString(model.getMessage()));
                    BusProvider.post(new InitUserEvent());
                    tvMoney.setTextSize(20.0f);
                    tvPrompt.setText("非常抱歉");
                    startAnim();

                }));
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy so listeners receive the final isSuccess each time the
        // screen closes, whichever button closed it.
        BusProvider.post(new RedpackageEvent(isSuccess));
        super.onDestroy();
    }
}
