/*
 * Makes one discovery entry's view and acts as its own tap listener. build picks the layout by
 * type, fills in the title, description and picture, and registers this object on the view. A tap
 * either sends a logged-out user to login or opens the item's page.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.R;
import com.solmero.lender.main.MainFragmentDiscover;
import com.solmero.lender.net.api_nb.content.DescriptionContent;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * Builds the view of one discovery item (a social link or another item): its picture, title and
 * description; a tap opens its page (after the login, when the page needs one).
 */
public class DiscoveryItemsBuilder implements View.OnClickListener {

    private final MainFragmentDiscover fragment;
    private final LayoutInflater inflater;
    private final String type;
    private final DescriptionContent.ContentList item;

    public DiscoveryItemsBuilder(MainFragmentDiscover fragment, LayoutInflater inflater, String type,
            DescriptionContent.ContentList item) {
        this.fragment = fragment;
        this.inflater = inflater;
        this.type = type;
        this.item = item;
    }

    public View build() {
        // Only the exact type "discovery-social" picks the social layout; any other type, null
        // included, gets the item layout.
        View view = inflater.inflate("discovery-social".equals(type) ? R.layout.item_discovery_social
                : R.layout.item_discovery_item, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(item.getTitle());
        // Description and picture are set only if the inflated layout has those views; an item
        // without an image URL keeps the layout's default picture.
        TextView description = (TextView) view.findViewById(R.id.tvContent);
        if (description != null) {
            description.setText(item.getDescription());
        }
        NetImageView icon = (NetImageView) view.findViewById(R.id.img);
        if (icon != null && item.getImageUrl() != null) {
            icon.setImageUrl(item.getImageUrl(), 0);
        }
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored once the fragment is detached, or when the item's URL is null or empty.
        if (fragment.getActivity() == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        // Login opens only when no user is logged in and the item needs authentication; afterwards
        // nothing reopens the item, so the user must tap again.
        if (!SessionManager.getInstance().isLoggedIn() && item.getNeedAuthenticated()) {
            fragment.startActivity(new Intent(fragment.getActivity(), AccountLoginActivity.class));
        } else {
            WebViewActivity.startWebPageSimple(fragment.getActivity(), UrlBuilder.build(item.getUrl()), item.getTitle(), false);
        }
    }
}
