/*
 * Reads one page of announcements and passes it, with the total count, back to the announcement
 * list fragment.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_v2.content.AnnounceContent;
import com.solmero.lender.ui.news.AnnouncementFragment;

import org.json.JSONObject;

import java.util.List;

/**
 * Hands a page of announcements (the answer's "list" and "totalRecords") to the announcement list.
 */
public class AnnouncementPageCallback implements ResponseCallback<AnnounceContent> {

    private final AnnouncementFragment fragment;
    private final int page;
    /**
     * The page and tag given at construction are passed to onDataLoaded unchanged.
     */
    private final long tag;

    public AnnouncementPageCallback(AnnouncementFragment fragment, int page, long tag) {
        this.fragment = fragment;
        this.page = page;
        this.tag = tag;
    }

    @Override
    public void onResponse(APIResponse<AnnounceContent> response) {
        JSONObject json = response.getJson();
        List<AnnounceContent> list = PageLoadCallback.readList(json, "list", AnnounceContent.class);
        // A null answer gives a total of 0; a missing key falls back to the rows read, e.g. 7 rows
        // and no totalRecords give 7.
        long total = json == null ? 0 : json.optLong("totalRecords", list.size());
        // The last argument is true only when this page held at least one row.
        AnnouncementFragment.onDataLoaded(fragment, total, list, page, tag, !list.isEmpty());
    }
}
