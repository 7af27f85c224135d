/*
 * Handles the answer to binding a withdrawal card: after loading is hidden, the card number, bank
 * name and holder name are each taken from the answer's JSON when present there, otherwise from
 * what is on screen, stored on the screen, and then updateBankView redraws the bank view with
 * them.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.ui.settings.SettingBindBankActivity;

/**
 * The card was bound from the bind-card screen: the screen shows the bound card (the answer's
 * masked number, bank and holder, or what was sent).
 */
public final class BindBankCallback implements ResponseCallback<RawContent> {
    private final SettingBindBankActivity activity;

    public BindBankCallback(SettingBindBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.hideLoading();
        // json is null when there is no payload; each field below then falls back to the screen's
        // text.
        org.json.JSONObject json = response.getData() == null ? null : response.getData().getJson();
        String sent = ((android.widget.TextView) activity.findViewById(R.id.bind_bank_card_number)).getText().toString();
        // When the answer lacks cardId, the number typed into the card field is stored instead.
        SettingBindBankActivity.setCardId(activity, json != null ? json.optString("cardId", sent) : sent);
        SettingBindBankActivity.setBankName(activity, json != null
                ? json.optString("bankName", SettingBindBankActivity.getBankView(activity).getText().toString())
                : SettingBindBankActivity.getBankView(activity).getText().toString());
        String holder = ((android.widget.TextView) activity.findViewById(R.id.bind_bank_holder)).getText().toString();
        SettingBindBankActivity.setHolderName(activity, json != null ? json.optString("holderName", holder) : holder);
        // Called last so the view reflects all three values set above.
        SettingBindBankActivity.updateBankView(activity);
    }
}
