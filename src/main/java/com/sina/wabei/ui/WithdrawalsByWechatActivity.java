/*
 * Lets a signed-in user withdraw balance to WeChat by picking one of several amount tiles and
 * entering a name. Options are pairs of amounts parsed from JSON: the first is shown and sent to
 * the server, and the second is the balance the user must have. onCreate loads the cached options
 * and name from Preference. refreshWechatWithdrawSET then fetches the server config and rebuilds
 * the tiles through resetToldValue and addToldValue. The OK button checks balance, name and WeChat
 * binding before withDraw posts the selected amount, using the position field that the tile
 * listener sets.
 */
package com.sina.wabei.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.rxhttp.RequestTracker;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.share.AuthorizeManager;
import com.sina.wabei.share.config.ShareConstants;
import com.sina.wabei.share.impl.WeixinImpl;
import com.sina.wabei.ui.dialog.BindWechatDialog;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.NumberParser;
import com.sina.wabei.util.SpanUtils;
import com.sina.wabei.util.StringUtils;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.widget.CardTextView;
import com.sina.wabei.widget.FixedGridLayout;

import java.util.ArrayList;
import java.util.Map;

@TitleBarActivity.ToolBar(title = R.string.wechat_cost_name)
public class WithdrawalsByWechatActivity extends TitleBarActivity {

    @BindView(R.id.tl_cold)
    FixedGridLayout mTabLayout;

    @BindView(R.id.tv_ok)
    CardTextView mOk;

    @BindView(R.id.tv_withdrawals_des)
    TextView withdrawalsDes;

    @BindView(R.id.et_account1_editor)
    EditText mAccount1Editor;

    /**
     * Set from the type field of the config response: 0 means not bound, with the URL kept in
     * mBindWxAccountUrl, and 1 means bound.
     */
    private boolean isBindWxAccount;
    private String mBindWxAccountUrl;

