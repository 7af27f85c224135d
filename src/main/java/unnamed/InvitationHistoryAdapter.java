/*
 * Lists monthly invitation records in a RecyclerView. The adapter keeps its own copy of the
 * months, and setData replaces that copy and redraws. Each row's holder shows the month's date,
 * the registered and investing counts, and the reward formatted as money.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.v3.net.api_v2.content.InvitationMonthsContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The invite-friends screen's history: one row per past month with its registered and investing
 * friends and the reward.
 */
public final class InvitationHistoryAdapter extends RecyclerView.Adapter<InvitationHistoryAdapter.Holder> {
    /**
     * The adapter owns this list. Callers' lists are copied into it, so later changes to a
     * caller's list reach the rows only through another setData call.
     */
    private final List<InvitationMonthsContent.Monthly> months = new ArrayList<>();

    public InvitationHistoryAdapter(List<InvitationMonthsContent.Monthly> months) {
        setData(months);
    }

    /**
     * A null list empties the adapter instead of failing. The old and new lists are never
     * compared, so every call refreshes the whole list.
     */
    public void setData(List<InvitationMonthsContent.Monthly> data) {
        months.clear();
        if (data != null) {
            months.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invitation_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        InvitationMonthsContent.Monthly month = months.get(position);
        holder.date.setText(month.getDate());
        // String.valueOf turns each count into text. A bare int passed to setText would instead be
        // looked up as a string resource.
        holder.registered.setText(String.valueOf(month.getRegistNumber()));
        holder.investing.setText(String.valueOf(month.getInvestNumber()));
        holder.reward.setText(MoneyFormatter.formatMoney(month.getChargeReward()));
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    /**
     * Caches the row's four text views so that binding a reused row needs no lookups.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView registered;
        final TextView investing;
        final TextView reward;

        Holder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.txt_history_date);
            registered = (TextView) view.findViewById(R.id.txt_history_registered);
            investing = (TextView) view.findViewById(R.id.txt_history_investing);
            reward = (TextView) view.findViewById(R.id.txt_history_reward);
        }
    }
}
