package com.sina.wabei.widget.guide;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.sina.wabei.R;

/**
 * First-use guide of the article page, shown once like the list guides of GuideManager.
 */
public class GuideHelper {
    private static final GuideHelper INSTANCE = new GuideHelper();

    public static GuideHelper getInstance() {
        return INSTANCE;
    }

    public void showGuide(Fragment fragment, Activity activity) {
        GuideManager.getInstance().showOnce(fragment, activity, "article_detail", R.string.guide_article_detail);
    }
}
