/*
 * Binds one transaction history row and opens its details on tap. The constructor wires the views
 * and listener once; bind stores each item shown, so a tap opens the item bound last.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.net.api.content.GetAccountHistoryContent;
import com.solmero.lender.ui.account.transactionhistory.TransactionDetailActivity;
import com.solmero.lender.ui.account.transactionhistory.TransactionHistoryPagerFragment;

/**
 * A row of the transaction history: its type, amount and date; a tap opens its details.
 */
public class TransactionViewHolder implements View.OnClickListener {

    private final TransactionHistoryPagerFragment fragment;
    private final TextView title;
    private final TextView detail;
    private GetAccountHistoryContent.GetAccountHistoryContentItem item;

    public TransactionViewHolder(TransactionHistoryPagerFragment fragment, View view) {
        this.fragment = fragment;
        this.title = (TextView) view.findViewById(android.R.id.text1);
        this.detail = (TextView) view.findViewById(android.R.id.text2);
        view.setOnClickListener(this);
    }

    public static void bind(TransactionViewHolder holder, GetAccountHistoryContent.GetAccountHistoryContentItem item) {
        holder.item = item;
        // The display text is preferred; the raw type code shows when the server sends none.
        String type = item.getTransTypeText() != null ? item.getTransTypeText() : item.getTransType();
        holder.title.setText(type);
        // A negative sign prefixes "-", zero or positive "+"; two spaces then separate the
        // formatted amount from the completion time.
        holder.detail.setText((item.getSign() < 0 ? "-" : "+") + MoneyFormatter.formatMoney(item.getAmount())
                + "  " + MoneyFormatter.formatDateTime(item.getCompletionTimeStamp()));
    }

    @Override
    public void onClick(View v) {
        // Skips the tap when nothing is bound yet or the fragment has no activity, which the
        // intent needs.
        if (item == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), TransactionDetailActivity.class);
        intent.putExtra("item", item);
        fragment.startActivity(intent);
    }
}
