/*
 * Records the current time as the home page's last update once the news answer arrives.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainFragmentHomepage;
import com.solmero.lender.net.api.content.GetNewsAndBannersContent;

/**
 * The home page's news have loaded: the page counts as refreshed now.
 */
public class TertiaryContentCallback implements ResponseCallback<GetNewsAndBannersContent> {

    private final MainFragmentHomepage fragment;

    public TertiaryContentCallback(MainFragmentHomepage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<GetNewsAndBannersContent> response) {
        // The time is stored whatever the answer holds; its content is not read here.
        MainFragmentHomepage.setLastUpdateTime(fragment, System.currentTimeMillis());
    }
}
