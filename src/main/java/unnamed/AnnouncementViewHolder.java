/*
 * Holds the three text views of one announcement row, and the static bind fills them from an item.
 * Each bind also sets a new click handler, which opens that item's link in a web page.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.v3.net.api_v2.content.AnnounceContent;
import com.solmero.lender.ui.news.AnnouncementFragment;

/**
 * One announcement row: its name, type and date; a tap opens its page.
 */
public class AnnouncementViewHolder {

    private final AnnouncementFragment fragment;
    private final View view;
    private final TextView name;
    private final TextView type;
    private final TextView time;

    /**
     * The views are looked up once here, so each bind only sets text.
     */
    public AnnouncementViewHolder(AnnouncementFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
        name = (TextView) view.findViewById(R.id.txtAnnounceName);
        type = (TextView) view.findViewById(R.id.txtAnnounceType);
        time = (TextView) view.findViewById(R.id.txtAnnounceTime);
    }

    public static void bind(AnnouncementViewHolder holder, AnnounceContent item) {
        holder.name.setText(item.getName());
        // A null type shows as empty text instead of failing on getDescription.
        holder.type.setText(item.getType() == null ? "" : item.getType().getDescription());
        // The create date is passed to MoneyFormatter.formatDate and the result is shown as the
        // row's time.
        holder.time.setText(MoneyFormatter.formatDate(item.getCreateDate()));
        // The listener is replaced on every bind, so a reused row opens the page of the item it
        // was last bound to.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing when the fragment has no activity or the item has no link.
                if (holder.fragment.getActivity() != null && item.getStaticLink() != null) {
                    com.solmero.lender.ui.widget.webview.WebViewActivity.startWebPageSimple(
                            holder.fragment.getActivity(), UrlBuilder.build(item.getStaticLink()), item.getName(), false);
                }
            }
        });
    }
}
