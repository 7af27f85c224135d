/*
 * Rebuilds the holding's traded sections from scratch on each answer, with one plain text line per
 * trade, and passes the first trade to the activity. The old lines are removed before the data is
 * checked, so an empty or failed answer leaves the section blank.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.PlanTrades;
import com.solmero.lender.ui.myplans.MyPlansDetailsActivity;

/**
 * Lists a holding's past transfers: one line each with the date, the amount sold and the price.
 */
public class TradesCallback implements ResponseCallback<PlanTrades> {

    private final MyPlansDetailsActivity activity;

    public TradesCallback(MyPlansDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<PlanTrades> response) {
        PlanTrades trades = response.getData();
        LinearLayout sections = activity.getTradedSectionsLayout();
        sections.removeAllViews();
        if (trades == null || trades.getUserPlanTrades() == null) {
            return;
        }
        for (PlanTrades.UserPlanTrade trade : trades.getUserPlanTrades()) {
            TextView line = new TextView(activity);
            // The fields are joined by two spaces: the buy date, then the sell amount and the sale
            // price, each run through formatMoney.
            line.setText(trade.getNoteBuyDate() + "  " + MoneyFormatter.formatMoney(trade.getSellAmount())
                    + "  " + MoneyFormatter.formatMoney(trade.getSalePrice()));
            sections.addView(line);
        }
        // Only a non-empty list sets the activity's trade; an empty one keeps the previous value.
        if (!trades.getUserPlanTrades().isEmpty()) {
            activity.setUserPlanTrade(trades.getUserPlanTrades().get(0));
        }
    }
}
