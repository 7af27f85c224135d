/*
 * Adapts the news answer to PageLoadCallback: the news array and the total record count are read
 * from the content, and the base class passes them with the page and tag to the news centre
 * fragment.
 */
package unnamed;

import com.solmero.lender.net.api.content.GetNewsAndBannersContent;
import com.solmero.lender.ui.news.NewsCenterPageFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Hands a page of news to the news centre.
 */
public class NewsPageCallback extends PageLoadCallback<GetNewsAndBannersContent> {

    private final NewsCenterPageFragment fragment;

    public NewsPageCallback(NewsCenterPageFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(GetNewsAndBannersContent content) {
        // A null news array gives null, which the base class turns into an empty list, so hasMore
        // is false.
        return content.getNews() == null ? null : Arrays.asList(content.getNews());
    }

    @Override
    protected long total(GetNewsAndBannersContent content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        NewsCenterPageFragment.onDataLoaded(fragment, total, rows, page, tag, hasMore);
    }
}
