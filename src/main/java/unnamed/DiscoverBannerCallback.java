/*
 * Shows the discovery page's banners, keeping only those BannerCallback.valid accepts and binding
 * each with a new BannerItemBinder.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.solmero.lender.ui.browse.DiscoverBannerFragment;

/**
 * Shows the banners of the discovery page's slot.
 */
public class DiscoverBannerCallback implements ResponseCallback<BannersContent> {

    private final DiscoverBannerFragment fragment;

    public DiscoverBannerCallback(DiscoverBannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<BannersContent> response) {
        // A null view means the fragment's view is gone, so the answer is dropped; an answer
        // without data changes nothing.
        if (fragment.getView() != null && response.getData() != null) {
            fragment.showItems(BannerCallback.valid(response.getData()), new BannerItemBinder());
        }
    }
}
