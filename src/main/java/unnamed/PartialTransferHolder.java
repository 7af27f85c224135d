/*
 * Finds the amount, date and status text views of one transfer row once. The static bind fills
 * them from a transfer item: the amount and date are formatted by MoneyFormatter, and the status
 * is shown as given.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.MyPlansPartialTransferContent;
import com.solmero.lender.ui.myplans.MyPlansPartialTradedFragment;

/**
 * One partial transfer of a held plan note: when, how much, and its state.
 */
public class PartialTransferHolder {

    private final TextView amount;
    private final TextView date;
    private final TextView status;

    public PartialTransferHolder(MyPlansPartialTradedFragment fragment, View view) {
        amount = (TextView) view.findViewById(R.id.tvAmount);
        date = (TextView) view.findViewById(R.id.tvDate);
        status = (TextView) view.findViewById(R.id.tvStatus);
    }

    /**
     * bind is static and takes the holder, so a reused row can be refilled with another item.
     */
    public static void bind(PartialTransferHolder holder, MyPlansPartialTransferContent.TransferItem item) {
        holder.amount.setText(MoneyFormatter.formatMoney(item.getAmount()));
        holder.date.setText(MoneyFormatter.formatDate(item.getTransferDate()));
        holder.status.setText(item.getStatus());
    }
}
