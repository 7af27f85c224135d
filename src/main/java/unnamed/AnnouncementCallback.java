/*
 * Reads the "list" of an announcements answer and gives it to whichever screen built this
 * callback: the browse-notes page or the home page. Each constructor sets one of the two fields
 * and leaves the other null. So onResponse tries the browse page first and uses the home page only
 * when there is no browse page or its view is gone.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainFragmentHomepage;
import com.solmero.lender.v3.net.api_v2.content.AnnounceContent;
import com.solmero.lender.ui.browse.BrowseNotesPageFragment;

import java.util.List;

/**
 * Gives the current announcements (the answer's "list") to the page's announcement bar.
 */
public class AnnouncementCallback implements ResponseCallback<AnnounceContent> {

    private BrowseNotesPageFragment browse;
    private MainFragmentHomepage home;

    public AnnouncementCallback(BrowseNotesPageFragment fragment) {
        this.browse = fragment;
    }

    public AnnouncementCallback(MainFragmentHomepage fragment) {
        this.home = fragment;
    }

    @Override
    public void onResponse(APIResponse<AnnounceContent> response) {
        List<AnnounceContent> list = PageLoadCallback.readList(response.getJson(), "list", AnnounceContent.class);
        // A fragment whose view is null has no bar to fill, so the list is dropped.
        if (browse != null && browse.getView() != null) {
            BrowseNotesPageFragment.showAnnouncements(browse, list);
        } else if (home != null && home.getView() != null) {
            MainFragmentHomepage.showSysMessagesOf(home, list);
        }
    }
}
