/*
 * Full-screen pager for browsing the image URLs passed in the intent under "urls", opening at
 * "position". The "show" flag decides whether the save button is visible. The adapter receives the
 * URLs and start position; each page selection loads that page and updates the "n/total" counter,
 * and tapping an image closes the screen. The save button stores the bitmap currently shown, or
 * shows a toast when it has not loaded.
 */
package com.sina.wabei.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.list.ImagePagerAdapter;
import com.sina.wabei.util.ImageUtils;
import com.sina.wabei.util.ToastUtils;

/**
 * 查看大图
 */

@MyActivity.SystemBar(R.color.black)
public class WebImageActivity extends MyActivity {
    private Unbinder unbinder;
    private String[] mUrl;
    private int mPosition;
    @BindView(R.id.vp_pager)
    ViewPager pager;

    @BindView(R.id.tv_count)
    TextView textView;
    @BindView(R.id.tv_down)
    View mSave;

    private ImagePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // These flags let the window draw over the status bar area, and FULLSCREEN hides the
        // status bar while the viewer is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(params);
        setContentView(R.layout.fragment_image_pager);
        unbinder = ButterKnife.bind(this);
        // The same tv_down view bound to mSave receives the save click.
        findViewById(R.id.tv_down).setOnClickListener(view -> saveImage());

        Intent intent = getIntent();

        // The intent must carry "urls": its length feeds the counter below.
        mUrl = intent.getStringArrayExtra("urls");
        mPosition = intent.getIntExtra("position", 0);
        mSave.setVisibility(intent.getBooleanExtra("show", true) ? View.VISIBLE : View.GONE);

        pager.setAdapter(adapter = new ImagePagerAdapter(this, mUrl, mPosition));
        adapter.setClickListener(v -> finish());
        pager.setCurrentItem(mPosition);
        // The counter is one-based: index 2 of five URLs reads "3/5".
        textView.setText(mPosition + 1 + "/" + mUrl.length);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages are loaded lazily as they are selected.
                adapter.loadPage(position);
                textView.setText(position + 1 + "/" + mUrl.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener is attached after setCurrentItem, so it is not called for the starting
        // page, and that page is loaded explicitly here.
        adapter.loadPage(mPosition);
    }

    public void saveImage() {
        if (adapter != null) {
            Bitmap bitmap = adapter.getCurrentBitmap();
            // A null bitmap means the current image has not finished loading, so the user gets a
            // toast instead of a save.
            if (bitmap != null) {
                ImageUtils.saveBitmap(App.getAppContext(), bitmap, true);
            } else {
                ToastUtils.showToastRes(R.string.image_loaded);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
