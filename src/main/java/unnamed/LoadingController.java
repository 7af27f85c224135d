package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.base.BaseFragment;

/**
 * The loading layer of an older fragment (its loading_layout): shown while the first load runs,
 * an empty state when nothing came back, hidden once content is there. A layer left showing after
 * a failed load asks for a reload.
 */
public final class LoadingController {
    private final BaseFragment fragment;
    private final View layout;
    private boolean loading;

    public LoadingController(BaseFragment fragment, View layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    public void showLoading() {
        loading = true;
        show(true);
    }

    public void showEmpty() {
        loading = false;
        show(false);
    }

    public void hide() {
        loading = false;
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    /** True when the loading layer is still up although no load runs. */
    public boolean needsReload() {
        return layout != null && layout.getVisibility() == View.VISIBLE && !loading;
    }

    private void show(boolean progress) {
        if (layout == null) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // the first child is the progress, the others the empty state
        if (layout instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) layout;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setVisibility((i == 0) == progress ? View.VISIBLE : View.GONE);
            }
        }
    }
}
