/*
 * Opens the first news item of a WeChat news answer in the web page activity with sharing, after
 * closing the discover fragment's loading indicator.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainFragmentDiscover;
import com.solmero.lender.net.api.content.GetNewsAndBannersContent;
import com.solmero.lender.net.api.content.GetNewsAndBannersContentNews;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * "More" news: the WeChat news page (the first item the answer gives) opens.
 */
public class WechatNewsCallback implements ResponseCallback<GetNewsAndBannersContent> {

    private final MainFragmentDiscover fragment;

    public WechatNewsCallback(MainFragmentDiscover fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<GetNewsAndBannersContent> response) {
        fragment.dismissLoading();
        GetNewsAndBannersContent content = response.getData();
        // Missing content, an empty news array or a detached fragment ends here with nothing
        // opened; the loading indicator is already closed by this point.
        if (content == null || content.getNews() == null || content.getNews().length == 0 || fragment.getActivity() == null) {
            return;
        }
        GetNewsAndBannersContentNews news = content.getNews()[0];
        // The static link is passed twice, once built into a full URL for loading and once raw,
        // together with the item's name and description.
        WebViewActivity.startWebPageWithShare(fragment.getActivity(), UrlBuilder.build(news.getStaticLink()),
                news.getName(), news.getStaticLink(), news.getDescription(), true, true);
    }
}
