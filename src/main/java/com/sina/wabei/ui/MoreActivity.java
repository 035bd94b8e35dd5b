package com.sina.wabei.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.sina.wabei.R;
import com.sina.wabei.util.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Hosts any Fragment named by the "class" extra, with all intent extras passed as its arguments.
 */
public class MoreActivity extends MyActivity {
	public final static String CLASS_TAG = "class";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container_main);
		// Only on first creation; after recreation the fragment manager restores the fragment, and
		// replacing again would duplicate it.
		if (savedInstanceState == null) {
			toFragment();
		}
	}

	private void toFragment() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		String className = intent.getStringExtra(CLASS_TAG);
		// A missing or empty class name leaves the container empty and the activity open.
		if (!TextUtils.isEmpty(className)) {
			try {
				// Needs a public no-argument constructor. Any failure here, or a class that is not
				// a Fragment, finishes the activity.
				Object obj = Class.forName(className).newInstance();
				if (obj instanceof Fragment) {
					Fragment fragment = (Fragment)obj;
					// The arguments also carry the "class" extra itself.
					Bundle bundle = getIntent().getExtras();
					if (bundle != null)	fragment.setArguments(bundle);
					FragmentHelper.replaceFragmentInContainer(MoreActivity.this, fragment);
				} else{
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
	}

	/**
	 * Only the fragment's class name and arguments travel in the intent; a new instance is built
	 * on the other side.
	 */
	public static void toActivity(Activity context, Fragment fragment) {
		if (context == null || fragment == null) return;

		Intent intent = new Intent(context, MoreActivity.class);
		intent.putExtra(CLASS_TAG, fragment.getClass().getName());
		Bundle bundle = fragment.getArguments();
		if (bundle != null)	{
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
		// Below API 11 the custom pop animations are applied here and on finish.
		if (Build.VERSION.SDK_INT<11) {
			context.overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
		}
	}

	public static void toActivity(Activity context, Class<? extends Fragment> className, Bundle bundle) {
		if (context == null) return;

		Intent intent = new Intent(context, MoreActivity.class);
		intent.putExtra(CLASS_TAG, className.getName());
		if (bundle != null)	{
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
		if (Build.VERSION.SDK_INT<11) {
			context.overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
		}
	}

	@Override
	public void finish() {
		super.finish();
		if (Build.VERSION.SDK_INT<11) {
			overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
		}
	}

	public static void toActivityforResult(Fragment fragment, FragmentActivity context, 
			Class<? extends Fragment> className, Bundle bundle, int requestCode) {
		if (context == null || fragment == null) return;

		Intent intent = new Intent(context, MoreActivity.class);
		intent.putExtra(CLASS_TAG, className.getName());
		if (bundle != null)	{
			intent.putExtras(bundle);
		}
		// Started from the fragment, so the result arrives in that fragment's onActivityResult.
		fragment.startActivityForResult(intent, requestCode);
		if (Build.VERSION.SDK_INT<11) {
			context.overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
		}
	}

	public static void toActivityforResult(FragmentActivity context, Class<? extends Fragment> className, Bundle bundle) {
		if (context == null) return;

		Intent intent = new Intent(context, MoreActivity.class);
		intent.putExtra(CLASS_TAG, className.getName());
		if (bundle != null)	{
			intent.putExtras(bundle);
		}
		// Request code is always 0.
		context.startActivityForResult(intent, 0);
		if (Build.VERSION.SDK_INT<11) {
			context.overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
		}
	}

	public static void toActivityforResult(Activity context, Fragment fragment, int resultCode) {
		if (context == null || fragment == null) return;

		Intent intent = new Intent(context, MoreActivity.class);
		intent.putExtra(CLASS_TAG, fragment.getClass().getName());
		Bundle bundle = fragment.getArguments();
		if (bundle != null)	{
			intent.putExtras(bundle);
		}
		// resultCode is passed through as the request code.
		context.startActivityForResult(intent, resultCode);
		if (Build.VERSION.SDK_INT<11) {
			context.overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
	}
}
