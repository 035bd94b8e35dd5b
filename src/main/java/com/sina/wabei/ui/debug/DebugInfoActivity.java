/*
 * Shows a block of build and signing details and copies it to the clipboard when the copy label is
 * tapped. The package name and version are fixed literals, so they do not change with the
 * installed build. The channel comes from App, and the signature hash and public key come from
 * SignatureUtil for this context. The lines are separated by newlines, and no newline follows the
 * last one.
 */
package com.sina.wabei.ui.debug;

import android.os.Bundle;
import android.widget.TextView;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.util.ShareConfigLoader;
import com.sina.wabei.util.SignatureUtil;
import com.sina.wabei.widget.TitleBar;

@TitleBarActivity.ToolBar(title = R.string.debug_info)
public class DebugInfoActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_info);
        TitleBar titleBar = getTitleBar();
        titleBar.setDivideGravity(8);
        titleBar.setDivideColor(App.getResourcesColor(R.color.red));

        StringBuilder sb = new StringBuilder();
        sb.append("package： ").append("com.example.app").append("\n");
        sb.append("version： ").append("3.1.6").append("\n");
        sb.append("channel： ").append(App.getChannel()).append("\n");
        sb.append("signTag： ").append(SignatureUtil.getSignatureHash(this)).append("\n");
        sb.append("public_key： ").append(SignatureUtil.getSignatureKey(this));
        String info = sb.toString();

        TextView tv = (TextView) findViewById(R.id.tv_debug_info);
        tv.setText(info);

        TextView copy = (TextView) findViewById(R.id.tv_copy);
        // The lambda captures the text built once in onCreate, so a copy gives exactly what is
        // displayed.
        copy.setOnClickListener(v -> ShareConfigLoader.copyToClipboard(info));
    }

}
