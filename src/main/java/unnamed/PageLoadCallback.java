package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;

import java.util.Collections;
import java.util.List;

/**
 * Base of the older list screens' page callbacks: reads the rows and the total of a successful
 * answer and hands them to the screen with the page and the tag that load was made for, and with
 * whether the answer came from the cache.
 */
public abstract class PageLoadCallback<C extends JSONDeserializable> implements ResponseCallback<C> {

    protected final int page;
    protected final long tag;

    protected PageLoadCallback(int page, long tag) {
        this.page = page;
        this.tag = tag;
    }

    @Override
    public void onResponse(APIResponse<C> response) {
        C content = response.getData();
        List<?> rows = content == null ? null : rows(content);
        if (rows == null) {
            rows = Collections.emptyList();
        }
        long total = content == null ? 0 : total(content);
        deliver(total, rows, page, tag, response.isFromCache());
    }

    /** The rows of one page. */
    protected abstract List<?> rows(C content);

    /** The number of rows on the server, over all pages. */
    protected abstract long total(C content);

    protected abstract void deliver(long total, List rows, int page, long tag, boolean fromCache);
}
