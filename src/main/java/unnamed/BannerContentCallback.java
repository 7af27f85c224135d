/*
 * Handles the banners answer for a content banner fragment: once the payload and the fragment's
 * activity are both present, the fragment gets the banner list and an inline binder. The binder
 * loads each banner's image through the shared Volley ImageLoader when the page is an ImageView,
 * and sets a click listener that opens the banner's link in the simple web page screen, titled
 * with the banner's name.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.solmero.lender.ui.browse.ContentBannerFragment;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * The banners of a banner fragment's placement: each page shows the banner's image and opens its
 * link when tapped.
 */
public final class BannerContentCallback implements ResponseCallback<BannersContent> {
    private final ContentBannerFragment fragment;

    public BannerContentCallback(ContentBannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<BannersContent> response) {
        // No payload, or a fragment no longer attached to an activity, ends here without touching
        // any views.
        if (response.getData() == null || fragment.getActivity() == null) {
            return;
        }
        fragment.showItems(response.getData().getBanners(), new ItemBinder<BannersContent.BannerItem>() {
            @Override
            public void bindView(final Context context, View view, final BannersContent.BannerItem item, int position) {
                // Only ImageView pages get an image; the click listener below is set on any view.
                if (view instanceof ImageView) {
                    // Default and error resource ids of 0 mean no placeholder is set while loading
                    // or on failure.
                    RequestManager.getInstance().getImageLoader().get(item.getImage(),
                            ImageLoader.getImageListener((ImageView) view, 0, 0));
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty link makes the tap do nothing; unlike BannerItemBinder,
                        // the link is opened as given, not passed through UrlBuilder.
                        if (item.getLink() != null && !item.getLink().isEmpty()) {
                            WebViewActivity.startWebPageSimple(context, item.getLink(), item.getName(), false);
                        }
                    }
                });
            }
        });
    }
}
