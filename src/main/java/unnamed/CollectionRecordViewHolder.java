/*
 * Holds the three text views of one collection log row, which the constructor looks up once.
 * bind() then fills them from a log item's date, action and details.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api.content.GetCollectionLogContentCollectionLogVos;
import com.solmero.lender.ui.loan.CollectionRecordsFragment;

/**
 * One entry of a loan's collection log: the date, what was done and the details.
 */
public class CollectionRecordViewHolder {

    private final TextView date;
    private final TextView action;
    private final TextView details;

    public CollectionRecordViewHolder(CollectionRecordsFragment fragment, View view) {
        // The row layout must contain tvDate, tvTitle and tvContent. The action text goes into
        // tvTitle and the details into tvContent.
        date = (TextView) view.findViewById(R.id.tvDate);
        action = (TextView) view.findViewById(R.id.tvTitle);
        details = (TextView) view.findViewById(R.id.tvContent);
    }

    public void bind(GetCollectionLogContentCollectionLogVos item) {
        date.setText(item.getDate());
        action.setText(item.getAction());
        details.setText(item.getDetails());
    }
}
