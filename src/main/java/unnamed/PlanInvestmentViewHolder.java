/*
 * Holds the three text views of one row in a plan's investments list, found once from the row
 * view. bindData writes a record into them: the username as sent, the amount formatted as money
 * and the buy date formatted as a date.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.v3.net.api_v2.content.PlanJoinedRecordsContent;
import com.solmero.lender.ui.loan.PlanInvestmentsFragment;

/**
 * One investment made in a plan: who (masked by the server), how much and when.
 */
public class PlanInvestmentViewHolder {

    private final TextView name;
    private final TextView amount;
    private final TextView date;

    /**
     * The row layout must contain tvUsername, tvAmount and tvDate. They are looked up once here,
     * so binding a reused row needs no further lookups.
     */
    public PlanInvestmentViewHolder(PlanInvestmentsFragment fragment, View view) {
        name = (TextView) view.findViewById(R.id.tvUsername);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        date = (TextView) view.findViewById(R.id.tvDate);
    }

    public static void bindData(PlanInvestmentViewHolder holder, PlanJoinedRecordsContent.JoinedRecords item) {
        holder.name.setText(item.getUsername());
        holder.amount.setText(MoneyFormatter.formatMoney(item.getAmount()));
        holder.date.setText(MoneyFormatter.formatDate(item.getBuyDate()));
    }
}
