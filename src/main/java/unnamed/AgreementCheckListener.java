package unnamed;

import com.solmero.lender.ui.account.thirdpartlogin.BindFastRegistActivity;

import android.widget.CompoundButton;

import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * The purchase agreement box: the buy button works only while the agreement is accepted.
 */
public class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    /** The quick registration: its confirm button is checked again. */
    private BindFastRegistActivity fastRegist;

    public AgreementCheckListener(BindFastRegistActivity activity) {
        this.activity = null;
        this.fastRegist = activity;
    }


    private final InvestmentActivity activity;

    public AgreementCheckListener(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fastRegist != null) {
            BindFastRegistActivity.callUpdateConfirmButton(fastRegist);
            return;
        }
        activity.getBtnInvest().setEnabled(isChecked);
    }
}
