package unnamed;

import com.solmero.lender.ui.widget.DeltaRefreshLayout;

/**
 * The push-up footer of a DeltaRefreshLayout, which loads more.
 */
public interface Seeker {
    void onSeekerMove(boolean animated, int deltaY, int currentOffset);

    /** The push that starts loading; 0 or less: never. */
    int getTargetDistance();

    /** The most the footer may be pushed; 0 or less: no cap. */
    int getMaxDistance();

    void onRefreshStart(DeltaRefreshLayout layout);
}
