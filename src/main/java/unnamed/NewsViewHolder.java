/*
 * Keeps the three text views of a news row and the item last bound to it, and listens for taps on
 * the whole row to open that item's link in a web page with sharing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api.content.GetNewsAndBannersContentNews;
import com.solmero.lender.ui.news.NewsCenterPageFragment;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * One news row: its title, summary and date; a tap opens the article, which can be shared.
 */
public class NewsViewHolder implements View.OnClickListener {

    private final NewsCenterPageFragment fragment;
    private final TextView title;
    private final TextView content;
    private final TextView date;
    private GetNewsAndBannersContentNews item;

    public NewsViewHolder(NewsCenterPageFragment fragment, View view) {
        this.fragment = fragment;
        title = (TextView) view.findViewById(R.id.tvNewsTitle);
        content = (TextView) view.findViewById(R.id.tvNewsContent);
        date = (TextView) view.findViewById(R.id.tvDate);
        // The holder itself is the row's listener, so each tap reads whichever item bind() stored
        // last.
        view.setOnClickListener(this);
    }

    public void bind(GetNewsAndBannersContentNews item) {
        this.item = item;
        title.setText(item.getName());
        content.setText(item.getDescription());
        date.setText(item.getCreateDate());
    }

    @Override
    public void onClick(View v) {
        // With no item bound yet, no static link, or a fragment no longer attached to an activity,
        // the tap does nothing.
        if (item != null && item.getStaticLink() != null && fragment.getActivity() != null) {
            // The built URL is the page that opens, while the raw static link goes with the name
            // and description as the share data.
            WebViewActivity.startWebPageWithShare(fragment.getActivity(), UrlBuilder.build(item.getStaticLink()),
                    item.getName(), item.getStaticLink(), item.getDescription(), true, true);
        }
    }
}
