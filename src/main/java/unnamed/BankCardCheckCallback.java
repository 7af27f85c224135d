/*
 * Asks the user to confirm a withdrawal to a new card once the server's card check answers. The
 * form values are captured when the check is sent, and the dialog shows those captured values.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.payment.WithdrawActivity;

/**
 * The new card may receive the withdrawal: the user confirms it.
 */
public class BankCardCheckCallback implements ResponseCallback<RawContent> {

    private final WithdrawActivity activity;
    /**
     * Kept as the values at check time, so later edits to the form do not change what is
     * confirmed.
     */
    private final String bankCode;
    private final String cardNumber;
    private final String province;
    private final String city;
    private final String branch;

    public BankCardCheckCallback(WithdrawActivity activity, String bankCode, String cardNumber, String province,
            String city, String branch) {
        this.activity = activity;
        this.bankCode = bankCode;
        this.cardNumber = cardNumber;
        this.province = province;
        this.city = city;
        this.branch = branch;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        // The response body is not read; reaching this callback is enough to move on to
        // confirmation.
        activity.dismissLoading(true);
        activity.showWithdrawConfirmDialog(bankCode, cardNumber, province, city, branch);
    }
}
