/*
 * Holds two answer handlers. The instance handler takes the reloaded profile on the bind-call
 * screen: it dismisses loading, runs the screen's bind-complete step and then its default back
 * handling to leave. The static create gives the binding-card registration step a callback that
 * re-types the bind-state answer as regular-invest plan records and forwards it.
 */
package unnamed;

import com.solmero.lender.ui.account.register.RegistGuidelineBindingCardActivity;

import com.solmero.lender.net.api_v2.content.TermlyPlanRecordsContent;

import com.solmero.lender.net.api.content.GetBankInfoRequestContent;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.BindCallActivity;

/**
 * The profile reloaded after a binding: the bind-call screen is done and leaves.
 */
public class BindStatusCallback implements ResponseCallback<GetProfileContent> {

    private final BindCallActivity activity;

    public BindStatusCallback(BindCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        // The profile's content is not read; its arrival alone ends the flow.
        activity.dismissLoading(true);
        BindCallActivity.onBindComplete(activity);
        // Runs after onBindComplete so the completion step is done before the screen is left.
        BindCallActivity.callSuperBackPressed(activity);
    }

    /** The bind state asked for by the binding-card step: its regular-invest agreements. */
    public static ResponseCallback<GetBankInfoRequestContent> create(final RegistGuidelineBindingCardActivity activity) {
        return new ResponseCallback<GetBankInfoRequestContent>() {
            @Override
            public void onResponse(APIResponse<GetBankInfoRequestContent> response) {
                // The answer is re-parsed against the bindStatus path as TermlyPlanRecordsContent,
                // so the activity receives plan records rather than bank info.
                RegistGuidelineBindingCardActivity.forwardPlanRecords(activity, TypedResponses.retype(response,
                        "api/v2/payment/fastpay/bindStatus", TermlyPlanRecordsContent.class));
            }
        };
    }
}
