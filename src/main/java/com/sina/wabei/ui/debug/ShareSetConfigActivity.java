/*
 * Debug screen that shows four share settings, each a key and a url kept in Preference, and lets
 * the user replace any of them with an option sent by the server. onCreate first fills the labels
 * from stored values, then requests "share_config_test"; the response title is parsed as JSON into
 * four ShareConfig lists that are cached in map and drawn as tappable rows. Tapping a row, or
 * picking an item in ShareConfigListActivity opened from a config button, leads to setShareDate.
 * setShareDate writes the matching preference pair, clears ShareConfigLoader's records and closes
 * the screen. One group index from 0 to 3 links container, map key, request code and preference
 * slots.
 */
package com.sina.wabei.ui.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.ShareConfig;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.ResponseData;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.ShareConfigLoader;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@TitleBarActivity.ToolBar(title = R.string.share_config_set)
public class ShareSetConfigActivity extends TitleBarActivity implements View.OnClickListener{

    private static final String TAG = "ShareSetConfigActivity";
    /**
     * Extra key that getResultIntent writes and onActivityResult reads back.
     */
    private static final String SHARE_CONFIG = "shareConfig";
    private Unbinder unbinder;
    @BindView(R.id.tv_wx_article_share_key)
    TextView wx_article_share_key;
    @BindView(R.id.tv_wx_article_share_url)
    TextView wx_article_share_url;
    @BindView(R.id.tv_qq_article_share_key)
    TextView qq_article_share_key;
    @BindView(R.id.tv_qq_article_share_url)
    TextView qq_article_share_url;
    @BindView(R.id.tv_wx_gj_share_key)
    TextView wx_gj_share_key;
    @BindView(R.id.tv_wx_gj_share_url)
    TextView wx_gj_share_url;
    @BindView(R.id.tv_wx_invite_share_key)
    TextView wx_invite_share_key;
    @BindView(R.id.tv_wx_invite_share_url)
    TextView wx_invite_share_url;
    @BindView(R.id.tv_wx_article_config)
    TextView wx_article_config;
    @BindView(R.id.tv_qq_article_config)
    TextView qq_article_config;
    @BindView(R.id.tv_wx_gj_config)
    TextView wx_gj_config;
    @BindView(R.id.tv_wx_invite_config)
    TextView wx_invite_config;

    @BindView(R.id.ll_item1)
    LinearLayout ll_item1;
    @BindView(R.id.ll_item2)
    LinearLayout ll_item2;
    @BindView(R.id.ll_item3)
    LinearLayout ll_item3;
    @BindView(R.id.ll_item4)
    LinearLayout ll_item4;

