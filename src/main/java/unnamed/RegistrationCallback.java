package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.account.register.RegistGuidelineCompletedActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plan offered to a newly registered user (the content of the registration offer): the last
 * page of the registration guide shows it.
 */
public final class RegistrationCallback {

    private RegistrationCallback() {
    }

    public static ResponseCallback<RawContent> create(final RegistGuidelineCompletedActivity activity) {
        return new ResponseCallback<RawContent>() {
            @Override
            public void onResponse(APIResponse<RawContent> response) {
                RawContent raw = response.getData();
                if (raw == null || raw.getJson() == null) {
                    activity.dismissLoading(true);
                    return;
                }
                final ApiRequest2<PlanDetail> typed = new ApiRequest2<>(ApiRequest.GET,
                        "nb/api/public/registration", PlanDetail.class);
                APIResponse<PlanDetail> plan = new APIResponse<PlanDetail>(typed) {
                    @Override
                    public Object parseContent(JSONObject content) throws JSONException {
                        return typed.parseContent(content);
                    }
                };
                try {
                    plan.parse(new JSONObject().put("result", "success").put("content", raw.getJson()).toString());
                } catch (JSONException e) {
                    activity.dismissLoading(true);
                    return;
                }
                RegistGuidelineCompletedActivity.forwardPlanLoaded(activity, plan);
            }
        };
    }
}
