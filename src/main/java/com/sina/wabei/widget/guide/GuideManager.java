package com.sina.wabei.widget.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.wabei.R;

/**
 * First-use guides of the article lists: a dimmed layer with a hint over the screen, shown once
 * per guide (remembered in the "guide" preferences) and closed by a tap. A guide is shown only
 * for a fragment that is added and visible to the user.
 */
public class GuideManager {
    private static final GuideManager INSTANCE = new GuideManager();

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    /** guide of the news list */
    public void show(Fragment fragment, Activity activity) {
        showOnce(fragment, activity, "news_list", R.string.guide_news_list);
    }

    /** guide of the reward reading list */
    public void showGuide(Fragment fragment, Activity activity) {
        showOnce(fragment, activity, "reward_list", R.string.guide_reward_list);
    }

    void showOnce(Fragment fragment, Activity activity, String key, int textRes) {
        if (activity == null || activity.isFinishing() || !fragment.isAdded() || !fragment.getUserVisibleHint()) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences("guide", Context.MODE_PRIVATE);
        if (preferences.getBoolean(key, false)) {
            return;
        }
        preferences.edit().putBoolean(key, true).apply();
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final TextView guideView = new TextView(activity);
        int padding = (int) (32 * activity.getResources().getDisplayMetrics().density);
        guideView.setPadding(padding, padding, padding, padding);
        guideView.setGravity(Gravity.CENTER);
        guideView.setTextColor(0xFFFFFFFF);
        guideView.setTextSize(18);
        guideView.setBackgroundColor(0xB3000000);
        guideView.setText(textRes);
        guideView.setClickable(true);
        guideView.setOnClickListener(v -> content.removeView(guideView));
        content.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
