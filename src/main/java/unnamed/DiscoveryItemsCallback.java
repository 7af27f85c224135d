package unnamed;

import com.solmero.lender.main.MainFragmentDiscover;
import com.solmero.lender.net.api.content.GetNewsAndBannersContent;
import com.solmero.lender.net.api_nb.content.DescriptionContent;

import org.json.JSONObject;

/**
 * The discovery page's content: the answer holds its icons ("discovery-icons"), social links
 * ("discovery-social") and other items ("discovery-items"), each a list of items.
 */
public class DiscoveryItemsCallback implements ResponseCallback<GetNewsAndBannersContent> {

    private final MainFragmentDiscover fragment;

    public DiscoveryItemsCallback(MainFragmentDiscover fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(com.solmero.android.network.APIResponse<GetNewsAndBannersContent> response) {
        JSONObject json = response.getJson();
        if (fragment.getView() == null) {
            return;
        }
        MainFragmentDiscover.showItems(fragment,
                PageLoadCallback.readList(json, "discovery-icons", DescriptionContent.ContentList.class),
                PageLoadCallback.readList(json, "discovery-social", DescriptionContent.ContentList.class),
                PageLoadCallback.readList(json, "discovery-items", DescriptionContent.ContentList.class));
    }
}
