/*
 * Click handler for one announcement: it opens the announcement's static link in a web page,
 * titled with its name.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.solmero.lender.main.MainFragmentHomepage;
import com.solmero.lender.v3.net.api_v2.content.AnnounceContent;
import com.solmero.lender.ui.browse.BrowseNotesPageFragment;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * A tapped announcement opens its page.
 */
public class AnnouncementClickListener implements View.OnClickListener {

    /**
     * Kept as a plain Fragment because only getActivity is needed, so either screen's constructor
     * can share the field.
     */
    private final Fragment fragment;
    private final AnnounceContent content;

    public AnnouncementClickListener(BrowseNotesPageFragment fragment, AnnounceContent content) {
        this.fragment = fragment;
        this.content = content;
    }

    public AnnouncementClickListener(MainFragmentHomepage fragment, AnnounceContent content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // A detached fragment (no activity) or a null or empty link turns the tap into a no-op;
        // otherwise the link goes through UrlBuilder.build first.
        if (fragment.getActivity() != null && !TextUtils.isEmpty(content.getStaticLink())) {
            WebViewActivity.startWebPageSimple(fragment.getActivity(), UrlBuilder.build(content.getStaticLink()),
                    content.getName(), false);
        }
    }
}
