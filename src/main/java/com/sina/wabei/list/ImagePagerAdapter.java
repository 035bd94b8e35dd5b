/*
 * Pages through an array of image URLs, one inflated image_pager_item per page. instantiateItem
 * records each page view in itemViews by position and destroyItem drops it, so loadPage can only
 * act on live pages. Only the page at initialPosition loads on creation; others load when loadPage
 * is called for them. A load shows a progress wheel, then sets a zoom scale type from the bitmap
 * size and keeps the bitmap for getCurrentBitmap.
 */
package com.sina.wabei.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.util.ImageLoaderHelper;
import com.sina.wabei.util.Logger;
import com.sina.wabei.widget.WheelView;
import com.sina.wabei.widget.photoview.PhotoView;
import com.sina.wabei.widget.photoview.PhotoViewAttacher;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Live page views keyed by position; entries are added in instantiateItem and removed in
     * destroyItem.
     */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    private int initialPosition;
    private String[] imageUrls;
    private View.OnClickListener clickListener;
    /**
     * Bitmap from the most recent completed load, whichever page it came from; null until a load
     * finishes.
     */
    private Bitmap currentBitmap;
    private Context context;

    public ImagePagerAdapter(Context context, String[] imageUrls, int initialPosition) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.initialPosition = initialPosition;
    }

    @Override
    public int getCount() {
        // A null URL array gives an empty pager.
        return imageUrls != null ? imageUrls.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        itemViews.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = LayoutInflater.from(context).inflate(R.layout.image_pager_item, container, false);
        itemViews.append(position, imageLayout);
        container.addView(imageLayout);
        // Other pages are created without loading an image; the caller must call loadPage for
        // them.
        if (initialPosition == position) loadPage(position);
        return imageLayout;
    }

    public void loadPage(int position) {
        // Does nothing when the page was never instantiated or has already been destroyed.
        View view = itemViews.get(position);
        if (view != null) {
            final PhotoView imageView = (PhotoView) view.findViewById(R.id.iv_image);
            final WheelView progress = (WheelView) view.findViewById(R.id.pb_image_progress);
            progress.setProgress(0);
            final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            attacher.setOnClickListener(ImagePagerClickListener.create(this));
            ImageLoaderHelper.getInstance().loadImageWithListeners(imageView,
                    new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            currentBitmap = loadedImage;
                            progress.setVisibility(View.GONE);
                            int width = loadedImage.getWidth();
                            int height = loadedImage.getHeight();
                            // Factor that fits the bitmap to screen width, e.g. screen width 1080
                            // and bitmap width 540 give 2.0.
                            float calScale = 1f * App.sWidth / width;
                            // 小图按原尺寸显示
                            if (100 > width && 100 > height) {
                                // Both sides must be under 100 px; a 50x300 bitmap skips this
                                // branch.
                                attacher.setScaleType(ImageView.ScaleType.CENTER);
                            }
                            // 按屏幕宽度缩放后高度不超过屏幕
                            else if (App.sHeight > calScale * height) {
                                // With screen 1080x1920, a 540x800 bitmap scales to height 1600,
                                // under 1920, so it gets FIT_CENTER; a 540x1200 bitmap scales to
                                // 2400 and falls through to CENTER_CROP.
                                attacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            // 长图裁剪铺满
                            else {
                                attacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            attacher.update();
                            attacher.onDrag(App.sWidth / 2f, 9999f);
                        }
                    }, new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String s, View view, int current, int total) {
                            // Maps progress onto 0 to 360 for the wheel, e.g. 512 of 1024 gives
                            // 180.
                            progress.setProgress((int) (1f * current / total * 360));
                            Logger.info(this, "i:" + current + " i1:" + total);
                        }
                    }
                    , imageUrls[position]);
        }
    }

    /**
     * Clicks are dropped while no listener has been set.
     */
    void dispatchClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Returns null until some page has finished loading.
     */
    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
