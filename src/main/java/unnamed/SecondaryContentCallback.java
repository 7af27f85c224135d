/*
 * Fills the home page's recommended-plan block from the raw response JSON. The "plan" object is
 * parsed into a PlanDetail and stored on the fragment. It is then written into the name, rate and
 * description views, the tags and the invest button, and the block is made visible last.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.main.MainFragmentHomepage;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home page's recommended plan (the answer's "plan"): its name, rate, rate description and
 * tags, and the invest button for it.
 */
public class SecondaryContentCallback implements ResponseCallback<RawContent> {

    private final MainFragmentHomepage fragment;

    public SecondaryContentCallback(MainFragmentHomepage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        JSONObject json = response.getJson();
        JSONObject planJson = json == null ? null : json.optJSONObject("plan");
        // A response without a plan, or a fragment whose view is gone, ends here and leaves the
        // block as it was.
        if (planJson == null || fragment.getView() == null) {
            return;
        }
        PlanDetail plan = new PlanDetail();
        try {
            plan.deserialize(planJson);
        } catch (JSONException e) {
            // A plan that fails to parse leaves the stored plan and all views untouched.
            return;
        }
        MainFragmentHomepage.setPlanDetail(fragment, plan);
        MainFragmentHomepage.getPlanNameView(fragment).setText(plan.getName());
        // The server's display string is used when present; only when it is null is the numeric
        // rate formatted as a percent.
        MainFragmentHomepage.getRateView(fragment).setText(plan.getIntRateDisplay() != null
                ? plan.getIntRateDisplay() : MoneyFormatter.formatPercent(plan.getIntRate()));
        // rateDescription is read from the top-level JSON, not from the plan, and falls back to
        // the bundled home_rate_description text when the key is absent.
        MainFragmentHomepage.getRateDescriptionView(fragment).setText(json.optString("rateDescription",
                fragment.getString(R.string.home_rate_description)));
        MainFragmentHomepage.renderTagsOf(fragment, plan.getRecommendationTags());
        MainFragmentHomepage.updateInvestButtonOf(fragment);
        View recommend = MainFragmentHomepage.findChildView(fragment, R.id.layout_recommend);
        if (recommend != null) {
            recommend.setVisibility(View.VISIBLE);
        }
    }
}
