/*
 * Central entry point for displaying images with Universal Image Loader. One shared instance
 * builds six display option sets, which differ in bitmap config, placeholder drawables and a
 * rounded-corner displayer. Each load method first asks checkNetwork whether loading is allowed.
 * If it is, the url is displayed with that method's options and a shared fade-in listener; if not,
 * a fallback drawable is set or nothing is done. Saving a picture and loading a bitmap skip that
 * check, and the class also hands out a lazily created ShareManager.
 */
package com.sina.wabei.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.click.FadeInImageListener;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.ShareHelper;
import com.sina.wabei.share.impl.ShareManager;

import rx.functions.Action1;

public class ImageLoaderHelper {
    /**
     * Created when the class loads and returned by getInstance; the public constructor can still
     * make separate instances with their own option sets.
     */
    private static final ImageLoaderHelper instance = new ImageLoaderHelper();

    /**
     * Caches in memory and on disk, honours EXIF orientation and uses RGB_565 at two bytes per
     * pixel. It has no placeholders, so the view keeps its old content until the image arrives.
     */
    private final DisplayImageOptions rgb565Options;

    /**
     * Like rgb565Options but ARGB_4444, which keeps an alpha channel; it is reached only through
     * getArgb4444Options.
     */
    private final DisplayImageOptions argb4444Options;

    /**
     * Shows img_default while loading, for an empty url and on failure.
     */
    private final DisplayImageOptions defaultOptions;

    /**
     * The big placeholder appears only while loading; an empty url or a failure falls back to the
     * normal img_default.
     */
    private final DisplayImageOptions bigDefaultOptions;

    /**
     * Rounds the corners with a 20-pixel radius.
     */
    private final DisplayImageOptions roundedOptions;

    private final DisplayImageOptions userCoverOptions;

    /**
     * One listener shared by every display call that passes it.
     */
    private final FadeInImageListener loadingHelper;

    public ImageLoaderHelper() {
        rgb565Options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        argb4444Options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_4444).build();

        defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        bigDefaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default_big)
                .showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        roundedOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20)).bitmapConfig(Bitmap.Config.RGB_565).build();

        userCoverOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user_cover)
                .showImageForEmptyUri(R.drawable.default_user_cover).showImageOnFail(R.drawable.default_user_cover).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        loadingHelper = new FadeInImageListener();
    }

    public static ImageLoaderHelper getInstance() {
        return instance;
    }

    public DisplayImageOptions getArgb4444Options() {
        return argb4444Options;
    }

    @SuppressWarnings("ConstantConditions")
    public void loadUserCover(final ImageView iv, final String url) {
        checkNetwork(new ImageLoadCallback() {
            @Override
            public void onResult(boolean allowLoad) {
                if (allowLoad) {
                    ImageLoader.getInstance().displayImage(url, iv, userCoverOptions, loadingHelper);
                } else {
                    iv.setImageResource(R.drawable.default_user_cover);
                }
            }
        });
    }

    /**
     * When loading is not allowed, nothing is set and the view keeps whatever it showed before.
     */
    public void loadImage(final ImageView iv, final String url) {
        checkNetwork(new ImageLoadCallback() {
            @Override
            public void onResult(boolean allowLoad) {
                if (allowLoad) {
                    ImageLoader.getInstance().displayImage(url, iv, rgb565Options, loadingHelper);
                }
            }
        });
    }

    /**
     * Passes the caller's listeners instead of the fade-in helper, so progress can be tracked.
     * Nothing happens when loading is not allowed.
     */
    public void loadImageWithListeners(final ImageView iv, final com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener loadingListener,
                  final com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener, final String url) {
        checkNetwork(new ImageLoadCallback() {
            @Override
            public void onResult(boolean allowLoad) {
                if (allowLoad) {
                    ImageLoader.getInstance().displayImage(url, iv, rgb565Options, loadingListener, progressListener);
                }
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    public void loadRoundedImage(final ImageView iv, final String url) {
        checkNetwork(new ImageLoadCallback() {
            @Override
            public void onResult(boolean allowLoad) {
                if (allowLoad) {
                    ImageLoader.getInstance().displayImage(url, iv, roundedOptions, loadingHelper);
                } else {
                    iv.setImageResource(R.drawable.default_user_cover);
                }
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    public void loadDefaultImage(final ImageView iv, final String url) {
        checkNetwork(new ImageLoadCallback() {
            @Override
            public void onResult(boolean allowLoad) {
                if (allowLoad) {
                    ImageLoader.getInstance().displayImage(url, iv, defaultOptions, loadingHelper);
                } else {
                    iv.setImageResource(R.drawable.img_default);
                }
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    public void loadBigImage(final ImageView iv, final String url) {
        checkNetwork(new ImageLoadCallback() {
            @Override
            public void onResult(boolean allowLoad) {
                if (allowLoad) {
                    ImageLoader.getInstance().displayImage(url, iv, bigDefaultOptions, loadingHelper);
                } else {
                    iv.setImageResource(R.drawable.img_default_big);
                }
            }
        });
    }

    /**
     * Loads on any network. A failed load or a null bitmap shows the failure toast, and a
     * cancelled load shows nothing; the context is used only to save the bitmap.
     */
    public void saveImage(final Context activity, final String url) {
        ImageLoader.getInstance().loadImage(url, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUrl, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUrl, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                ToastUtils.showToastRes(R.string.save_pic_failed);
            }

            @Override
            public void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    ImageUtils.saveBitmap(activity, loadedImage, true);
                } else {
                    ToastUtils.showToastRes(R.string.save_pic_failed);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUrl, View view) {

            }
        });
    }

    /**
     * Loads the image of url and hands the bitmap to onLoaded on the main thread; nothing is
     * handed over when the load fails.
     */
    public void loadBitmap(String url, final Action1<Bitmap> onLoaded) {
        ImageLoader.getInstance().loadImage(url, rgb565Options, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    onLoaded.call(loadedImage);
                }
            }
        });
    }

    /**
     * The callback runs synchronously on the calling thread. Loading is allowed on Wi-Fi, or on
     * any connection while boolean preference 7 is false, and is refused only when that preference
     * is true and Wi-Fi is off. A null callback does nothing.
     */
    public void checkNetwork(ImageLoadCallback call) {
        Context context = App.getAppContext();
        boolean noImage = !Preference.getBoolean(7);

        if (call != null) {
            if (RxHttp.isWifiConnected(context) || noImage) {
                call.onResult(true);
            } else {
                call.onResult(false);
            }
        }
    }

    /**
     * The holder class loads on the first call, so the ShareManager is created lazily and only
     * once.
     */
    public static ShareHelper getHelper() {
        return ImageLoaderHelper.SingletonHolder.INSTANCE;
    }

    /**
     * Receives true when the image may be fetched from the network.
     */
    public interface ImageLoadCallback {

        void onResult(boolean z);
    }

    private static class SingletonHolder {

        private static final ShareManager INSTANCE = new ShareManager();

    }
}
