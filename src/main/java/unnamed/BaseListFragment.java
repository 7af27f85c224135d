package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.solmero.android.network.JSONDeserializable;

import java.util.List;

/**
 * A list page of the older account screens whose rows are bound by the page itself (a ViewBinder):
 * the page asks for its records (loadPage) and reports them (onRecordsLoaded); pulling up loads
 * more when the page allows it.
 */
public abstract class BaseListFragment extends com.solmero.lender.base.BaseListFragment<Object> {

    private boolean loadMoreEnabled;

    public BaseListFragment(boolean pullLoad, int itemLayoutId) {
        super(pullLoad, itemLayoutId, null);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (listView != null) {
            listView.setPullLoadEnable(enabled);
        }
    }

    @Override
    protected void onListViewReady(ListView list) {
        super.onListViewReady(list);
        listView.setPullLoadEnable(loadMoreEnabled);
    }

    /** The page's title (a string resource), 0 for none. */
    protected int getTitleId() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        int id = getTitleId();
        return id != 0 ? id : super.getTitleResId();
    }

    public <T extends JSONDeserializable> void executeRequest(ApiRequest<T> request, ResponseCallback<T> callback) {
        sendRequest(request, callback);
    }

    /** The records asked for with the given stamp: they replace the list; more remain while fewer than count. */
    @SuppressWarnings("unchecked")
    public void onRecordsLoaded(int count, List records, long stamp) {
        onDataLoaded(count, records, 0, stamp, records != null && records.size() < count);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindView(Context context, View view, Object item, int position) {
        if (this instanceof ViewBinder) {
            ((ViewBinder<Object>) this).bindRecord(context, view, item, position);
        }
    }
}
