/*
 * Binds one banner to a banner page: a NetImageView page loads the banner's image, and every page
 * gets a click listener that opens the banner's link, built through UrlBuilder, in the simple web
 * page screen titled with the banner's name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * Shows a banner's image; a tap opens its link.
 */
public class BannerItemBinder implements ItemBinder<BannersContent.BannerItem> {

    @Override
    public void bindView(final Context context, View view, final BannersContent.BannerItem item, int position) {
        // Views of other types get only the click listener.
        if (view instanceof NetImageView) {
            ((NetImageView) view).setImageUrl(item.getImage(), 0);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty link leaves the tap without effect.
                if (!TextUtils.isEmpty(item.getLink())) {
                    WebViewActivity.startWebPageSimple(context, UrlBuilder.build(item.getLink()), item.getName(), false);
                }
            }
        });
    }
}
