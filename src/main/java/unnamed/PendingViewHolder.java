/*
 * Shows one queue place and opens its detail screen on tap. The constructor finds five text views
 * once and makes the holder the row's click listener. The static bind stores the item on the
 * holder and fills the views; the rate slot shows queue progress and the status slot shows the
 * user's rank. onClick records the selected id on the fragment and then starts the details screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.WaitingList;
import com.solmero.lender.ui.myplans.quota.MyPlansQueueDetailsActivity;
import com.solmero.lender.ui.myplans.quota.MyPlansQueuingListFragment;

/**
 * One place in a plan's queue: the plan, the amount, how far the queue has come and when the
 * place was taken; a tap opens its details, where it can be given up.
 */
public class PendingViewHolder implements View.OnClickListener {

    private final MyPlansQueuingListFragment fragment;
    private final TextView name;
    private final TextView amount;
    private final TextView rate;
    private final TextView date;
    private final TextView status;
    /**
     * Null until bind runs; onClick needs it both for the selected id and for the intent.
     */
    private WaitingList.WaitingListItem item;

    public PendingViewHolder(MyPlansQueuingListFragment fragment, View view) {
        this.fragment = fragment;
        name = (TextView) view.findViewById(R.id.tvName);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        rate = (TextView) view.findViewById(R.id.tvRate);
        date = (TextView) view.findViewById(R.id.tvDate);
        status = (TextView) view.findViewById(R.id.tvStatus);
        view.setOnClickListener(this);
    }

    public static void bind(PendingViewHolder holder, WaitingList.WaitingListItem item) {
        holder.item = item;
        holder.name.setText(item.getName());
        holder.amount.setText(MoneyFormatter.formatMoney(item.getAmount()));
        // The format gives one decimal and a literal percent sign, so 12.34 becomes "12.3%". The
        // decimal separator follows the default locale.
        holder.rate.setText(String.format("%.1f%%", item.getPercent()));
        holder.date.setText(MoneyFormatter.formatDate(item.getCreateD()));
        // The user's rank in the queue is shown as a plain number.
        holder.status.setText(String.valueOf(item.getUserRank()));
    }

    @Override
    public void onClick(View v) {
        if (item == null || fragment.getActivity() == null) {
            return;
        }
        // The id is stored on the fragment before the details screen starts.
        MyPlansQueuingListFragment.setSelectedId(fragment, item.getId());
        Intent intent = new Intent(fragment.getActivity(), MyPlansQueueDetailsActivity.class);
        // The whole item travels as an extra, which requires WaitingListItem to be Serializable or
        // Parcelable.
        intent.putExtra("waiting_item", item);
        intent.putExtra("loan_id", item.getLoanId());
        fragment.startActivity(intent);
    }
}
