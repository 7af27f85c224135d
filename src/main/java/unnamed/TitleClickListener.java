package unnamed;

import android.view.View;

import com.solmero.lender.main.MainFragmentFinancing;

/**
 * The financing tab's title: opens or closes the menu of its lists.
 */
public class TitleClickListener implements View.OnClickListener {

    private final MainFragmentFinancing fragment;

    public TitleClickListener(MainFragmentFinancing fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainFragmentFinancing.toggleTitleMenu(fragment);
    }
}
