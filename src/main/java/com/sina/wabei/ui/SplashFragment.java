/*
 * Shows the launch splash and decides when to leave it for MainActivity or EnterActivity.
 * loadAdView asks AdUtils for an ad configuration. Depending on its kind, it shows a stored
 * self-served ad, loads a Baidu splash, alternates Baidu with a short wait by launch count, or
 * just waits. Every path ends in mAction, which is posted on mThumb or run from the ad callbacks.
 * isIntoMain makes it navigate only once, even when mAction is posted several times.
 * waitingOnRestart holds the exit while the window lacks focus until onStart, and onDestroy
 * advances the launch count that alternating mode reads.
 */
package com.sina.wabei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobads.SplashAdListener;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.ad.AdUtils;
import com.sina.wabei.download.DownloadHelper;
import com.sina.wabei.model.SplashAd;
import com.sina.wabei.model.SpreadApp;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.ui.home.MainActivity;
import com.sina.wabei.ui.user.EnterActivity;
import com.sina.wabei.util.ImageLoaderHelper;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.Logger;
import com.sina.wabei.util.ShareConfigLoader;
import com.sina.wabei.util.ViewUtil;

import java.util.Calendar;

public class SplashFragment extends MyFragment implements View.OnClickListener {
  private Unbinder unbinder;
  @BindView(R.id.rl_baidu_layout) RelativeLayout mAdLayout;
  @BindView(R.id.rl_tencent_layout) RelativeLayout mTencentLayout;
  @BindView(R.id.iv_ad_thumb) ImageView mThumb;
  @BindView(R.id.tv_skip_ad) View mSkip;
  @BindView(R.id.pb_progress) ProgressBar mProgress;
  @BindView(R.id.tv_copyright) TextView copyRight;
  /**
   * Counts Baidu load failures in this fragment. It is never reset, so after the fifth failure the
   * splash stops retrying and leaves.
   */
  public int AD_AGAIN_COUNT = 0;
  /**
   * Built in loadAdView and null before then. Every exit path, whether a timer, an ad callback or
   * a skip, runs this one Runnable.
   */
  private Runnable mAction;

  private SplashAd mSplashAd;

  /**
   * 请求到广告
   */
  private boolean isRequestSuccess;

