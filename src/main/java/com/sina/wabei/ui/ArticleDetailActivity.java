/*
 * Hosts one fragment chosen at runtime. The static toActivity helpers put a Fragment subclass name
 * under CLASS_TAG, plus any extras, into the Intent. onCreate then builds that class by
 * reflection, hands it all the Intent extras as arguments and adds it to the container layout.
 * Fragments register through setSelectedFragment so back presses are offered to them before the
 * activity pops its back stack or closes.
 */
package com.sina.wabei.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.sina.wabei.R;
import com.sina.wabei.click.FragmentSelectionListener;
import com.sina.wabei.util.FragmentHelper;

@MyActivity.SystemBar(show = false)
public class ArticleDetailActivity extends MyActivity implements FragmentSelectionListener {

    public static final String CLASS_TAG = "class";
    private BaseArticleFragment mBackHandedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);

        // Only on a fresh start; after recreation the FragmentManager restores the fragment, so
        // adding it again would duplicate it.
        if (savedInstanceState == null) {
            toFragmentManager();
        }

    }

    private void toFragmentManager() {
        Intent intent = getIntent();
        if (intent != null) {
            String className = intent.getStringExtra(CLASS_TAG);
            // A missing or empty class name leaves the activity open with an empty container
            // instead of finishing.
            if (!TextUtils.isEmpty(className)) {
                try {
                    Class fragmentClass = Class.forName(className);
                    // Needs a public no-argument constructor; a class that cannot be loaded or
                    // built ends in the catch below, which finishes the activity.
                    Object object = fragmentClass.newInstance();
                    if (object instanceof Fragment) {
                        Fragment fragment = (Fragment) object;
                        // The arguments are the whole extras bundle, including the CLASS_TAG entry
                        // itself.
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
        }
    }

    public static void toActivity(final Activity activity, final Class<? extends Fragment> fragmentClass, final Bundle extras) {
        if (activity != null) {
            Intent intent = new Intent(activity, ArticleDetailActivity.class);
            intent.putExtra(ArticleDetailActivity.CLASS_TAG, fragmentClass.getName());
            if (extras != null) {
                intent.putExtras(extras);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Starts from the fragment rather than the activity, which serves only as the Intent's
     * context; if either is null nothing starts.
     */
    public static void toActivity(final Fragment fragment, final FragmentActivity activity, final Class<? extends Fragment> fragmentClass, final Bundle extras) {
        if (activity != null && fragment != null) {
            Intent intent = new Intent(activity, ArticleDetailActivity.class);
            intent.putExtra(ArticleDetailActivity.CLASS_TAG, fragmentClass.getName());
            if (extras != null) {
                intent.putExtras(extras);
            }
            fragment.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setSelectedFragment(BaseArticleFragment selectedFragment) {
        // Keeps only the latest registered fragment, replacing any earlier one.
        this.mBackHandedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // If the fragment returns true it has consumed the press and nothing else happens. On
        // false, one back stack entry is popped, or with an empty stack the activity handles back
        // as usual.
        if (mBackHandedFragment != null && !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else if (mBackHandedFragment == null) {
            super.onBackPressed();
        }
    }
}
