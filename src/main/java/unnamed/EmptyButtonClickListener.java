package unnamed;

import android.view.View;

import com.solmero.lender.main.MainTab;
import com.solmero.lender.ui.mynotes.MyNoteEmptyFragment;

/**
 * The "invest again" button of an empty notes list: opens the plans tab of the main screen.
 */
public class EmptyButtonClickListener implements View.OnClickListener {

    private final MyNoteEmptyFragment fragment;

    public EmptyButtonClickListener(MyNoteEmptyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            TabNavigator.openTab(fragment.getActivity(), MainTab.Financing);
        }
    }
}
