package com.sina.wabei.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.click.FadeInImageListener;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.ShareHelper;
import com.sina.wabei.share.impl.ShareManager;

public class ImageLoaderHelper {
    private static final ImageLoaderHelper instance = new ImageLoaderHelper();

    private final c_2 rgb565Options;

    private final c_2 argb4444Options;

    private final c_2 defaultOptions;

    private final c_2 bigDefaultOptions;

    private final c_2 roundedOptions;

    private final c_2 userCoverOptions;

    private final FadeInImageListener loadingHelper;

    public ImageLoaderHelper() {
        rgb565Options = new c_2.a_2().a(true)
                .b(true).c(true).a(Bitmap.Config.RGB_565).a();

        argb4444Options = new c_2.a_2().a(true)
                .b(true).c(true).a(Bitmap.Config.ARGB_4444).a();

        defaultOptions = new c_2.a_2().a(R.drawable.img_default)
                .b(R.drawable.img_default).c(R.drawable.img_default).a(true).b(true).c(true)
                .a(Bitmap.Config.RGB_565).a();

        bigDefaultOptions = new c_2.a_2().a(R.drawable.img_default_big)
                .b(R.drawable.img_default).c(R.drawable.img_default).a(true).b(true).c(true)
                .a(Bitmap.Config.RGB_565).a();

        roundedOptions = new c_2.a_2().a(R.drawable.img_default)
                .b(R.drawable.img_default).c(R.drawable.img_default).a(true).b(true).c(true)
                .a(new com.d.a.b.c.c(20)).a(Bitmap.Config.RGB_565).a();

        userCoverOptions = new c_2.a_2().a(R.drawable.default_user_cover)
                .b(R.drawable.default_user_cover).c(R.drawable.default_user_cover).a(true).b(true)
                .c(true).a(Bitmap.Config.RGB_565).a();

        loadingHelper = new FadeInImageListener();
    }

    public static ImageLoaderHelper getInstance() {
        return instance;
    }

    public c_2 getArgb4444Options() {
        return argb4444Options;
    }

    @SuppressWarnings("ConstantConditions")
    public void loadUserCover(final ImageView iv, final String url) {
        checkNetwork(new ImageLoadCallback() {
            @Override
            public void onResult(boolean allowLoad) {
                if (allowLoad) {
                    d_2.a().a(url, iv, userCoverOptions, loadingHelper);
                } else {
                    iv.setImageResource(R.drawable.default_user_cover);
                }
            }
        });
    }

    public void loadImage(final ImageView iv, final String url) {
        checkNetwork(new ImageLoadCallback() {
            @Override
            public void onResult(boolean allowLoad) {
                if (allowLoad) {
                    d_2.a().a(url, iv, rgb565Options, loadingHelper);
                }
            }
        });
    }

    public void loadImageWithListeners(final ImageView iv, final com.d.a.b.f.c loadingListener,
                  final com.d.a.b.f.b progressListener, final String url) {
        checkNetwork(new ImageLoadCallback() {
            @Override
            public void onResult(boolean allowLoad) {
                if (allowLoad) {
                    d_2.a().a(url, iv, rgb565Options, loadingListener, progressListener);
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
                    d_2.a().a(url, iv, roundedOptions, loadingHelper);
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
                    d_2.a().a(url, iv, defaultOptions, loadingHelper);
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
                    d_2.a().a(url, iv, bigDefaultOptions, loadingHelper);
                } else {
                    iv.setImageResource(R.drawable.img_default_big);
                }
            }
        });
    }

    public void saveImage(final Context activity, final String url) {
        d_2.a().a(url, new com.d.a.b.f.a_2() {
            @Override
            public void onLoadingStarted(String imageUrl, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUrl, View view, com.d.a.b.a.b failReason) {
                ToastUtils.showToastRes(R.string.save_pic_failed);
            }

            @Override
            public void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    ImageUtil2.saveBitmap(activity, loadedImage, true);
                } else {
                    ToastUtils.showToastRes(R.string.save_pic_failed);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUrl, View view) {

            }
        });
    }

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

    public static ShareHelper getHelper() {
        return ImageLoaderHelper.SingletonHolder.INSTANCE;
    }

    public interface ImageLoadCallback {

        void onResult(boolean z);
    }

    private static class SingletonHolder {

        private static final ShareManager INSTANCE = new ShareManager();

    }
}
