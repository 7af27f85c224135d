package unnamed;

import com.solmero.lender.ui.widget.DeltaRefreshLayout;

/**
 * The pull-down header of a DeltaRefreshLayout. Offsets are pixels the content is pulled down.
 */
public interface Spinner {
    /** Dragged by the finger. */
    void onScrollProgress(int deltaY, int currentOffset);

    /** Moved by the release animation towards the refresh position. */
    void onLayoutChanged(int deltaY, int currentOffset, int spinnerOffset, int seekerOffset);

    /** Moved by the reset animation back to the top. */
    void onOffsetChanged(int deltaY, int currentOffset, int finalOffset);

    /** The pull that starts a refresh; 0 or less: never. */
    int getTriggerDistance();

    /** The most the header may be pulled; 0 or less: no cap. */
    int getDefaultHeight();

    void onRefreshStart(DeltaRefreshLayout layout);

    /** The refresh is over: the header closes the layout (animateBackToTop) when it is ready. */
    void onRefreshPrepare(DeltaRefreshLayout layout);
}
