/*
 * Single-method callback that receives the DeltaRefreshLayout a load concerns.
 */
package unnamed;

import com.solmero.lender.ui.widget.DeltaRefreshLayout;

public interface LoadListener {
    void onLoad(DeltaRefreshLayout layout);
}
