package unnamed;

import com.solmero.lender.ui.widget.DeltaRefreshLayout;

public interface RefreshListener {
    void onRefresh(DeltaRefreshLayout layout);
}
