/*
 * Handles the banners answer for the home page's second slot: after checking the fragment still
 * has a view, the payload is filtered through BannerCallback.valid, and the slot is hidden when
 * nothing is left or shown with a BannerItemBinder otherwise.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.solmero.lender.ui.browse.SecondBannerFragment;

/**
 * Shows the banners of the home page's second slot; with none the slot is hidden.
 */
public class BannerResponseCallback implements ResponseCallback<BannersContent> {

    private final SecondBannerFragment fragment;

    public BannerResponseCallback(SecondBannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<BannersContent> response) {
        if (fragment.getView() == null) {
            return;
        }
        // A missing payload counts as no banners, so the slot is hidden rather than left in its
        // earlier state.
        java.util.List<BannersContent.BannerItem> items = response.getData() == null
                ? new java.util.ArrayList<BannersContent.BannerItem>() : BannerCallback.valid(response.getData());
        if (items.isEmpty()) {
            fragment.hide2();
        } else {
            fragment.showItems(items, new BannerItemBinder());
        }
    }
}
