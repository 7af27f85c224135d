/*
 * Fills the home page's card grid from the "activities" array of the raw JSON answer, read through
 * PageLoadCallback.readList, and records when that happened.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainFragmentHomepage;
import com.solmero.lender.net.api.content.GetPromotionActiviesContent;
import com.solmero.lender.net.api_nb.content.DescriptionContent;

import java.util.List;

/**
 * The home page's cards (the answer's "activities"), shown in its grid.
 */
public class PrimaryContentCallback implements ResponseCallback<GetPromotionActiviesContent> {

    private final MainFragmentHomepage fragment;

    public PrimaryContentCallback(MainFragmentHomepage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<GetPromotionActiviesContent> response) {
        List<DescriptionContent.ContentList> cards = PageLoadCallback.readList(response.getJson(), "activities",
                DescriptionContent.ContentList.class);
        // Stored whether or not the adapter exists yet, so contentList always holds the latest
        // cards even when no grid is refreshed.
        fragment.contentList = cards;
        if (fragment.contentAdapter != null) {
            fragment.contentAdapter.clearItems();
            // Clearing first replaces the old cards rather than appending; the new list goes in at
            // position 0, and the grid is then told to redraw.
            fragment.contentAdapter.addItems(cards, 0);
            fragment.contentAdapter.notifyDataSetChanged();
        }
        // Stamps the update time after the grid is filled, in milliseconds from
        // System.currentTimeMillis.
        MainFragmentHomepage.setLastUpdateTime(fragment, System.currentTimeMillis());
    }
}
