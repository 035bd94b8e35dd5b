/*
 * Shows a list of ShareConfig items handed in by the caller and returns the one the user taps as
 * this activity's result. go starts it for result with the list as a parcelable extra, and
 * onCreate reads that list back, binds it to the ListView through ShareConfigAdapter, and on a tap
 * sets RESULT_OK with ShareSetConfigActivity.getResultIntent before finishing.
 */
package com.sina.wabei.ui.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.list.ShareConfigAdapter;
import com.sina.wabei.model.ShareConfig;
import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.widget.TitleBar;

import java.util.ArrayList;

@TitleBarActivity.ToolBar(title = R.string.share_config_set)
public class ShareConfigListActivity extends TitleBarActivity{
    /**
     * Extra key that go writes and onCreate reads, so both sides must use this same constant.
     */
    private static final String SHARE_CONFIGS = "shareConfigs";
    private Unbinder unbinder;
    @BindView(R.id.lv_share_config_list)
    ListView share_config_list;

    public ShareConfigListActivity() {
    }

    /**
     * The requestCode comes back unchanged in the caller's onActivityResult;
     * ShareSetConfigActivity passes its group index 0 to 3 here.
     */
    public static void go(Activity activity, ArrayList<ShareConfig> shareConfigs, int requestCode) {
        Intent intent = new Intent(activity, ShareConfigListActivity.class);
        intent.putParcelableArrayListExtra(SHARE_CONFIGS, shareConfigs);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_config_list);
        unbinder = ButterKnife.bind(this);
        TitleBar t = getTitleBar();
        t.setDivideGravity(8);
        t.setDivideColor(App.getResourcesColor(R.color.red));
        ArrayList<ShareConfig> shareConfigs = getIntent().getParcelableArrayListExtra(SHARE_CONFIGS);
        ShareConfigAdapter adapter = new ShareConfigAdapter(this, shareConfigs);
        share_config_list.setAdapter(adapter);
        // Leaving without a tap keeps Android's default RESULT_CANCELED, which the caller ignores.
        share_config_list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(Activity.RESULT_OK, ShareSetConfigActivity.getResultIntent(adapter.getItem(position)));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
