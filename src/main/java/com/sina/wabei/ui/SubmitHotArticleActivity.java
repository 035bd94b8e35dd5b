/*
 * Lets the user submit an article link. onCreate binds views, adds a Submit text button to the
 * title bar, and sets tip and instruction text from preferences with string defaults. onResume
 * copies clipboard text that looks like a URL into the input. submit validates the input and sends
 * it through RxHttp; on success it clears the clipboard and closes the screen.
 */
package com.sina.wabei.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.util.ClipboardUtils;
import com.sina.wabei.util.DensityUtils;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.ToastUtils;

import java.util.Map;
import java.util.regex.Pattern;

@TitleBarActivity.ToolBar(title = R.string.submit_hot_article)
public class SubmitHotArticleActivity extends TitleBarActivity {

    @BindView(R.id.et_submit)
    EditText mSubmitEdittext;
    @BindView(R.id.tv_submit_tip)
    TextView mSubmitTipTextView;
    @BindView(R.id.tv_submit_instruction)
    TextView mSubmitInstructionTextView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_hot_article);
        unbinder = ButterKnife.bind(this);

        TextView textView = new TextView(this);
        textView.setId(R.id.menu_share);
        textView.setGravity(Gravity.CENTER);
        // 4dp converted to pixels is the button padding, and three times that (12dp) is its right
        // margin.
        int padding = DensityUtils.dp2px(App.getAppContext(), 4.0f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(App.getResourcesColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        textView.setText(App.getStr(R.string.submit));
        textView.setOnClickListener(v -> submit());
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.rightMargin = padding * 3;
        linearParams.gravity = Gravity.CENTER_VERTICAL;
        mTitleBar.addMenuView(textView, linearParams);
        mSubmitTipTextView.setText(Preference.getString(92,App.getStr(R.string.submit_hot_article_tips)));
        mSubmitInstructionTextView.setText(Preference.getString(93,App.getStr(R.string.submit_hot_article_instruction)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CharSequence clipboardText = ClipboardUtils.getText(this);
        // Pasting needs the trimmed clipboard text to pass checkUrl, but the untrimmed text goes
        // into the field, with the cursor placed at its end.
        if (!TextUtils.isEmpty(clipboardText) && checkUrl(clipboardText.toString().trim())) {
            mSubmitEdittext.setText(clipboardText);
            mSubmitEdittext.setSelection(clipboardText.length());
        }
    }

    private void submit() {
        // The trimmed input is checked in order: empty shows one toast, a non-URL shows another,
        // and otherwise the request goes out with the text as its parameter.
        String text = mSubmitEdittext.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(R.string.info_empty);
        } else if (!checkUrl(text)) {
            ToastUtils.showToast(R.string.not_url);
        } else {
            RxHttp.requestWithParams("submit_hot_article", result -> {
                        ToastUtils.showSuccess(R.string.submit_success);
                        // Clearing the clipboard keeps onResume from pasting the same link again
                        // on a later visit.
                        ClipboardUtils.setText(SubmitHotArticleActivity.this, "");
                        finish();
                    }, (error, throwable) -> {
                        // A true error flag is treated as a network failure. Otherwise the
                        // throwable message is parsed as JSON and its message field is shown, with
                        // a generic failure toast when that field is missing or empty.
                        if (error) {
                            ToastUtils.showError(R.string.no_network);
                        } else {
                            Map<String, String> map = JsonUtil.toMap(throwable.getMessage());
                            String message = null;
                            if (map != null) {
                                message = map.get("message");
                            }
                            if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(SubmitHotArticleActivity.this, message, Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtils.showError(R.string.submit_fail);
                            }
                        }
                    },
                    text);
        }
    }

    private boolean checkUrl(String url) {
        String regex = "[a-zA-Z]+://[^\\s]*";
        Pattern pattern = Pattern.compile(regex);
        // Empty input is rejected before any matching.
        return !TextUtils.isEmpty(url) && pattern.matcher(url).matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
