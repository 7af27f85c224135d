package unnamed;

import com.solmero.lender.main.MainFragmentFinancing;

/**
 * Shows the financing tab's first-use guide once the tab has been laid out.
 */
public class GuideShowRunnable implements Runnable {

    private final MainFragmentFinancing fragment;

    public GuideShowRunnable(MainFragmentFinancing fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MainFragmentFinancing.showGuideOf(fragment);
    }
}
