/*
 * Handles the plan rates answer on the grades screen. A JSON body is parsed into PlansRates and
 * stored. The grade radio group then gets the activity as its listener and grade A's button is
 * clicked, so the first tab is shown whether or not parsing worked.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.net.api_nb.content.PlansRates;
import com.solmero.lender.ui.myplans.MyPlansGradesActivity;

import org.json.JSONException;

/**
 * The rates of the loan grades: kept for the grade tabs, which are then shown from grade A.
 */
public class RatesCallback implements ResponseCallback<RawContent> {

    private final MyPlansGradesActivity activity;

    public RatesCallback(MyPlansGradesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        if (response.getJson() != null) {
            PlansRates rates = new PlansRates();
            try {
                // On a parse error the exception is logged and no rates are set, but the tab
                // set-up below still runs.
                rates.deserialize(response.getJson());
                activity.setPlansRates(rates);
            } catch (JSONException e) {
                Logger.log(e);
            }
        }
        View group = activity.getGradeView(R.id.rgGrades);
        // The instanceof check skips a view that is missing or of another type.
        if (group instanceof RadioGroup) {
            ((RadioGroup) group).setOnCheckedChangeListener(activity);
        }
        View first = activity.getGradeView(R.id.radioButtonA);
        if (first instanceof RadioButton) {
            // Clicked after the listener is set, so the change to grade A reaches the activity.
            first.performClick();
        }
    }
}
