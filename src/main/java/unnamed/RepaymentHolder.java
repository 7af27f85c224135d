package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api.content.GetLenderNotesContentItems;
import com.solmero.lender.ui.myplans.MyPlansRepaymentFragment;

/**
 * One row of the plan notes being repaid: the loan's name, the amount held, its rate, the next
 * payment's date and amount.
 */
public class RepaymentHolder {

    private final TextView name;
    private final TextView amount;
    private final TextView rate;
    private final TextView date;
    private final TextView status;

    public RepaymentHolder(MyPlansRepaymentFragment fragment, View view) {
        name = (TextView) view.findViewById(R.id.tvName);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        rate = (TextView) view.findViewById(R.id.tvRate);
        date = (TextView) view.findViewById(R.id.tvDate);
        status = (TextView) view.findViewById(R.id.tvStatus);
    }

    public void bind(GetLenderNotesContentItems item) {
        name.setText(item.getName());
        amount.setText(MoneyFormatter.formatMoney(item.getInvestment()));
        rate.setText(MoneyFormatter.formatPercent(item.getIntRate()));
        date.setText(item.getNextPaymentDate());
        status.setText(MoneyFormatter.formatMoney(item.getNextPayment()));
    }
}
