/*
 * Looks up the date and amount views once per row; bind fills them from a holding, the buy date
 * through formatDate and the principal through formatMoney.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.MyPlansHoldDetailsContent;
import com.solmero.lender.ui.myplans.MyPlanDetailsFragment;

/**
 * One holding of a held plan: when it was bought and the principal held.
 */
public class HoldItemViewHolder {

    private final TextView date;
    private final TextView amount;

    public HoldItemViewHolder(MyPlanDetailsFragment fragment, View view) {
        date = (TextView) view.findViewById(R.id.tvDate);
        amount = (TextView) view.findViewById(R.id.tvAmount);
    }

    /**
     * Nothing is kept from the item, so the row can be rebound to any holding.
     */
    public void bind(MyPlansHoldDetailsContent.HoldItem item) {
        date.setText(MoneyFormatter.formatDate(item.getBuyDate()));
        amount.setText(MoneyFormatter.formatMoney(item.getHoldPrincipal()));
    }
}
