package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.net.api.content.GetAccountActivityContentRecords;
import com.solmero.lender.net.api_v2.content.ExperienceGoldContent;
import com.solmero.lender.ui.account.AccountActivitiesFragment;
import com.solmero.lender.ui.account.VirtualDetailsFragment;

/**
 * A row of a record list: its title and, below, its amount with the date and state.
 */
public class RecordViewHolder {

    private final VirtualDetailsFragment virtualDetails;
    private final TextView title;
    private final TextView detail;

    public RecordViewHolder(VirtualDetailsFragment fragment, View view) {
        this.virtualDetails = fragment;
        this.title = (TextView) view.findViewById(android.R.id.text1);
        this.detail = (TextView) view.findViewById(android.R.id.text2);
    }

    public RecordViewHolder(AccountActivitiesFragment fragment, View view) {
        this.virtualDetails = null;
        this.title = (TextView) view.findViewById(android.R.id.text1);
        this.detail = (TextView) view.findViewById(android.R.id.text2);
    }

    public void bind(ExperienceGoldContent.Record record) {
        title.setText(record.getActivityName());
        detail.setText(MoneyUtils.format(record.getAmount()) + "  " + MoneyFormatter.formatDate(record.getCreateDate())
                + "  " + VirtualDetailsFragment.statusTextOf(virtualDetails, record.getStatus()));
    }

    public void bind(GetAccountActivityContentRecords record) {
        title.setText(record.getTransTypeText() != null ? record.getTransTypeText() : record.getActivityDescription());
        detail.setText(MoneyUtils.format(record.getAmount()) + "  " + record.getDate()
                + (record.getTransactionStatusText() != null ? "  " + record.getTransactionStatusText() : ""));
    }
}
