/*
 * Shows the screen that ends the registration guide. It loads a recommended plan with a silent
 * request, fills in the plan's rate, name and recommendation tags, and links to the plan's detail
 * page. onSetup starts the load and wires the continue button. The reply handler fills the views
 * and only then attaches the detail listener with the loaded plan.
 */
package com.solmero.lender.ui.account.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail.Tag;
import com.solmero.lender.ui.loan.PlanDetailsActivity;

import java.util.List;

import unnamed.RegistrationRequest;
import unnamed.CompletedContinueListener;
import unnamed.RegistrationCallback;
import unnamed.PlanDetailClickListener;
import unnamed.MoneyFormatter;
import unnamed.ApiRequest2;

public class RegistGuidelineCompletedActivity extends BaseFragmentActivity {

  @Res(R.id.txt_rate)
  private TextView txtRate;
  @Res(R.id.txt_rate_description)
  private TextView txtRateDescription;
  @Res(R.id.txt_plan_name)
  private TextView tvPlanName;
  @Res(R.id.txt_recommendation)
  private LinearLayout tvRecommendation;

  public static void start(Activity context) {
    context.startActivity(new Intent(context, RegistGuidelineCompletedActivity.class));
  }

  private void onBackClick(View view) {
    this.onBackPressed();
  }

  /**
   * Assumes the reply carries data. When either interest bound is 0, the single rate is shown with
   * the real-time label; otherwise the upper bound is shown as the expected rate. Example: bounds
   * 8 and 10 show 10 as expected, while bounds 0 and 10 show the plain rate.
   */
  private void onPlanLoaded(APIResponse<PlanDetail> response) {
    hideLoading(true);
    // show the view
    PlanDetail detail = response.getData();

    double rate;
    if (detail.getInterestDownLimit() == 0 || detail.getInterestUpLimit() == 0) {
      rate = detail.getIntRate();
      txtRateDescription.setText(R.string.common_fmt_realtime_rate);
    } else {
      rate = detail.getInterestUpLimit();
      txtRateDescription.setText(R.string.common_fmt_expected_rate);
    }

    String rateStr = MoneyFormatter.formatRate(rate);
    txtRate.setText(rateStr);
    tvPlanName.setText(detail.getSimpleName());
    showRecommendationTags(detail.getRecommendationTags());

    // setup listener
    findViewById(R.id.more_detail_view).setOnClickListener(PlanDetailClickListener.create(this, detail));
  }

  /**
   * Opens the detail page with the plan's name and loan id, then calls onBackPressed to leave this
   * screen.
   */
  private void openPlanDetails(PlanDetail plan, View view) {
    Intent intent = new Intent(this, PlanDetailsActivity.class);
    intent.putExtra("title", plan.getName());
    intent.putExtra("loanId", plan.getLoanId());
    startActivity(intent);
    onBackPressed();
  }

  /**
   * Static entry point that only passes the call on to the private handler, for listener and
   * callback objects.
   */
  public static void forwardBackClick(RegistGuidelineCompletedActivity self, View v) {
    self.onBackClick(v);
  }

  public static void forwardPlanLoaded(RegistGuidelineCompletedActivity self, APIResponse response) {
    self.onPlanLoaded(response);
  }

  public static void forwardPlanDetails(RegistGuidelineCompletedActivity self, PlanDetail plan, View view) {
    self.openPlanDetails(plan, view);
  }

  /**
   * Rebuilds the tag row from scratch, skipping tags with empty text. The row is hidden when the
   * list is null or empty, or when no tag has text.
   */
  private void showRecommendationTags(List<Tag> tags) {
    if (tags == null || tags.isEmpty()) {
      tvRecommendation.setVisibility(View.GONE);
      return;
    }

    tvRecommendation.removeAllViews();
    int sz = tags.size();
    LayoutInflater mInflater = getLayoutInflater();
    for (int i = 0; i < sz; i++) {
      Tag tag = tags.get(i);
      if (TextUtils.isEmpty(tag.getText())) {
        continue;
      }
      TextView tv = (TextView) mInflater.inflate(R.layout.layout_plan_recommendation_item_plan_details, tvRecommendation, false);
      tv.setText(tag.getText());
      tv.setTextColor(ContextCompat.getColor(this, R.color.cr_893E0A));
      tv.setSingleLine();
      tv.setEllipsize(TextUtils.TruncateAt.END);
      tvRecommendation.addView(tv);
    }
    if (tvRecommendation.getChildCount() == 0) {
      tvRecommendation.setVisibility(View.GONE);
    } else {
      tvRecommendation.setVisibility(View.VISIBLE);
    }
  }

  private void loadPlan() {
    showLoading(true);
    ApiRequest2 request = new RegistrationRequest();
    request.setSilent(true);
    sendRequest(request, RegistrationCallback.create(this));
  }

  @Override
  protected void onSetup(Bundle savedInstanceState) {
    setTitle(R.string.regist_guideline_binding_card_title);
    loadPlan();
    findViewById(R.id.btn_continue).setOnClickListener(CompletedContinueListener.create(this));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.regist_guideline_completed;
  }
}
