/*
 * Holds the two text rows of an auto-reinvestment list item, looked up once by the standard text1
 * and text2 ids. It fills them from a plan: the loan name above, and the formatted reinvested
 * amount and date below.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.net.api_v2.content.AutoReinvestments;
import com.solmero.lender.ui.account.AutoReinvestmentsFragment;

/**
 * A row of the auto-reinvestment list: the plan, and the amount reinvested on which day.
 */
public class AutoReinvestmentHolder {

    private final TextView title;
    private final TextView detail;

    public AutoReinvestmentHolder(AutoReinvestmentsFragment fragment, View view) {
        this.title = (TextView) view.findViewById(android.R.id.text1);
        this.detail = (TextView) view.findViewById(android.R.id.text2);
    }

    public static void bindData(AutoReinvestmentHolder holder, AutoReinvestments.UserPlan plan) {
        holder.title.setText(plan.getLoanName());
        holder.detail.setText(MoneyUtils.format(plan.getReinvestAmount()) + "  " + plan.getReinvestDate());
    }
}
