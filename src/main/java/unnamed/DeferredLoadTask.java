package unnamed;

import com.solmero.lender.base.BaseFragment;

/**
 * The load an older fragment posts to run after the current frame.
 */
public final class DeferredLoadTask implements Runnable {
    private final BaseFragment fragment;

    public DeferredLoadTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.onLoadData();
        }
    }
}
