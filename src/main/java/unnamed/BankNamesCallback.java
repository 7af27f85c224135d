/*
 * Fills the recharge screen's bank choices from the fast-pay answer and opens them as a context
 * menu on the card row. The names are read from "bankNames", or from "list" when that key is
 * missing.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.payment.RechargeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import solmero.com.R;

/**
 * The banks fast pay supports: the recharge screen offers them (a menu on the card row) for the
 * card to pay with.
 */
public class BankNamesCallback implements ResponseCallback<RawContent> {

    private final RechargeActivity activity;

    public BankNamesCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        // Dismissed first, so the early return below does not leave the screen loading.
        activity.dismissLoading(true);
        JSONObject json = response.getData() == null ? null : response.getData().getJson();
        JSONArray names = json == null ? null : json.optJSONArray("bankNames");
        if (names == null && json != null) {
            names = json.optJSONArray("list");
        }
        // With neither key present, the earlier options and the menu are left untouched.
        if (names == null) {
            return;
        }
        // One option per array element, in array order; for example, a three-name array gives
        // options[0..2].
        String[] options = new String[names.length()];
        for (int i = 0; i < options.length; i++) {
            options[i] = names.optString(i);
        }
        activity.bankNameOptions = options;
        // An empty array still replaces the options and refreshes the limits, but no menu is
        // opened.
        activity.refreshLimitView();
        View row = activity.findViewById(R.id.boundCard_bankName);
        if (row != null && options.length > 0) {
            // The row is registered before the menu is opened, so that the menu can be shown for
            // it.
            activity.registerForContextMenu(row);
            activity.openContextMenu(row);
        }
    }
}
