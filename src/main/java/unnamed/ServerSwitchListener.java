/*
 * Remembers the id of the radio button last checked in the test build's server dialog, for callers
 * to read through getCheckedId.
 */
package unnamed;

import android.widget.RadioGroup;

import com.solmero.lender.main.MainFragmentHomepage;

/**
 * The server picked in the test build's server dialog.
 */
public class ServerSwitchListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Holds 0 until the first check change.
     */
    private int checkedId;

    public ServerSwitchListener(MainFragmentHomepage fragment, ConfirmDialog dialog) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.checkedId = checkedId;
    }

    public int getCheckedId() {
        return checkedId;
    }
}
