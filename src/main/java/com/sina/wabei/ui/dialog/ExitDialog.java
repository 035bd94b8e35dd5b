/*
 * Shows one native ad from a NativeADDataRef in a borderless dialog: icon, large image, title,
 * description and a button whose label the caller passes in. onCreate sizes the window, fills the
 * views from the ad item and wires the clicks. The close icon dismisses the dialog, the exit text
 * calls a_2, and both the image and the ad button report the click back to the ad item. show and
 * dismiss send the superclass calls through bn.a instead of making them directly.
 */
package com.sina.wabei.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.sina.wabei.App;
import com.sina.wabei.a_2;
import com.sina.wabei.util.bn;
import com.sina.wabei.util.cl;
import com.sina.wabei.util.x;
import com.uc.wabei.R;

public class ExitDialog extends Dialog {
    private NativeADDataRef adItem;
    private String btnText;

    /**
     * Reference size of the ad image; setImageItemSize keeps only their 640:360 ratio, not the
     * pixel values.
     */
    public static final float TENCENT_BIG_WIDTH = 640f;
    public static final float TENCENT_BIG_HEIGHT = 360f;

    public ExitDialog(Context context, NativeADDataRef adItem, String btnText) {
        super(context);
        this.adItem = adItem;
        this.btnText = btnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android only accepts a window feature request before content is added, so this has to
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_exit);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes 90% of App.a, truncated to an int; setImageItemSize repeats the same
        // expression so the image lines up with the window.
        lp.width = (int) (App.a * 0.9);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        //逻辑上设置圆角背景都需要设置这一行
        window.setBackgroundDrawable(new BitmapDrawable());

        ImageView cover = (ImageView) findViewById(R.id.iv_cover);
        x.a().b(cover, adItem.getIconUrl());
        ImageView thumb = (ImageView) findViewById(R.id.iv_thumb);
        setImageItemSize(thumb, TENCENT_BIG_WIDTH, TENCENT_BIG_HEIGHT, 1f);
        x.a().d(thumb, adItem.getImgUrl());
        TextView name = (TextView) findViewById(R.id.tv_name);
        name.setText(adItem.getTitle());
        TextView content = (TextView) findViewById(R.id.tv_content);
        TextView adBtn = (TextView) findViewById(R.id.tv_ad);
        adBtn.setText(btnText);
        content.setText(adItem.getDesc());
        findViewById(R.id.iv_close).setOnClickListener((View view) -> {
            dismiss();
        });
        // Unlike the close icon, this handler does not dismiss the dialog itself.
        findViewById(R.id.tv_exit).setOnClickListener((View view) -> {
            a_2.a().b();
        });
        // The image and the ad button both pass the tapped view to onClicked, so they behave as
        // the same ad click.
        thumb.setOnClickListener((View view) -> {
            adItem.onClicked(view);
        });
        adBtn.setOnClickListener((View view) -> {
            adItem.onClicked(view);
        });
    }

    /**
     * Fits the image to the window width minus 12 units on each side, scaled through cl.a, and
     * keeps the given aspect ratio. Example: if App.a were 1000 and cl.a returned 36, the margin
     * is 72 and the width is 900 - 72 = 828. With scale 1 the height is 828 / 640 * 360 = 465.75,
     * and adding 0.5 before the int cast rounds it to 466.
     */
    public void setImageItemSize(ImageView iv, float originWidth, float originHeight, float scale) {
        int horizonMargin = cl.a(App.a(), 12) * 2;
        float width = (int) (App.a * 0.9) - horizonMargin;
        ViewGroup.LayoutParams vlp = iv.getLayoutParams();
        vlp.width = (int) (width * scale + 0.5f);
        vlp.height = (int) ((width / originWidth) * originHeight * scale + 0.5f);
        iv.requestLayout();//请求调整该view的大小
    }

    @Override
    public void dismiss() {
        // Inside the lambda, super still means Dialog, so this calls the base dismiss and does not
        // call this override again.
        bn.a(() -> {
            super.dismiss();
        });
    }

    @Override
    public void show() {
        bn.a(() -> {
            super.show();
        });
    }
}
