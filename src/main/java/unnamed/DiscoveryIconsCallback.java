/*
 * Passes the first news item of the news-and-banners answer to the discovery fragment, or null
 * when there is none.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainFragmentDiscover;
import com.solmero.lender.net.api.content.GetNewsAndBannersContent;

/**
 * The latest news for the discovery page's news section.
 */
public class DiscoveryIconsCallback implements ResponseCallback<GetNewsAndBannersContent> {

    private final MainFragmentDiscover fragment;

    public DiscoveryIconsCallback(MainFragmentDiscover fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<GetNewsAndBannersContent> response) {
        GetNewsAndBannersContent content = response.getData();
        if (fragment.getView() != null) {
            // Null content, a null news array and an empty one all become null, so showNews must
            // accept a missing item; e.g. with three news items only the first is shown.
            MainFragmentDiscover.showNews(fragment, content == null || content.getNews() == null
                    || content.getNews().length == 0 ? null : content.getNews()[0]);
        }
    }
}