    /**
     * Created on the first OK press by a user without WeChat binding, then reused.
     */
    private BindWechatDialog bindWechatDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_withdrawals);
        ButterKnife.bind(this);

        // refreshWechatWithdrawSET soon replaces this with an updating dialog, and withDraw shows
        // whatever instance the field then holds.
        this.dialog = new MyProgressDialog(this, R.string.commiting);

        // Key 117 holds the name saved after the last successful withdrawal and is cleared when a
        // withdrawal fails.
        String account = Preference.getString(117);
        if (!TextUtils.isEmpty(account)) {
            mAccount1Editor.setText(account);
        }


        // Key 118 may hold HTML description text; otherwise the built-in text is rendered.
        withdrawalsDes.setText(Html.fromHtml((Preference.getString(118, "提现说明：“姓名”要和“微信钱包”的“银行卡姓名”一致，如果“微信钱包”没有绑定银行卡，请先绑定银行卡！"))));
        // Key 119 caches the options JSON stored by resetToldValue. For the default pair 10, 11
        // the tile reads 10, a flag reads 11, and the balance must be at least 11.
        alipayList = JsonUtil.fromJsonList(Preference.getString(119, "[[\"10\",\"11\"],[\"20\",\"20\"],[\"50\",\"50\"],[\"100\",\"100\"]]"), float[].class);

        // Fall back to the default options when the stored config is missing or too short
        if (alipayList == null || alipayList.isEmpty() || 3 > alipayList.size()) {
            alipayList = new ArrayList<>();
            alipayList.addAll(JsonUtil.fromJsonList("[[\"10\",\"11\"],[\"20\",\"20\"],[\"50\",\"50\"],[\"100\",\"100\"]]", float[].class));
        }

        mTencentWx = (WeixinImpl) AuthorizeManager.get().getInstance(this,
                WeixinImpl.class, ShareConstants.DEFAULT_WX_ID, true);

        // The callback receives the current user, and its money is captured once as goldValue for
        // the balance text, the config fetch and the tile listener.
        App.userAction(userInfo -> {

            //初始化数据（提现金额）
            final TextView payValueTV = (TextView) findViewById(R.id.tv_gold_value);
            final float goldValue = ((UserInfo) userInfo).money;
            payValueTV.setText(App.getStr(R.string.withdrawals_pay_value, goldValue));
            SpanUtils.setColoredText(payValueTV, App.getResourcesColor(R.color.holo_red_light), true, goldValue + "元");
            // Scales the balance figure inside the text by 1.2.
            SpanUtils.setRelativeSize(payValueTV, 1.2f, goldValue);

            //微信提现设置
            refreshWechatWithdrawSET(goldValue);


            // Warns when the tapped option needs more than the balance but still records it; the
            // OK handler does the actual blocking. Negative positions are ignored, so the previous
            // choice stays.
            mTabLayout.setOnSelectListener((position, tab) -> {
                if (0 <= position) {
                    float goldValueByLocal = getGoldValueByLocal(alipayList, position);
                    if (goldValue < goldValueByLocal) {
                        ToastUtils.showMessage(App.getStr(R.string.money_pay_so_little, goldValueByLocal));
                    }
                    this.position = position;
                }
            });
        });

        mOk.setOnClickListener(v -> {
            App.userAction(userInfo -> {
                // Re-reads the user at click time, so the balance check uses current money rather
                // than the onCreate value. Checks run in order (balance, non-empty name, WeChat
                // binding), and withDraw runs only when all pass.
                final float goldValueByLocal = getGoldValueByLocal(alipayList,position);
                UserInfo useinfo = (UserInfo) userInfo;
                if (useinfo.money < goldValueByLocal) {
                    ToastUtils.showToastRes(R.string.gold_short);
                } else if (TextUtils.isEmpty(mAccount1Editor.getText().toString())) {
                    ToastUtils.showMessage("请填写真实姓名");
                } else if (!useinfo.isBindWx()) {
                    if (bindWechatDialog == null) {
                        bindWechatDialog = new BindWechatDialog(this);
                    }
                    bindWechatDialog.show();
                } else {
                    withDraw(alipayList);
                }
            });

        });

    }

    /**
     * Index of the chosen option; it starts at 0, so without a tap the first option is used for
     * both the balance check and the request.
     */
    int position;
    MyProgressDialog dialog;
    ArrayList<float[]> alipayList;
    private WeixinImpl mTencentWx;

    /**
     * On success it records the binding state and rebuilds the tiles from the returned options. On
     * failure it appends tiles from the current list, using value as the balance, and reattaches
     * the selection listener with that value.
     */
    private void refreshWechatWithdrawSET(float value) {

        dialog = new MyProgressDialog(this, R.string.updateing);
        dialog.show();
        RxHttp.requestWithCallback("wechat_withdrawal_config", (jsonData) -> {
            // The response may arrive after the activity is gone; returning early avoids touching
            // destroyed views.
            if (isDestory()) {
                return;
            }
            if (null != dialog) dialog.dismiss();
            // The config arrives as a JSON object string in the title field and is read as a flat
            // string map.
            final Map<String, String> map = JsonUtil.toMap(jsonData.title);
            // A missing or unparsable type yields -1 and falls through to the logging branch.
            final int isBind = NumberParser.parseInt(map.get("type"), -1);
            if (isBind == 0) {
                this.isBindWxAccount = false;
                this.mBindWxAccountUrl = map.get("url");
            } else if (isBind == 1) {
                this.isBindWxAccount = true;
            } else {
                Logger.e("不支持的类型");
            }
            String wechat = map.get("wechat_withdrawal_set");
            resetToldValue(wechat);
        }, (code, throwable) -> {
            if (null != dialog) dialog.dismiss();
            // Tiles are appended without clearing; index 0 is preselected when its required amount
            // is within value.
            addToldValue(alipayList, value, 0);
            mTabLayout.setOnSelectListener((position, tab) -> {
                if (0 <= position) {
                    float goldValueByLocal = getGoldValueByLocal(alipayList, position);
                    if (value < goldValueByLocal) {
                        ToastUtils.showMessage(App.getStr(R.string.money_pay_so_little, goldValueByLocal));
                    }
                    this.position = position;
                }


            });


        });


    }

    /**
     * A non-empty options string is persisted under key 119 for the next onCreate; a null or empty
     * one falls back to the defaults without being stored. A result that is null or has fewer than
     * three pairs is replaced by the four default pairs. Old tiles are removed before rebuilding
     * against the app-wide user's current money.
     */
    public void resetToldValue(String toldValue) {
        if (!TextUtils.isEmpty(toldValue)) {
            Preference.setString(119, toldValue);
        } else {
            toldValue = "[[\"10\",\"11\"],[\"20\",\"20\"],[\"50\",\"50\"],[\"100\",\"100\"]]";
        }
        alipayList = JsonUtil.fromJsonList(toldValue, float[].class);
        // Fall back to the default options when the config is missing or too short
        if (alipayList == null || alipayList.isEmpty() || 3 > alipayList.size()) {
            alipayList = new ArrayList<>();
            alipayList.addAll(JsonUtil.fromJsonList("[[\"10\",\"11\"],[\"20\",\"20\"],[\"50\",\"50\"],[\"100\",\"100\"]]", float[].class));
        }
        mTabLayout.removeAllViews();
        addToldValue(alipayList, App.getUser().money, 0);
    }

    /**
     * Returns the required balance for option id, which is the second element of a two-element
     * pair, or else 0. Negative ids return 0. If reading the list throws, ids below 4 take a value
     * from a built-in table and larger ids stay 0.
     */
    private float getGoldValueByLocal(ArrayList<float[]> list, int id) {
        float result = 0;
        if (id >= 0) {
            try {
                if (list != null || list.size() > id) {
                    float[] floats = list.get(id);
                    if (floats != null && floats.length == 2) {
                        result = floats[1];
                    }
                }
            } catch (Exception e) {
                if (id < 4) {
                    float[] number = new float[]{11, 30, 50, 100};
                    result = number[id];
                }
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the amount sent to the server for option id, which is the first element of the pair.
     * It follows the same 0 and exception rules as getGoldValueByLocal but uses a different table.
     */
    private float getGoldValueByServer(ArrayList<float[]> list, int id) {
        float result = 0;
        if (id >= 0) {
            try {
                if (list != null || list.size() > id) {
                    float[] floats = list.get(id);
                    if (floats != null && floats.length == 2) {
                        result = floats[0];
                    }
                }
            } catch (Exception e) {
                if (id < 4) {
                    float[] number = new float[]{10, 30, 50, 100};
                    result = number[id];
                }
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the tile title, which is the first element when p has exactly two entries, otherwise
     * 0.
     */
    private float getGoldTitle(float[] p, int id) {
        float result = 0;
        try {
            if (p != null && p.length == 2) {
                result = p[0];
            }
        } catch (Exception e) {
            if (id < 4) {
                float[] number = new float[]{10, 30, 50, 100};
                result = number[id];
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the second element of p, used for the tile's flag line and the selection check, or 0
     * when p is null or not two long.
     */
    private float getGoldValue(float[] p, int id) {
        float result = 0;
        try {
            if (p != null && p.length == 2) {
                result = p[1];
            }
        } catch (Exception e) {
            if (id < 4) {
                float[] number = new float[]{11, 30, 50, 100};
                result = number[id];
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends one inflated tile per pair to mTabLayout without clearing existing ones. The flag
     * line appears only when the two amounts differ, as with 10 and 11. selectedId is selected
     * only if its required amount does not exceed goldValue: with a balance of 20 and pair 10, 11,
     * index 0 is selected, but with 5 it is not.
     */
    private void addToldValue(ArrayList<float[]> list, float goldValue, int selectedId) {
        for (int i = 0; i < list.size(); i++) {
            LinearLayout tabLayout = (LinearLayout) View.inflate(this, R.layout.withdrawals_text_item, null);
            float p_1 = getGoldTitle(list.get(i), i);
            float p_2 = getGoldValue(list.get(i), i);
            ((TextView) tabLayout.findViewById(R.id.tv_gold_value)).setText(App.getStr(R.string.gold_value, StringUtils.trimTrailingZeros(p_1 + "")));
            TextView gold_flag = ((TextView) tabLayout.findViewById(R.id.tv_gold_flag));
            if (p_1 != p_2) {
                gold_flag.setText(App.getStr(R.string.gold_value1, StringUtils.trimTrailingZeros(p_2 + "")));
                gold_flag.setVisibility(View.VISIBLE);
            } else gold_flag.setVisibility(View.GONE);
            mTabLayout.addView(tabLayout);
            if (i == selectedId && p_2 <= goldValue) {
                mTabLayout.setSelectPosition(selectedId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Submits the server amount for the current position along with the entered name. On success
     * the name is saved under key 117, finish is requested, and resetToldValue still caches the
     * options from the response. On failure the saved name is cleared before the destroyed check,
     * so it is cleared even when no UI remains.
     */
    public void withDraw(ArrayList<float[]> alipayList) {


        dialog.show();


        final float goldValueByServer = getGoldValueByServer(alipayList, position);
        RxHttp.requestWithParams("wechat_user_cash",
                (jsonData) -> {
                    if (isDestory()) return;
                    dialog.dismiss();
                    Preference.setString(117, mAccount1Editor.getText().toString());
                    ToastUtils.showPromptRes(R.string.withdraw_pay_send_complete);
                    finish();
                    Map<String, String> map = JsonUtil.toMap(jsonData.title);
                    String showAlipayListConfig = map.get("wechat_withdrawal_set");
                    resetToldValue(showAlipayListConfig);
                }, (code, throwable) -> {
                    Preference.setString(117, "");
                    if (isDestory()) return;
                    dialog.dismiss();
                    // Each addTag pairs a message resource with a server error code, and
                    // withdraw_pay_fail plus the throwable go to the builder.
                    new RequestTracker.Builder(R.string.withdraw_pay_fail,throwable)
                            .addTag(R.string.payee_name_empty,201016)
                            .addTag(R.string.chinese_name_info,201017)
                            .addTag(R.string.payee_name_len_error,201018)
                            .addTag(R.string.alipay_account_empty,201019)
                            .addTag(R.string.mobileNum_not_support,201003)
                            .addTag(R.string.not_sufficient_funds,201022)
                            .addTag(R.string.not_sufficient_funds,100006)
                            .addTag(R.string.wechat_withdraw_100006,100006)
                            .addTag(R.string.wechat_withdraw_100007,100007)
                            .addTag(R.string.wechat_withdraw_100008,100008)
                            .addTag(R.string.wechat_withdraw_201020,201020)
                            .addTag(R.string.wechat_withdraw_201031,201031)
                            .addTag(R.string.wechat_withdraw_201029,201029)
                            .addTag(R.string.wechat_withdraw_100002,100002)
                            .addTag(R.string.wechat_withdraw_100032,100032)
                            .addTag(R.string.wechat_withdraw_201023,201023)
                            .dismiss();

                }, goldValueByServer, mAccount1Editor.getText());
    }

    /**
     * Dismisses and drops the progress dialog before teardown; network callbacks check isDestory()
     * and skip touching it afterwards.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }


}
