/*
 * Holds the four text views of one queue history row, looked up once from the row's view. The
 * static bind fills them from a history item.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.WaitingListHistory;
import com.solmero.lender.ui.myplans.quota.MyPlansQueueHistoryListFragment;

/**
 * One past place in a plan's queue: the plan, the amount, when it was taken and how it ended.
 */
public class QueueHistoryViewHolder {

    private final TextView name;
    private final TextView amount;
    private final TextView date;
    private final TextView status;

    /**
     * Only the view is read here; the fragment argument is not stored.
     */
    public QueueHistoryViewHolder(MyPlansQueueHistoryListFragment fragment, View view) {
        name = (TextView) view.findViewById(R.id.tvName);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        date = (TextView) view.findViewById(R.id.tvDate);
        status = (TextView) view.findViewById(R.id.tvStatus);
    }

    public static void bind(QueueHistoryViewHolder holder, WaitingListHistory.WaitingListHistoryItem item) {
        holder.name.setText(item.getName());
        // The amount and the creation date are both formatted by MoneyFormatter.
        holder.amount.setText(MoneyFormatter.formatMoney(item.getAmount()));
        holder.date.setText(MoneyFormatter.formatDate(item.getCreateD()));
        // A null status shows empty text; otherwise the enum constant's name is shown as it is, so
        // a constant named DONE shows DONE.
        holder.status.setText(item.getStatus() == null ? "" : item.getStatus().name());
    }
}
