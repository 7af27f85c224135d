/*
 * One object serves as the confirm dialog's listener and as the callback of the cancel request it
 * sends. A positive click posts the cancel for the selected record's agreement. The response shows
 * a toast and reloads the records.
 */
package unnamed;

import android.content.DialogInterface;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.TermlyPlanInvestRecords;
import com.solmero.lender.ui.termlyplan.TermlyPlanManageActivity;

/**
 * "End the regular plan?": confirming ends the plan's agreement, and the plans are loaded again.
 */
public class FinishPlanCallback implements DialogInterface.OnClickListener, ResponseCallback<RawContent> {

    private final TermlyPlanManageActivity activity;

    public FinishPlanCallback(TermlyPlanManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TermlyPlanInvestRecords.InvestRecordsList record = TermlyPlanManageActivity.getSelectedRecord(activity);
        // Nothing is sent for any other button or when no record is selected; the dialog is
        // dismissed either way.
        if (which != DialogInterface.BUTTON_POSITIVE || record == null) {
            return;
        }
        ApiRequest2<RawContent> request = new ApiRequest2<>(ApiRequest.POST,
                "api/v2/user/termlyplans/agreement/{agreementId}/cancel", RawContent.class);
        // agreementId matches the {agreementId} placeholder in the path.
        request.addParam("agreementId", record.getAgreementId());
        request.setRequireLogin(true);
        activity.sendRequest(request, this);
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        ToastUtils2.show(activity, R.string.termly_plan_finished);
        // The records are reloaded after the toast.
        TermlyPlanManageActivity.reloadRecords(activity);
    }
}
