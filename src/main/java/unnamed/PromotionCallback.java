/*
 * Takes the activities answer for the browse page and looks for the first item of the red-envelope
 * type. If one is found, it is stored on the fragment and its image is shown in the icon; if none
 * is found, the icon is hidden. Nothing changes when the data, its item list or the fragment's
 * view is missing.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetPromotionActiviesContent;
import com.solmero.lender.net.api.content.GetPromotionActiviesContentItems;
import com.solmero.lender.ui.browse.BrowseNotesPageFragment;

/**
 * The user's current red-envelope promotion, if any: its icon is shown on the browse page and a
 * tap opens it.
 */
public class PromotionCallback implements ResponseCallback<GetPromotionActiviesContent> {

    private final BrowseNotesPageFragment fragment;

    public PromotionCallback(BrowseNotesPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<GetPromotionActiviesContent> response) {
        GetPromotionActiviesContent content = response.getData();
        // A null view means the fragment has no layout, so the icon must not be touched.
        if (content == null || content.getPromotionActiviesContentItems() == null || fragment.getView() == null) {
            return;
        }
        for (GetPromotionActiviesContentItems item : content.getPromotionActiviesContentItems()) {
            if (GetPromotionActiviesContentItems.TYPE_HONG_BAO.equals(item.getType())) {
                BrowseNotesPageFragment.setPromotion(fragment, item);
                fragment.imgHbIcon.setImageUrl(item.getImageURL(), 0);
                fragment.imgHbIcon.setVisibility(View.VISIBLE);
                // Only the first matching item is used, and returning here keeps the hide below
                // from running.
                return;
            }
        }
        // Reached when the list is empty or holds no red-envelope item.
        fragment.imgHbIcon.setVisibility(View.GONE);
    }
}
