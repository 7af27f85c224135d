package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.bank.AddBankCardActivity;

/**
 * The card's account is valid for automatic deduction: the add-card screen submits the card.
 */
public final class CardBankCallback implements ResponseCallback<RawContent> {
    private final AddBankCardActivity activity;

    public CardBankCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        AddBankCardActivity.submitCard(activity);
    }
}
