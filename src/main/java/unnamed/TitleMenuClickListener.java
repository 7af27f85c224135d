/*
 * Closes the financing fragment's title menu on any tap of the view it is attached to, and never
 * opens it, unlike the title's own toggle.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.main.MainFragmentFinancing;

/**
 * A tap beside the financing tab's menu closes it.
 */
public class TitleMenuClickListener implements View.OnClickListener {

    private final MainFragmentFinancing fragment;

    public TitleMenuClickListener(MainFragmentFinancing fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainFragmentFinancing.hideTitleMenu(fragment);
    }
}
