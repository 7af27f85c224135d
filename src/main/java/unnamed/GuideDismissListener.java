/*
 * Holds the fragment and preferences given at creation and passes both to
 * MainFragmentFinancing.dismissGuide on each tap; that method does the closing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.solmero.lender.main.MainFragmentFinancing;

/**
 * A tap on the financing guide closes it for good.
 */
public class GuideDismissListener implements View.OnClickListener {

    private final MainFragmentFinancing fragment;
    private final SharedPreferences prefs;

    public GuideDismissListener(MainFragmentFinancing fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        MainFragmentFinancing.dismissGuide(fragment, prefs);
    }
}
