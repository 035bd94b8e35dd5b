/*
 * Hosts one fragment whose class name arrives in the launching intent, so a single shell activity
 * can show the web page fragment or any other fragment. The static launchers put a fragment class
 * name and its arguments into intent extras and start this activity. onCreate then creates the
 * fragment by reflection and hands it to FragmentHelper with those extras as its arguments. A
 * class that is not a support Fragment, or one that cannot be created, closes the activity
 * instead.
 */
package com.sina.wabei.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.sina.wabei.R;
import com.sina.wabei.util.FragmentHelper;

public class WebViewActivity extends MyActivity {
  public static final String CLASS_TAG = "class";

  private static final String PARAMS1 = "back";
  private static final String PARAMS2 = "show";
  private static final String PARAMS3 = "title";
  private static final String PARAMS4 = "url";
  private static final String PARAMS5 = "loadAd";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_shell);

    // Skipped on recreation, when the fragment manager restores the fragment it already holds, so
    // a second copy is not added.
    if (savedInstanceState == null) {
      toFragmentManager();
    }
  }

  private void toFragmentManager() {
    Intent intent = getIntent();
    if (intent == null) {
      return;
    }

    String className = intent.getStringExtra(CLASS_TAG);
    if (TextUtils.isEmpty(className)) {
      return;
    }

    try {
      // Needs a public no-argument constructor; a missing class or a failed instantiation falls to
      // the catch below, which finishes the activity.
      Object obj = Class.forName(className).newInstance();
      if (obj instanceof Fragment) {
        Fragment fragment = (Fragment) obj;

        // The whole extras bundle becomes the arguments, including the class-name entry and, for
        // the web page, the time, back, show, title, url and loadAd values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
          fragment.setArguments(bundle);
        }

        FragmentHelper.addFragmentToContainer(this, fragment);
      } else {
        finish();
      }
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }
  }

  /**
   * Defaults to back true, show false and no ad, so a title and URL alone give back=true,
   * show=false and loadAd=false in the extras.
   */
  public static void toWebViewActivity(FragmentActivity fromActivity,
                                       String title, String url) {
    toWebViewActivity(fromActivity, true, false, title, url, false);
  }

  public static void toWebViewActivity(FragmentActivity fromActivity,
                                       String title, String url,
                                       boolean bLoadAd) {
    toWebViewActivity(fromActivity, true, false, title, url, bLoadAd);
  }

  public static void toWebViewActivity(FragmentActivity fromActivity,
                                       boolean bBack, boolean bShowBtn,
                                       String title, String url, boolean bLoadAd) {
    Bundle bundle = new Bundle();
    // The launch time in milliseconds is added alongside the flags, title and url.
    bundle.putLong("time", System.currentTimeMillis());
    bundle.putBoolean(PARAMS1, bBack);
    bundle.putBoolean(PARAMS2, bShowBtn);
    bundle.putString(PARAMS3, title);
    bundle.putString(PARAMS4, url);
    bundle.putBoolean(PARAMS5, bLoadAd);
    toActivity(fromActivity, WebViewFragment.class, bundle);
  }

  public static void toWebViewActivity(FragmentActivity fromActivity,
                                       boolean bBack, boolean bShowBtn,
                                       String title, String url) {
    Bundle bundle = new Bundle();
    bundle.putLong("time", System.currentTimeMillis());
    bundle.putBoolean(PARAMS1, bBack);
    bundle.putBoolean(PARAMS2, bShowBtn);
    bundle.putString(PARAMS3, title);
    bundle.putString(PARAMS4, url);
    bundle.putBoolean(PARAMS5, false);
    toActivity(fromActivity, WebViewFragment.class, bundle);
  }

  /**
   * Only the fragment's class name and arguments travel in the intent; the new activity builds a
   * fresh instance, so any other state on the passed fragment is not carried over.
   */
  public static void toActivity(Activity fromActivity, Fragment fragment) {
    if (fromActivity == null || fragment == null) {
      return;
    }

    Intent intent = new Intent(fromActivity, WebViewActivity.class);
    intent.putExtra(CLASS_TAG, fragment.getClass().getName());

    Bundle bundle = fragment.getArguments();
    if (bundle != null) {
      intent.putExtras(bundle);
    }

    fromActivity.startActivity(intent);
  }

  public static void toActivity(FragmentActivity fromActivity,
                                Class<? extends Fragment> cls, Bundle args) {
    if (fromActivity == null) {
      return;
    }

    Intent intent = new Intent(fromActivity, WebViewActivity.class);
    // cls must be non-null here; a null args bundle sends just the class name.
    intent.putExtra(CLASS_TAG, cls.getName());

    if (args != null) {
      intent.putExtras(args);
    }

    fromActivity.startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
}
