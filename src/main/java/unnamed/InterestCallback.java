/*
 * Fills a held plan's interest panel from a raw JSON answer. It refreshes the fragment, then
 * writes the title, two formatted amounts and the next date into text views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.ui.myplans.MyPlansInterestFragment;

import org.json.JSONObject;

/**
 * The interest of a held plan order: the plan's title, the interest earned so far ("interest")
 * and received ("interestReceived"), and the next payment date ("nextDate").
 */
public class InterestCallback implements ResponseCallback<RawContent> {

    private final MyPlansInterestFragment fragment;

    public InterestCallback(MyPlansInterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        // This runs before the checks, so the refresh happens even when the answer has no JSON or
        // the fragment's view is gone.
        fragment.refreshView();
        JSONObject json = response.getJson();
        if (json == null || fragment.getView() == null) {
            return;
        }
        set(R.id.tvPlanName, fragment.getPlanTitle());
        set(R.id.tvInterest, MoneyFormatter.formatMoney(json.optDouble("interest", 0)));
        set(R.id.tvInterestReceived, MoneyFormatter.formatMoney(json.optDouble("interestReceived", 0)));
        // A missing or non-positive date leaves the date text empty instead of formatting zero.
        long next = json.optLong("nextDate", 0);
        set(R.id.tvDate, next > 0 ? MoneyFormatter.formatDate(next) : "");
    }

    /**
     * Text is set only when the id resolves to a TextView; a missing or other kind of view is
     * skipped.
     */
    private void set(int id, CharSequence text) {
        View view = fragment.findInterestView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