    /**
     * Scheme that setShareDate prepends when a url has neither an http nor an https prefix.
     */
    private String HTTP = "http://";
    /**
     * Holds the group index last passed to ShareConfigListActivity.go from onClick.
     */
    private int requestCode;
    /**
     * Filled by getShareConfigs under "wx_share", "qq_share", "gj_share" and "yq_share" and read
     * by onClick; until a group is stored, get returns null and that null is what gets passed to
     * the list screen.
     */
    private HashMap<String, ArrayList<ShareConfig>> map = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_config_set);
        unbinder = ButterKnife.bind(this);
        TitleBar t = getTitleBar();
        t.setDivideGravity(8);
        t.setDivideColor(App.getResourcesColor(R.color.red));
        // The four config buttons start hidden; in this file setVisibility is only ever called
        // with false.
        setVisibility(false);

        wx_article_config.setOnClickListener(this);
        qq_article_config.setOnClickListener(this);
        wx_gj_config.setOnClickListener(this);
        wx_invite_config.setOnClickListener(this);
        // initDate runs before the request so the stored values are shown while the network call
        // is still pending.
        initDate();
        getShareConfigs();
    }

    private void initDate() {
        wx_article_share_key.setText(String.format("key:  %s", Preference.getString(49,ShareConstants.DEFAULT_WX_ID)));
        wx_article_share_url.setText(String.format("url:  %s", Preference.getString(14, "http://www.share-default.example")));
        qq_article_share_key.setText(String.format("key:  %s", Preference.getString(59, ShareConstants.DEFAULT_TENCENT_ID)));
        qq_article_share_url.setText(String.format("url:  %s", Preference.getString(61, "http://www.share-default.example")));
        wx_gj_share_key.setText(String.format("key:  %s", Preference.getString(62, ShareConstants.DEFAULT_WX_ID)));
        wx_gj_share_url.setText(String.format("url:  %s", Preference.getString(63, "http://www.share-default.example")));
        wx_invite_share_key.setText(String.format("key:  %s", Preference.getString(64, ShareConstants.DEFAULT_WX_ID)));
        wx_invite_share_url.setText(String.format("url:  %s", Preference.getString(65, "http://www.share-default.example")));
    }

    private void setVisibility(boolean visible) {
        wx_article_config.setVisibility(visible ? View.VISIBLE : View.GONE);
        qq_article_config.setVisibility(visible ? View.VISIBLE : View.GONE);
        wx_gj_config.setVisibility(visible ? View.VISIBLE : View.GONE);
        wx_invite_config.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The first callback parses the response and the second hides the config buttons and logs.
     */
    public void getShareConfigs() {
        RxHttp.requestWithCallback("share_config_test", data -> {
            Log.d(TAG, "call() called with: httpResponse = [" + data + "]");
            try {
                String title = data.title;
                // The config lists arrive as a JSON object string in the response's title field.
                JSONObject object = new JSONObject(title);
                // The server key "wx_share_new" is stored under "wx_share". If getString finds a
                // key missing, the catch is reached: groups already put stay in map, later ones
                // are skipped and no rows are drawn.
                ArrayList<ShareConfig> wx_article = JsonUtil.fromJsonList(object.getString("wx_share_new"), ShareConfig.class);
                map.put("wx_share", wx_article);
                ArrayList<ShareConfig> qq_article = JsonUtil.fromJsonList(object.getString("qq_share"), ShareConfig.class);
                map.put("qq_share", qq_article);
                ArrayList<ShareConfig> wx_gj = JsonUtil.fromJsonList(object.getString("gj_share"), ShareConfig.class);
                map.put("gj_share", wx_gj);
                ArrayList<ShareConfig> wx_invite = JsonUtil.fromJsonList(object.getString("yq_share"), ShareConfig.class);
                map.put("yq_share", wx_invite);
                // Rows are built only after all four groups have parsed.
                initViewWithData(wx_article,qq_article,wx_gj,wx_invite);
            } catch (Exception e) {
                e.printStackTrace();
            }
        },((success, exception) -> {
            setVisibility(false);
            Log.d(TAG, "getShareConfigs() called with: ");
        }));
    }

    /**
     * Appends one row per config to ll_item1 to ll_item4 without clearing existing children. Each
     * row's click passes the same index that onClick uses as its request code, so a row tap and a
     * pick from the list end in the same preference slots. A null list is skipped, and an empty
     * list adds nothing.
     */
    private void initViewWithData(ArrayList<ShareConfig> wx_article,ArrayList<ShareConfig> qq_article,ArrayList<ShareConfig> wx_gj,ArrayList<ShareConfig> wx_invite) {
        if (wx_article != null){
            for (ShareConfig shareConfig : wx_article){
                View view = getView(shareConfig);
                ll_item1.addView(view);
                // The lambda captures this iteration's shareConfig, so each row writes its own
                // entry.
                view.setOnClickListener(v -> setShareDate(0,shareConfig));
            }
        }
        if (qq_article!= null){
            for (ShareConfig shareConfig : qq_article){
                View view = getView(shareConfig);
                ll_item2.addView(view);
                view.setOnClickListener(v -> setShareDate(1,shareConfig));
            }
        }
        if (wx_gj!= null){
            for (ShareConfig shareConfig : wx_gj){
                View view = getView(shareConfig);
                ll_item3.addView(view);
                view.setOnClickListener(v -> setShareDate(2,shareConfig));
            }
        }
        if (wx_invite!= null){
            for (ShareConfig shareConfig : wx_invite){
                View view = getView(shareConfig);
                ll_item4.addView(view);
                view.setOnClickListener(v -> setShareDate(3,shareConfig));
            }
        }
    }

    /**
     * Inflates with no parent, so the caller must attach the row; key and url are shown with the
     * same "key:  " and "url:  " prefixes as initDate.
     */
    @NonNull
    private View getView(ShareConfig shareConfig) {
        View view = View.inflate(this, R.layout.item_share_config_set, null);
        TextView tv_share_key = (TextView) view.findViewById(R.id.tv_share_key);
        TextView tv_share_url = (TextView) view.findViewById(R.id.tv_share_url);
        tv_share_key.setText(String.format("key:  %s", shareConfig.share_key));
        tv_share_url.setText(String.format("url:  %s", shareConfig.share_url));
        return view;
    }

    /**
     * Each button opens the list screen for its group, and the chosen index returns as the request
     * code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wx_article_config:
                requestCode = 0;
                ShareConfigListActivity.go(this,map.get("wx_share"),requestCode);
                break;
            case R.id.tv_qq_article_config:
                requestCode = 1;
                ShareConfigListActivity.go(this,map.get("qq_share"),requestCode);
                break;
            case R.id.tv_wx_gj_config:
                requestCode = 2;
                ShareConfigListActivity.go(this,map.get("gj_share"),requestCode);
                break;
            case R.id.tv_wx_invite_config:
                requestCode = 3;
                ShareConfigListActivity.go(this,map.get("yq_share"),requestCode);
                break;
        }
    }

    /**
     * The request code is the group index given in onClick and goes straight to setShareDate's
     * switch; cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setShareDate(requestCode, (ShareConfig) data.getParcelableExtra(SHARE_CONFIG));
        }
    }

    private void setShareDate(int requestCode, ShareConfig shareConfig) {
        if (shareConfig != null) {
            switch (requestCode) {
                case 0:
                    Preference.setString(49, shareConfig.share_key);
                    if (!shareConfig.share_url.startsWith(HTTP) && !shareConfig.share_url.startsWith("https://")){
                        Preference.setString(14, HTTP +shareConfig.share_url);
                    }else {
                        Preference.setString(14, shareConfig.share_url);
                    }
                    break;
                case 1:
                    Preference.setString(59, shareConfig.share_key);
                    if (!shareConfig.share_url.startsWith(HTTP) && !shareConfig.share_url.startsWith("https://")){
                        Preference.setString(61, HTTP +shareConfig.share_url);
                    }else {
                        Preference.setString(61, shareConfig.share_url);
                    }
                    break;
                case 2:
                    Preference.setString(62, shareConfig.share_key);
                    if (!shareConfig.share_url.startsWith(HTTP) && !shareConfig.share_url.startsWith("https://")){
                        Preference.setString(63, HTTP +shareConfig.share_url);
                    }else {
                        Preference.setString(63, shareConfig.share_url);
                    }
                    break;
                case 3:
                    Preference.setString(64, shareConfig.share_key);
                    if (!shareConfig.share_url.startsWith(HTTP) && !shareConfig.share_url.startsWith("https://")){
                        Preference.setString(65, HTTP +shareConfig.share_url);
                    }else {
                        Preference.setString(65, shareConfig.share_url);
                    }
                    break;
            }
            // Refreshes the labels, shows a confirmation toast, clears ShareConfigLoader's share
            // records and then closes this screen, so each successful pick ends the session.
            initDate();
            ToastUtils.showMessage("设置分享配置成功");
            ShareConfigLoader.clearShareRecords();
            finish();
        }
    }

    /**
     * Used by ShareConfigListActivity to build its result; the config travels under SHARE_CONFIG
     * as a parcelable extra.
     */
    public static Intent getResultIntent(ShareConfig config) {
        Intent intent = new Intent();
        intent.putExtra(SHARE_CONFIG, config);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
