/*
 * One dialog click listener serves two screens, chosen by the constructor that built it. On the
 * real-name screen, any button dismisses the dialog, and only the negative button submits the
 * stored name and ID number. On the investment result screen, the positive button opens
 * BlankActivity with the transfer-settings layout, the holding's lpId and its transfer check,
 * expecting a result. Any other button calls onBackPressed.
 */
package unnamed;

import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;

import android.content.DialogInterface;
import android.content.Intent;

import com.solmero.lender.R;
import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.ui.invest.InvestmentResultActivity;
import com.solmero.lender.ui.invest.PlanTransferSetFragment;

/**
 * The answer to "set up the plan for transfer?": yes opens the transfer settings of the new
 * holding, no leaves the result screen.
 */
public class ConfirmCallback implements DialogInterface.OnClickListener {

    // The real-name check: its dialog offers "edit" (positive) and "confirm" (negative).
    private RealNameAuthenticationActivity realName;
    private String name;
    private String idNumber;

    public ConfirmCallback(RealNameAuthenticationActivity activity, String name, String idNumber) {
        this.activity = null;
        this.realName = activity;
        this.name = name;
        this.idNumber = idNumber;
    }


    private final InvestmentResultActivity activity;

    public ConfirmCallback(InvestmentResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // realName stays null for the investment-result constructor, so its presence picks the
        // branch.
        if (realName != null) {
            dialog.dismiss();
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                RealNameAuthenticationActivity.requestSubmit(realName, name, idNumber);
            }
            return;
        }
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(activity, BlankActivity.class);
            intent.putExtra("title", activity.getString(R.string.transfer_settings));
            intent.putExtra("layoutId", R.layout.fragment_plan_transfer_set);
            intent.putExtra("lpId", InvestmentResultActivity.getLpId(activity));
            intent.putExtra("planTransferContent", InvestmentResultActivity.getTransferCheck(activity));
            // The result returns to the activity under PlanTransferSetFragment.REQUEST_CODE.
            activity.startActivityForResult(intent, PlanTransferSetFragment.REQUEST_CODE);
        } else {
            activity.onBackPressed();
        }
    }
}
