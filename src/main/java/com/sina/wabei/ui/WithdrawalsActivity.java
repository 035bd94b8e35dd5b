/*
 * Shows the withdrawal options screen, with one row each for phone, Alipay and WeChat, each shown
 * or hidden by a channel map parsed from a preference JSON string. Each row opens its own
 * withdrawal activity, the title bar menu opens the withdrawal list, and a banner ad loads into
 * the bottom panel. The description texts are read from preferences, with bundled string resources
 * passed as defaults.
 */
package com.sina.wabei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.click.ThrottledClickListener;
import com.sina.wabei.ad.AdUtils;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.NumberParser;
import com.sina.wabei.util.TaskRunner;

import java.util.Map;

@TitleBarActivity.ToolBar(title = R.string.withdrawals)
public class WithdrawalsActivity extends TitleBarActivity {
  /**
   * Parsed channel values: 0 hides the matching row and any other value shows it. Any value the
   * parse block does not assign keeps Java's default of 0.
   */
  private int mMobile, mAlipay, mWechat;

  @BindView(R.id.tv_withdrawals_des)
  TextView withdrawalsDes;

  @BindView(R.id.rl_phone)
  RelativeLayout phoneLayout;

  @BindView(R.id.tv_cost_des1)
  TextView costDes1;

  @BindView(R.id.rl_pay)
  RelativeLayout payLayout;

  @BindView(R.id.tv_cost_des2)
  TextView costDes2;

  @BindView(R.id.ll_bottom_panel)
  RelativeLayout mBottomPanel;

  @BindView(R.id.rl_wechat_pay)
  RelativeLayout wechatLayout;

  @BindView(R.id.tv_wechat_des2)
  TextView wechat_des2;

  private Unbinder unbinder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdrawals);
    unbinder = ButterKnife.bind(this);

    getTitleBar().addMenuItem(R.id.menu_open, R.string.withdrawals_list, new ThrottledClickListener(this::onMenuOpenClick));

    // Read which withdrawal channels are enabled
    final String channel = Preference.getString(115);
    // The visibility checks below read the values this block assigns. For example, parsed values
    // mobile=1, alipay=0 and wechat=2 show the phone and WeChat rows and hide the pay row.
    TaskRunner.runSafely(() -> {
      Map<String, String> channelMap = JsonUtil.toMap(channel);
      mMobile = NumberParser.parseInt(channelMap.get("mobile"));
      mAlipay = NumberParser.parseInt(channelMap.get("alipay"));
      mWechat = NumberParser.parseInt(channelMap.get("wechat"));
    });

    // GONE rather than INVISIBLE, so a disabled channel takes no space in the layout.
    phoneLayout.setVisibility(mMobile == 0 ? View.GONE : View.VISIBLE);
    payLayout.setVisibility(mAlipay == 0 ? View.GONE : View.VISIBLE);
    wechatLayout.setVisibility(mWechat == 0 ? View.GONE : View.VISIBLE);
    // The second argument to Preference.getString supplies the bundled resource text as the
    // default.
    withdrawalsDes.setText(Preference.getString(45, App.getStr(R.string.withdrawals_info)));
    costDes1.setText(Preference.getString(44, App.getStr(R.string.phone_cost_des)));
    costDes2.setText(Preference.getString(43, App.getStr(R.string.pay_cost_des)));
    wechat_des2.setText(Preference.getString(116, App.getStr(R.string.wechat_cost_des)));

    // Rows hidden above still get listeners, but a GONE view cannot be tapped.
    phoneLayout.setOnClickListener(new ThrottledClickListener(this::onPhoneClick));
    payLayout.setOnClickListener(new ThrottledClickListener(this::onPayClick));
    wechatLayout.setOnClickListener(new ThrottledClickListener(this::onWechatClick));

    // The banner goes into mBottomPanel, which is only set once ButterKnife.bind has run above.
    AdUtils.loadBannerAd(this, mBottomPanel);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  private void onPhoneClick(View view) {
    Intent intent = new Intent(this, WithdrawalsByPhoneActivity.class);
    startActivity(intent);
  }

  private void onPayClick(View view) {
    Intent intent = new Intent(this, WithdrawalsByPayActivity.class);
    startActivity(intent);
  }

  private void onWechatClick(View view) {
    Intent intent = new Intent(this, WithdrawalsByWechatActivity.class);
    startActivity(intent);
  }

  private void onMenuOpenClick(View view) {
    startActivity(new Intent(WithdrawalsActivity.this, UserWithdrawActivity.class));
  }

}
