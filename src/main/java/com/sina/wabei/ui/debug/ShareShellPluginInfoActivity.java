/*
 * Debug screen whose toolbar title comes from the ToolBar annotation and whose layout hosts one
 * InstalledFragment in fragment_container.
 */
package com.sina.wabei.ui.debug;

import android.os.Bundle;

import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.ui.TitleBarActivity$ToolBar;
import com.sina.wabei.ui.debug.shareShellPlugin.InstalledFragment;
import com.uc.wabei.R;

@TitleBarActivity$ToolBar(title = R.string.share_shell_plugin_info)
public class ShareShellPluginInfoActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the transaction so that fragment_container exists when the
        // fragment is added.
        setContentView(R.layout.activity_share_shell_plugin_info);

        // A new InstalledFragment is added only on the first creation; a recreated activity keeps its restored one.
        if (savedInstanceState == null) {
            InstalledFragment fragment = new InstalledFragment();
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit();
        }
    }
}
