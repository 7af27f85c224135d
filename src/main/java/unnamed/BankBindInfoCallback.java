/*
 * Fills the withdrawal form from the card bound to the account, or switches the form to entering a
 * new card when none is bound. Both paths then refresh the submit button and start the city query.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankAccountDetails;
import com.solmero.lender.ui.account.payment.WithdrawActivity;

/**
 * The card bound to the account: the withdrawal goes there (its bank, branch and place are
 * filled in); without one a new card is typed. The cities are read next.
 */
public class BankBindInfoCallback implements ResponseCallback<BankAccountDetails> {

    private final WithdrawActivity activity;

    public BankBindInfoCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<BankAccountDetails> response) {
        // A missing outer or inner data object both give null, so either ends on the new-card
        // path.
        BankAccountDetails.Data card = response.getData() == null ? null : response.getData().getData();
        // A card counts as bound only with a non-empty number; a card object with an empty number
        // is treated like no card.
        if (card != null && !TextUtils.isEmpty(card.getCardNum())) {
            activity.layoutBoundCard.setVisibility(View.VISIBLE);
            activity.layoutNewCard.setVisibility(View.GONE);
            activity.txtBoundCard_cardNumber.setText(card.getCardNum());
            activity.txtBoundCard_bankName.setText(card.getCardBankNm());
            activity.txtBoundCard_bankBranch.setText(card.getCardBranchNm());
            // Set before updateSubmitButton below, so the button state reflects the bound card's
            // bank.
            activity.bankName = card.getCardBankNm();
            activity.bankCode = card.getCardBankNm();
            activity.txtProvince.setText(card.getState());
            activity.txtCity.setText(card.getCity());
            activity.txtBranchName.setText(card.getCardBranchNm());
            // BankIconMapper falls back to the plain bank logo when the bank has no icon, so a
            // valid resource is always set.
            int icon = BankIconMapper.getIconResId(card.getCardBankNm());
            activity.imgIcon.setImageResource(icon);
            activity.imgIcon.setVisibility(View.VISIBLE);
            activity.txtChangeBranch.setVisibility(View.VISIBLE);
        } else {
            activity.layoutBoundCard.setVisibility(View.GONE);
            activity.layoutNewCard.setVisibility(View.VISIBLE);
            activity.txtBankSupportList.setVisibility(View.VISIBLE);
            // With no bound card, branch details come from the form's own branch handling rather
            // than from server data.
            activity.showBranchInfo();
        }
        // Runs on both paths, after the fields are filled, so the button sees the final form
        // state.
        activity.updateSubmitButton();
        activity.queryCityData();
    }
}
