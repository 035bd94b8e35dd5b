/*
 * Chooses the server address kept in string preference key 13 and then restarts the app. The label
 * shows the current base URL from RequestUtils, and the editor is prefilled with the stored value.
 * Three buttons store an empty string, a fixed test URL or the typed text. Each one then calls
 * clearUserInfo, which drops login state, finishes every activity, launches the splash screen in a
 * new task and kills the current process.
 */
package com.sina.wabei.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.ActivityStack;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.anim.AnimationUtils;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.share.AccessTokenKeeper;
import com.sina.wabei.ui.SplashActivity;
import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.ui.TitleBarFragment;
import com.sina.wabei.util.ClipboardUtils;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.util.UmengManager;

@TitleBarActivity.ToolBar(title = R.string.interface_set)
public class DebugConfigFragment extends TitleBarFragment {

    private Unbinder unbinder;

    @BindView(R.id.tv_old_url)
    TextView mDefaultUrl;
    @BindView(R.id.et_server_url)
    EditText mEidtor;

    @Nullable
    @Override
    public View onCreateView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_config, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDefaultUrl.setText(App.getStr(R.string.old_server_url, RequestUtils.getBaseUrl()));
        mDefaultUrl.setOnLongClickListener(v -> {
            // A long press copies this fixed address, not the base URL shown in the label.
            ClipboardUtils.copyToClipboard("http://www.server.example");
            ToastUtils.showToastRes(R.string.copy_complete);
            return true;
        });

        String debugUrl = Preference.getString(13);
        mEidtor.setText(debugUrl);

        view.findViewById(R.id.btn_default).setOnClickListener(v -> {
            Preference.setString(13, "");
            clearUserInfo();
        });

        view.findViewById(R.id.btn_debug_url).setOnClickListener(v -> {
            Preference.setString(13, "http://test.server.example/");
            clearUserInfo();
        });

        view.findViewById(R.id.btn_use).setOnClickListener(v -> {
            Editable text = mEidtor.getText();
            // isEmpty is true only for null or zero length, so whitespace-only input is accepted
            // and stored as is.
            if (TextUtils.isEmpty(text)) {
                AnimationUtils.startShake(mEidtor);
            } else {
                Preference.setString(13, text.toString());
                clearUserInfo();
            }
        });
    }

    /**
     * The order matters. The push alias, tokens and user data are cleared, then all activities
     * finish. The splash screen is started with FLAG_ACTIVITY_NEW_TASK because no activity is left
     * to host it. killProcess must come last, because nothing after it runs. The splash screen
     * then starts in a fresh process.
     */
    private void clearUserInfo() {
        UmengManager.getInstance().removeAlias2();
        AccessTokenKeeper.clear(App.getAppContext());
        App.clearUserInfo();
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against onCreateView never having run, which would leave unbinder unset.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
