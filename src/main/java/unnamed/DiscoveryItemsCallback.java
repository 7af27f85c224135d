/*
 * Splits the flat item list of the discovery answer into JSON arrays keyed by each item's type.
 * The icons, social and items groups are then read into content lists, and all three are handed to
 * the discovery fragment together.
 */
package unnamed;

import com.solmero.lender.main.MainFragmentDiscover;
import com.solmero.lender.net.api.content.GetNewsAndBannersContent;
import com.solmero.lender.net.api_nb.content.DescriptionContent;

import org.json.JSONObject;

/**
 * The discovery page's content: the answer's list holds its icons ("discovery-icons"), social links
 * ("discovery-social") and other items ("discovery-items"), told apart by their type.
 */
public class DiscoveryItemsCallback implements ResponseCallback<GetNewsAndBannersContent> {

    private final MainFragmentDiscover fragment;

    public DiscoveryItemsCallback(MainFragmentDiscover fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(com.solmero.android.network.APIResponse<GetNewsAndBannersContent> response) {
        if (fragment.getView() == null) {
            return;
        }
        // The raw JSON is grouped rather than the parsed data; a missing answer or "list" leaves
        // the object empty, so all three lists are read from nothing.
        JSONObject json = new JSONObject();
        org.json.JSONArray all = response.getJson() == null ? null : response.getJson().optJSONArray("list");
        for (int i = 0; all != null && i < all.length(); i++) {
            String type = all.optJSONObject(i).optString("type");
            try {
                // Each item is appended to its type's array, which is created the first time that
                // type is seen; e.g. types icons, social, icons give an icons array of two entries
                // and a social array of one.
                json.put(type, (json.has(type) ? json.getJSONArray(type) : new org.json.JSONArray()).put(all.get(i)));
            } catch (org.json.JSONException e) {
                Logger.log(e);
            }
        }
        MainFragmentDiscover.showItems(fragment,
                PageLoadCallback.readList(json, "discovery-icons", DescriptionContent.ContentList.class),
                PageLoadCallback.readList(json, "discovery-social", DescriptionContent.ContentList.class),
                PageLoadCallback.readList(json, "discovery-items", DescriptionContent.ContentList.class));
    }
}
