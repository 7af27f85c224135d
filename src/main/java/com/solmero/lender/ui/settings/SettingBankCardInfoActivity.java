/*
 * Shows the bound bank card or, when there is none, a no-card layout. onCreate reads the bankInfo
 * and realName extras before calling super.onCreate. getLayoutId and initViews then both base
 * their choice on whether bankAccount holds a non-empty card number. The public methods that take
 * a View handle unbinding, the supported-bank list and recharging.
 */
package com.solmero.lender.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.api.content.GetBankInfoRequestContent;
import com.solmero.lender.net.api_v2.content.BankAccountDetails;
import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;
import com.solmero.lender.ui.account.payment.RechargeActivity;
import com.growingio.android.sdk.collection.GrowingIO;

import com.solmero.android.util.extra.StringUtils;

public class SettingBankCardInfoActivity extends BaseFragmentActivity {

  private BankAccountDetails bankAccount;

  private TextView bankNameView;
  private TextView cardNumView;
  private TextView realNameView;
  private TextView idCardView;

  private String realName;
  private String idCard;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setTitle(R.string.bank_card_info_title);
    // Without the extra, bankAccount stays null, which selects the no-card layout.
    if (getIntent().hasExtra("bankInfo")) {
      bankAccount = (BankAccountDetails) getIntent().getSerializableExtra("bankInfo");
    }
    realName = getIntent().getStringExtra("realName");
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    // Same test as getLayoutId: the no-card layout lacks these fields, so the method returns
    // before looking them up.
    if (bankAccount == null || StringUtils.isEmpty(bankAccount.getData().getCardNum())) {
      return;
    }

    bankNameView = (TextView) findView(R.id.txt_bank_card_bank);
    cardNumView = (TextView) findView(R.id.txt_bank_card_number);
    realNameView = (TextView) findView(R.id.txt_bank_card_holder);
    idCardView = (TextView) findView(R.id.txt_bank_card_id_card);

    bankNameView.setText(bankAccount.getData().getCardBankNm());
    cardNumView.setText(bankAccount.getData().getCardNum());
    realNameView.setText(realName);

    // The id card number comes from the cached user profile, not from the intent.
    idCard = (UserProfileUtils.getInstance().getUserProfile().getIdCard());

    if (StringUtils.isEmpty(idCard)) {
      idCardView.setText(getString(R.string.bank_card_no_id_card));
    } else {
      idCardView.setText(idCard);
    }

    // growingio 忽略所有含有销账银行卡信息的控件
    GrowingIO.ignoredView(cardNumView);
    GrowingIO.ignoredView(bankNameView);
    GrowingIO.ignoredView(idCardView);
    GrowingIO.ignoredView(realNameView);
  }

  @Override
  protected int getLayoutId() {
    // Card data with an empty card number counts as no card, so that case also gets the none
    // layout.
    return bankAccount != null && !StringUtils.isEmpty(bankAccount.getData().getCardNum()) ?
        R.layout.activity_setting_bank_card_info : R.layout.activity_setting_bank_card_none;
  }

  public void unbound(View v) {
    Intent intent = new Intent(this, SettingUnboundBankCardActivity.class);
    // Wraps the current card data in request content for the unbind screen; it reads bankAccount
    // without a null check.
    intent.putExtra("bankInfo", new GetBankInfoRequestContent(bankAccount.getData()));
    startActivity(intent);
  }

  public void bankList(View v) {
    Intent intent = new Intent(this, BlankActivity.class);
    // BlankActivity is given only a layout id, here the supported-bank list.
    intent.putExtra("layoutId", R.layout.activity_supported_bank);
    startActivity(intent);
  }

  public void recharge(View v) {
    EventsUtils.trackClick(com.solmero.lender.common.EventsUtils.EventClicks.PAYMENT_RECHARGE);
    // The click is tracked first. A user without a real name goes to authentication; everyone else
    // goes straight to recharge.
    if (StringUtils.isEmpty(UserProfileUtils.getInstance().getUserProfile().getRealName())) {
      startActivity(new Intent(this, RealNameAuthenticationActivity.class));
    } else {
      startActivity(new Intent(this, RechargeActivity.class));
    }
  }
}
