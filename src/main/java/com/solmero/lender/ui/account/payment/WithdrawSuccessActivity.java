/*
 * A withdrawal-success page whose two handlers switch to a main tab through TabNavigator: Mine for
 * the account and Financing for the investment list. Both handlers take a View, so they match the
 * click-handler signature.
 */
package com.solmero.lender.ui.account.payment;

import android.os.Bundle;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.main.MainTab;

import unnamed.TabNavigator;

public class WithdrawSuccessActivity extends BaseFragmentActivity {

  @Override
  protected void init(Bundle savedInstanceState) {
    setTitle(R.string.WithdrawResult);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_withdraw_success;
  }

  public void goAccount(View view) {
    TabNavigator.switchTab(this, MainTab.Mine);
  }

  public void goInvestList(View view) {
    TabNavigator.switchTab(this, MainTab.Financing);
  }
}
