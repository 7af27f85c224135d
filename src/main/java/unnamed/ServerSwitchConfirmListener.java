package unnamed;

import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.main.MainFragmentHomepage;

/**
 * Confirms the test build's server dialog. The app reaches its one server through the
 * "lender.server" setting, so the choice cannot change it here: the user is told and the dialog
 * closes.
 */
public class ServerSwitchConfirmListener implements View.OnClickListener {

    private final MainFragmentHomepage fragment;
    private final ConfirmDialog dialog;

    public ServerSwitchConfirmListener(MainFragmentHomepage fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (fragment.getActivity() != null) {
            ToastUtils2.show(fragment.getActivity(), R.string.server_fixed);
        }
    }
}
