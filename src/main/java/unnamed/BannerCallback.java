/*
 * Handles the banners answer for the home page's first slot: when the fragment still has a view
 * and the answer has a payload, valid keeps the banners active now and the fragment shows them
 * with a BannerItemBinder. valid is static and is also used by the second slot's callback.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.solmero.lender.ui.browse.BannerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the banners of the home page's first slot (those valid now).
 */
public class BannerCallback implements ResponseCallback<BannersContent> {

    private final BannerFragment fragment;

    public BannerCallback(BannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<BannersContent> response) {
        // A fragment without a view has been torn down, so the answer is dropped.
        if (fragment.getView() != null && response.getData() != null) {
            BannerFragment.showBanners(fragment, valid(response.getData()), new BannerItemBinder());
        }
    }

    /** The banners shown now: valid, and within their time window when they have one. */
    static List<BannersContent.BannerItem> valid(BannersContent content) {
        List<BannersContent.BannerItem> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        if (content.getBanners() != null) {
            for (BannersContent.BannerItem item : content.getBanners()) {
                // A from or until of zero or less means no bound on that side. With now at 1000, a
                // banner from 1000 is kept but one until 1000 is dropped, since until must be
                // strictly later than now while from may equal it.
                if (item.isValid() && (item.getFrom() <= 0 || item.getFrom() <= now)
                        && (item.getUntil() <= 0 || item.getUntil() > now)) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
