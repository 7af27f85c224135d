/*
 * Displays a finished withdrawal: the destination bank and card tail, the withdrawn amount, the
 * fee and their sum, all taken from the launching intent and formatted in init. No request is
 * made, and the only handled click is the finish button, which goes back.
 */
package com.solmero.lender.ui.account.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.PageTrack;
import unnamed.MoneyFormatter;

/**
 * 提现结果.
 */
@PageTrack(name = "TX_CG")
public class WithdrawResultActivity extends BaseFragmentActivity {

  @Res(R.id.btn_finish)
  private Button btnFinish;

  @Res(R.id.txt_withdraw_to)
  private TextView txtWithdrawTo;

  @Res(R.id.txt_withdraw_amount)
  private TextView txtWithdrawAmount;
  @Res(R.id.txt_withdraw_fee)
  private TextView txtWithdrawFee;

  @Res(R.id.txt_withdraw_total_fee)
  private TextView txtWithdrawTotalFee;

  private String bankName;
  private String bankCardTailNum;
  /**
   * Missing amount or fee extras default to 0, so the total then equals whichever value is
   * present.
   */
  private double withdrawAmount;
  private double withdrawFee;
  private double totalFee;

  @Override
  protected void init(Bundle savedInstanceState) {
    setTitle(R.string.WithdrawResult);
    // the layout is shared with the newer result screen, whose Finish (btnFinish) this screen does not handle
    findViewById(R.id.btnFinish).setVisibility(View.GONE);
    // Placeholders that are overwritten later in this same init call.
    txtWithdrawTo.setText("--");
    txtWithdrawAmount.setText("--");
    txtWithdrawFee.setText("--");
    txtWithdrawTotalFee.setText("--");

    bankName = getIntent().getStringExtra("bankName");
    bankCardTailNum = getIntent().getStringExtra("bankCardTailNum");
    withdrawAmount = getIntent().getDoubleExtra("withdrawAmount", 0);
    withdrawFee = getIntent().getDoubleExtra("withdrawFee", 0);
    // The total is amount plus fee; for example, 100 withdrawn with a fee of 2 shows a total of
    // 102 after formatting.
    totalFee = withdrawAmount + withdrawFee;

    // WithdrawToDesc takes the bank name first and the card tail second; a missing extra reaches
    // the format as null.
    txtWithdrawTo.setText(getString(R.string.WithdrawToDesc, bankName, bankCardTailNum));
    txtWithdrawAmount.setText(MoneyFormatter.format(withdrawAmount));
    txtWithdrawFee.setText(MoneyFormatter.format(withdrawFee));
    txtWithdrawTotalFee.setText(MoneyFormatter.format(totalFee));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_withdraw_result;
  }

  @Instrumented
  public void onClick(View v) {
    // Reports the click to the GrowingIO agent, then the finish button returns to the previous
    // screen.
    VdsAgent.onClick(this, v);
    if (v == btnFinish) {
      onBackPressed();
    }
  }
}
