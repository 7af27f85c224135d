package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.TransferedNotes;
import com.solmero.lender.ui.myplans.MyPlansTradeHistoryFragment;

/**
 * One row of the transferred plan notes: the plan's name, the amount sold, the earnings it had
 * made, the days it was held and the date of the transfer.
 */
public class TradeHistoryHolder {

    private final TextView name;
    private final TextView amount;
    private final TextView rate;
    private final TextView date;
    private final TextView status;

    public TradeHistoryHolder(MyPlansTradeHistoryFragment fragment, View view) {
        name = (TextView) view.findViewById(R.id.tvName);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        rate = (TextView) view.findViewById(R.id.tvRate);
        date = (TextView) view.findViewById(R.id.tvDate);
        status = (TextView) view.findViewById(R.id.tvStatus);
    }

    public void bind(TransferedNotes.Note note) {
        name.setText(note.getName());
        amount.setText(MoneyFormatter.formatMoney(note.isPartialTransfer() ? note.getSellAmount() : note.getNoteAmount()));
        rate.setText(MoneyFormatter.formatMoney(note.getAccEarnings()));
        date.setText(MoneyFormatter.formatDate(note.getTransferDate()));
        status.setText(String.valueOf(note.getHoldingDays()));
    }
}