  public static final int AD_DISMISS = 1;
  /**
   * The default wait in milliseconds. It is also the window, measured from the first Baidu
   * request, within which a failed Baidu load is retried.
   */
  private final long DELAY_TIME = 1000;
  /**
   * 是否进入首页
   */
  private boolean isIntoMain;
  /**
   * Aspect ratio for the splash image: requestSplash sets height = width / 7.2 * 9.7. For example,
   * a width of 720 px gives a height of 970 px.
   */
  private static final float IMAGE_WIDTH = 7.2f;
  private static final float IMAGE_HEIGHT = 9.7f;
  /**
   * The display_type values handled in onClick. Any other type only cancels the pending exit.
   */
  private static final int URL_ITEM = 1;
  private static final int APP_ITEM = 2;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.activity_splash, container, false);
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The views were bound in onCreateView, so loadAdView can use them here.
    loadAdView();
  }

  private void loadAdView() {
    mSkip.setOnClickListener(this);
    mThumb.setOnClickListener(this);
    int year = Calendar.getInstance().get(Calendar.YEAR);
    copyRight.setText(App.getStr(R.string.copy_right, year));

    // The ad container starts fully transparent. onAdPresent fades it in once Baidu has placed its
    // views.
    ViewHelper.setAlpha(mAdLayout, 0.0f);
    mAction = () -> {
      // Several posts or callbacks can reach this point. The flag lets only the first one
      // navigate.
      if (!isIntoMain) {
        isIntoMain = true;
        showStatusBar();
        toDesktop();
      }
    };

    AdUtils.loadAd(acn -> {
      long t = System.currentTimeMillis();
      // The stored JSON at key 16 is cleared before parsing, so each saved ad is shown at most
      // once. display_time is in seconds: 3 becomes a 3000 ms delay. The skip button shows only
      // when skip_btn is 1.
      if (acn != null && acn.isSelfSplash()) {
        String json = Preference.getString(16);
        if (!TextUtils.isEmpty(json)) {
          Preference.setString(16, null);
          mSplashAd = JsonUtil.fromJson(json, SplashAd.class);
          if (mSplashAd != null) {
            isRequestSuccess = true;
            Logger.error("加载开屏广告:" + (mSplashAd.display_time * 1000));
            mSkip.setVisibility(1 == mSplashAd.skip_btn ? View.VISIBLE : View.GONE);
            mThumb.postDelayed(mAction, mSplashAd.display_time * 1000);
            ImageLoaderHelper.getInstance().loadImage(mThumb, mSplashAd.thumb);
            ShareConfigLoader.reportAdEvent(1, "show", 1, mSplashAd.id);
          }
        }
        // Covers both an empty key 16 and JSON that fails to parse: either way the splash leaves
        // after DELAY_TIME.
        if (mSplashAd == null) {
          mThumb.postDelayed(mAction, DELAY_TIME);
        }
      } else if (acn != null && acn.isBaiduSplash()) {
        // 百度
        loadBaidu(t);
      } else {
        // Alternating mode uses the launch count saved in onDestroy. Even counts load Baidu and
        // odd counts leave after DELAY_TIME.
        if (acn != null && acn.isAllSplash()) {
          // 轮询
          int showCount = Preference.getInt(26, 0);
          if (showCount % 2 == 0) {
            loadBaidu(t);
          } else {
            mThumb.postDelayed(mAction, DELAY_TIME);
          }
        } else {
          // With no ad configuration, or the Tencent one, for which nothing is loaded, the splash
          // leaves after DELAY_TIME, which is 1000 ms.
          mThumb.postDelayed(mAction, DELAY_TIME);
        }
      }
      // Runs after every branch, so mThumb is resized whichever ad path was taken.
      requestSplash();
    });
  }

  private void requestSplash() {
    //设置splash
    int width = (int) App.sWidth;
    // The existing layout params are changed in place, and requestLayout applies them.
    ViewGroup.LayoutParams layoutParams = mThumb.getLayoutParams();
    layoutParams.width = width;
    layoutParams.height = (int) (width / IMAGE_WIDTH * IMAGE_HEIGHT);
    mThumb.requestLayout();
  }

  /**
   * startTime is the time of the first request and is passed unchanged on each retry. The old ad
   * views are removed first, so each retry starts with an empty container.
   */
  private void loadBaidu(long startTime) {
    mAdLayout.removeAllViews();
    SplashAdListener splashListener = new SplashAdListener() {

      @Override
      public void onAdDismissed() {
        // 开屏页面可以被跳转了
        Logger.info("百度开屏关闭");
        // Goes through jumpWhenCanClick, so dismissal does not navigate while the window lacks
        // focus.
        jumpWhenCanClick();
      }

      @Override
      public void onAdFailed(String arg0) {
        Logger.info("百度开屏展示失败");
        // Retries only while fewer than 5 failures have occurred and less than DELAY_TIME has
        // passed since startTime. For example, a first failure at 400 ms retries, but a failure at
        // 1200 ms, or the fifth failure, leaves at once.
        AD_AGAIN_COUNT++;
        if (AD_AGAIN_COUNT < 5) {
          long delayTime = System.currentTimeMillis() - startTime;
          if (DELAY_TIME > delayTime) {
            loadBaidu(startTime);
          } else {
            mAction.run();
          }
        } else {
          mAction.run();
        }
      }

      @Override
      public void onAdPresent() {
        Logger.info("百度开屏开始装载");

        // 将广告中的 ImageView 设为 ScaleType.FIT_XY，达到图片拉伸填充的效果
        if (mAdLayout.getChildCount() > 0) {
          View view = mAdLayout.getChildAt(0);
          if (view instanceof ViewGroup) {
            ViewGroup linearLayout = (ViewGroup) view;
            if (linearLayout.getChildCount() > 0) {
              View imageView = linearLayout.getChildAt(0);
              if (imageView instanceof ImageView) {
                ImageView image = (ImageView) imageView;
                image.setScaleType(ImageView.ScaleType.FIT_XY);
              }
              ViewPropertyAnimator.animate(mAdLayout).alpha(1.0f);
            }
          }
        }
        ViewUtil.setVisibleAnimated(mSkip, true);
      }

      @Override
      public void onAdClick() {
        Logger.info("百度开屏点击");
        // Baidu clicks carry no self-served ad id, so -1 is reported.
        ShareConfigLoader.reportAdEvent(1, "click", 2, -1);
      }
    };
    // Creating the SplashAd starts the request. The ad renders into mAdLayout and reports through
    // splashListener.
    new com.baidu.mobads.SplashAd(getActivity(), mAdLayout, splashListener, "YOUR_BAIDU_AD_PLACE_ID", true);
  }

  private void toDesktop() {
    // A delayed post or callback can fire after the fragment has detached. Returning here avoids
    // starting an activity without one.
    if (getActivity() == null) {
      return;
    }
    if (App.getUser() != null) {
      Intent intent = new Intent(getContext(), MainActivity.class);
      // A logged-in user goes to MainActivity with index 1, and anyone else goes to EnterActivity.
      // The splash activity is finished in both cases.
      intent.putExtra("index", 1);
      startActivity(intent);
    } else {
      startActivity(new Intent(getContext(), EnterActivity.class));
    }
    getActivity().finish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_ad_thumb:
        if (mSplashAd != null) {
          // Cancels the timed exit and sets waitingOnRestart. When the user returns from the
          // opened page, onStart then leaves the splash at once.
          mThumb.removeCallbacks(mAction);
          waitingOnRestart = true;
          switch (mSplashAd.display_type) {
            case URL_ITEM:
              // Only a non-empty url starting with "http" is opened and reported.
              if (!TextUtils.isEmpty(mSplashAd.url) && mSplashAd.url.startsWith("http")) {
                WebViewActivity.toWebViewActivity(getActivity(), true, true, mSplashAd.title, mSplashAd.url);
                ShareConfigLoader.reportAdEvent(1, "click", 1, mSplashAd.id);
              }
              break;
            case APP_ITEM:
              // Copies the ad's fields into a SpreadApp marked from = 1 for the download helper.
              SpreadApp spreadApp = new SpreadApp();
              spreadApp.id = mSplashAd.id;
              spreadApp.url = mSplashAd.download_url;
              spreadApp.pkg = mSplashAd.pkg;
              spreadApp.image = mSplashAd.thumb;
              spreadApp.title = mSplashAd.title;
              spreadApp.description = mSplashAd.description;
              spreadApp.from = 1;
              DownloadHelper.startDownloadWithCheck(getActivity(), spreadApp);
              ShareConfigLoader.reportAdEvent(1, "click", 1, mSplashAd.id);
              break;
          }
        }
        break;
      case R.id.tv_skip_ad:
        // isRequestSuccess is set only after mSplashAd parsed, so mSplashAd is non-null here. The
        // button is swapped for the progress bar, and the splash leaves after leave_interval
        // milliseconds, or after DELAY_TIME without a self-served ad.
        if (isRequestSuccess) {
          mSkip.setVisibility(View.GONE);
          mProgress.setVisibility(View.VISIBLE);
          mThumb.postDelayed(mAction, mSplashAd.leave_interval);
        } else {
          mSkip.setVisibility(View.GONE);
          mProgress.setVisibility(View.VISIBLE);
          mThumb.postDelayed(mAction, DELAY_TIME);
        }
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A page opened from the splash can return AD_DISMISS to close the splash at once.
    if (AD_DISMISS == resultCode) {
      jumpWhenCanClick();
    }
  }

  /**
   * Once true, jumpWhenCanClick runs mAction immediately, and onStart calls it on every return to
   * the fragment.
   */
  public boolean waitingOnRestart;

  private void jumpWhenCanClick() {
    if (getActivity() == null) {
      return;
    }
    Log.d("test", "this.hasWindowFocus():" + getActivity().hasWindowFocus());
    // Leaves now if the window has focus or a return was already awaited. Otherwise it marks the
    // wait so that the next onStart leaves.
    if (getActivity().hasWindowFocus() || waitingOnRestart) {
      mAction.run();
    } else {
      waitingOnRestart = true;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (waitingOnRestart) {
      jumpWhenCanClick();
    }
  }

  protected void showStatusBar() {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
      // Clears only the fullscreen bit and leaves the other window flags as SplashActivity set
      // them.
      attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
      activity.getWindow().setAttributes(attr);
    }
  }

  @Override public void onDestroy() {
    // The launch count at key 26 wraps: a stored 1001 is reset to 0 and saved as 1, while 1000
    // becomes 1001. Its parity picks Baidu or the wait in alternating mode.
    int showCount = Preference.getInt(26, 0);
    if (showCount > 1000) {
      showCount = 0;
    }
    Preference.setInt(26, showCount + 1);
    super.onDestroy();
  }
}
