/*
 * Shows the outcome of a submitted withdrawal. It plays a success animation in a fixed rectangle
 * and reads bank name, card tail number, amount and fee from the launching intent to fill the step
 * texts. Social topics and banners load into two embedded fragments. Both the Finish button and
 * back navigation route to the account screen and close this activity.
 */
package com.solmero.lender.ui.presentation.wallet.withdraw;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.lender.animation.ResultAnimator;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.assetmgr.debtsell.HorizontalSocialFragment;
import com.solmero.lender.ui.presentation.banner.SuccessBannerFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

public class WithdrawResultActivity extends AppActivity {
  private LottieAnimationView lottieView;
  private TextView txtAmount;
  private TextView tvStepOneText2;
  private TextView tvStepOneText3;
  private TextView tvStepTwoText1;
  private HorizontalSocialFragment hsFragment;
  private SuccessBannerFragment bannerFragment;

  private String bankName, bankCardTailNum;
  private double withdrawAmount, withdrawFee;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw_result);

    // The rectangle starts at the 2p left margin and the result-page top margin and is a square of
    // the success icon size; with left 16 px, top 40 px and size 48 px it spans (16, 40) to (64,
    // 88).
    Rect rect = new Rect();
    rect.left = getResources().getDimensionPixelSize(R.dimen.p_2p);
    rect.top = getResources().getDimensionPixelSize(R.dimen.debtsellresult_margin_top);
    rect.right = rect.left + getResources().getDimensionPixelSize(R.dimen.debtsellresult_success_icon_size);
    rect.bottom = rect.top + getResources().getDimensionPixelSize(R.dimen.debtsellresult_success_icon_size);
    ResultAnimator.playResultAnimation(this, "resultpage/success.json", rect);

    // init runs after setContentView because it looks up views and fragments in this layout.
    init();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Guarded because onDestroy can run without init having assigned the fragment.
    if (hsFragment != null) hsFragment.clearCards();
  }

  @Instrumented public void onClick(View view) {
    VdsAgent.onClick(this, view);
    switch (view.getId()) {
      // Only btnFinish is handled; any other id leaves the switch without action.
      case R.id.btnFinish:
        RouteNavigator.navigate(this, "dr-lender://root/account", null);
        finish();
    }
  }

  private void init() {
    bankName = getIntent().getStringExtra("bankName");
    bankCardTailNum = getIntent().getStringExtra("bankCardTailNum");
    // Amount and fee default to 0 when the extras are missing, which hides the fee line and makes
    // the received amount equal the requested amount.
    withdrawAmount = getIntent().getDoubleExtra("withdrawAmount",0d);
    withdrawFee = getIntent().getDoubleExtra("withdrawFee",0d);

    lottieView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
    // Progress 1 puts the animation view on its final frame.
    lottieView.setProgress(1f);
    txtAmount = (TextView) findViewById(R.id.txtAmount);
    tvStepOneText2 = (TextView) findViewById(R.id.tvStepOneText2);
    tvStepOneText3 = (TextView) findViewById(R.id.tvStepOneText3);
    tvStepTwoText1 = (TextView) findViewById(R.id.tvStepTwoText1);
    // the layout is shared with the older result screen, whose Finish (btn_finish) this screen does not handle
    findViewById(R.id.btn_finish).setVisibility(View.GONE);
    hsFragment = (HorizontalSocialFragment) getSupportFragmentManager().findFragmentById(R.id.hsFragment);
    hsFragment.loadTopics("iHotopic6");
    bannerFragment = (SuccessBannerFragment) getSupportFragmentManager().findFragmentById(R.id.banner);
    bannerFragment.loadBanners("bWithdraw");

    txtAmount.setText(getString(R.string.withdrawresult_applayfor, SpanUtils.Formatters.getAmountFormatter().format(withdrawAmount)));
    tvStepOneText2.setText(getString(R.string.withdrawresult_to, bankName,bankCardTailNum));
    // Double.compare returns 0 only for an exact 0.0, treating -0.0 as different, so any other fee
    // value shows the fee line.
    tvStepOneText3.setVisibility(Double.compare(withdrawFee, 0d) == 0 ? View.GONE : View.VISIBLE);
    tvStepOneText3.setText(getString(R.string.debtsellresult_fee, SpanUtils.Formatters.getAmountFormatter().format(withdrawFee)));
    // Received amount is amount minus fee; 1000 with a fee of 2 shows 998 through the shared
    // amount formatter.
    tvStepTwoText1.setText(getString(R.string.withdrawresult_actual_receive, SpanUtils.Formatters.getAmountFormatter().format(withdrawAmount - withdrawFee)));
  }

  /**
   * Mirrors the Finish button: routes to the account screen, finishes and returns true.
   */
  @Override public final boolean onBackFinish() {
    RouteNavigator.navigate(this, "dr-lender://root/account", null);
    finish();
    return true;
  }
}
