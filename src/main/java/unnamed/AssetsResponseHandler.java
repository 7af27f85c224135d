/*
 * Reads the raw JSON of the profile answer for its "bankAccount" object, turns it into bank
 * account details and shows them on the bind form, but only while the fragment's view exists.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanBindFragment;

/**
 * The user's profile: its bank account ("bankAccount", shaped as the bank account details) is the card shown on the bind form.
 */
public class AssetsResponseHandler implements ResponseCallback<GetProfileContent> {

    private final TermlyPlanBindFragment fragment;

    public AssetsResponseHandler(TermlyPlanBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        if (fragment.getView() == null) {
            return;
        }
        com.solmero.lender.net.api_v2.content.BankAccountDetails details = null;
        // A missing JSON body, a missing object or one that fails to deserialize each pass null,
        // so the form shows no card.
        org.json.JSONObject account = response.getJson() == null ? null : response.getJson().optJSONObject("bankAccount");
        if (account != null) {
            details = new com.solmero.lender.net.api_v2.content.BankAccountDetails();
            try {
                details.deserialize(account);
            } catch (org.json.JSONException e) {
                details = null;
            }
        }
        TermlyPlanBindFragment.showBankAccount(fragment, details);
    }
}
