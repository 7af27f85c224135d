package unnamed;

import com.solmero.android.widgets.XRefreshLayout;

/**
 * Told when the user pulls an XRefreshLayout to refresh it.
 */
public interface OnRefreshListener extends XRefreshLayout.OnRefreshListener {
    void onRefresh(XRefreshLayout layout);
}
