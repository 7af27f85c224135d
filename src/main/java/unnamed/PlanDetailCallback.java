/*
 * Routes a plan-details response to whichever of four screens built the callback; each constructor
 * sets one field and leaves the others null. For the plan details page the response body is
 * ignored, and that page goes on to load the plan. For the other screens the data must be a
 * PlanDetail. The purchase screen stores the plan and its id, the detail tab fills in features and
 * text blocks, and a held plan's fragment shows it. Fragments without a view are skipped.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.data.entity.FeatherEntity;
import com.solmero.lender.ui.invest.InvestmentActivity;
import com.solmero.lender.ui.loan.PlanDetailsActivity;
import com.solmero.lender.ui.loan.PlansDetailsFragment;
import com.solmero.lender.ui.myplans.MyPlanDetailsFragment;

/**
 * A plan's details for the screen that asked: the purchase screen shows the plan; the plan's
 * details page, whose request was the user's qualification check, then loads the plan itself; the
 * plan's detail tab fills in its features and terms; a held plan's details show its rate and fees.
 */
@SuppressWarnings("rawtypes")
public class PlanDetailCallback implements ResponseCallback {

    private InvestmentActivity investment;
    private PlanDetailsActivity details;
    private PlansDetailsFragment detailTab;
    private MyPlanDetailsFragment held;

    public PlanDetailCallback(InvestmentActivity activity) {
        this.investment = activity;
    }

    public PlanDetailCallback(PlanDetailsActivity activity) {
        this.details = activity;
    }

    public PlanDetailCallback(PlansDetailsFragment fragment) {
        this.detailTab = fragment;
    }

    public PlanDetailCallback(MyPlanDetailsFragment fragment) {
        this.held = fragment;
    }

    @Override
    public void onResponse(APIResponse response) {
        // Checked first, before the data check, because this page's response is the qualification
        // check and not a plan.
        if (details != null) {
            PlanDetailsActivity.loadVirtualPlan(details);
            return;
        }
        Object data = response.getData();
        // The raw callback type lets any data arrive; anything other than a PlanDetail, null
        // included, is dropped.
        if (!(data instanceof PlanDetail)) {
            return;
        }
        PlanDetail plan = (PlanDetail) data;
        if (investment != null) {
            investment.dismissLoading(true);
            investment.setPlan(plan);
            // The id is taken from the plan's loanId, so the purchase screen works on the plan the
            // server returned.
            investment.setPlanId(plan.getLoanId());
            investment.showPlanDetail(plan);
        } else if (detailTab != null && detailTab.getView() != null) {
            showDetailTab(plan);
        } else if (held != null && held.getView() != null) {
            MyPlanDetailsFragment.showPlanDetail(held, plan);
        }
    }

    private void showDetailTab(PlanDetail plan) {
        PlansDetailsFragment.setPlanDetail(detailTab, plan);
        LinearLayout features = PlansDetailsFragment.getLayoutIntroduction(detailTab);
        // Old feature rows are removed first, so a repeated response does not add duplicates.
        features.removeAllViews();
        if (plan.getDescriptionNew() != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (FeatherEntity feather : plan.getDescriptionNew()) {
                features.addView(PlansDetailsFragment.buildFeatherView(detailTab, feather, params));
            }
        }
        PlansDetailsFragment.getTxtDescriptionTitle(detailTab).setText(plan.getName());
        html(PlansDetailsFragment.getTvInterestDistribute(detailTab), plan.getInterestDistribute());
        html(PlansDetailsFragment.getTvInvestExpireDate(detailTab), plan.getInvestDeadline());
        html(PlansDetailsFragment.getTvAgreement(detailTab), plan.getAgreement());
        html(PlansDetailsFragment.getTvQuitType(detailTab), plan.getQuitTypeDescription());
        // getFeeExplainM is used when it is not null; otherwise getFeeExplain is shown.
        html(PlansDetailsFragment.getTvFeeExplain(detailTab), plan.getFeeExplainM() != null ? plan.getFeeExplainM() : plan.getFeeExplain());
        html(PlansDetailsFragment.getTxtUnderlyingAssetsExplain(detailTab), plan.getUnderlyingAsset());
        // Without an image URL the profit image is hidden rather than left blank.
        if (plan.getInterestDistributeImage() != null) {
            PlansDetailsFragment.getImgProfit(detailTab).setImageUrl(plan.getInterestDistributeImage(), 0);
        } else {
            PlansDetailsFragment.getImgProfit(detailTab).setVisibility(View.GONE);
        }
    }

    /**
     * Null text becomes an empty string, so the view drops text from an earlier plan; views that
     * are absent are skipped.
     */
    private static void html(com.solmero.lender.ui.widget.controls.HyperLinkTextView view, String text) {
        if (view != null) {
            view.setHtmlText(text == null ? "" : text);
        }
    }
}
