/*
 * Offers a single save action for one image URL. The constructor stores the URL, and onCreate
 * inflates the layout, binds the click and sizes the window to 80% of the screen width. show and
 * dismiss wrap the superclass calls in TaskRunner.runSafely.
 */
package com.sina.wabei.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.util.ImageLoaderHelper;
import com.sina.wabei.util.TaskRunner;

public class SavePicDialog extends Dialog {

    /**
     * The image address that savePic passes to ImageLoaderHelper, fixed when the dialog is built.
     */
    private String url;
    public SavePicDialog(Activity context,String url){
        super(context, R.style.dialog_Theme);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_pic);
        ButterKnife.bind(this);
        DisplayMetrics metrics = App.getAppResource().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * 0.8);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        TaskRunner.runSafely(()->{
            super.show();
        });
    }

    @Override
    public void dismiss() {

        TaskRunner.runSafely(()->{
            super.dismiss();
        });
    }

    @OnClick(R.id.tv_save_pic)
    public void savePic(){
        // Dismisses first, then saves, so the save starts even if the dialog had already gone.
        if(isShowing()){
            dismiss();
        }
        // Uses the application context, not the dialog's Activity, for the save call.
        ImageLoaderHelper.getInstance().saveImage(App.getAppContext(),url);
    }
}
