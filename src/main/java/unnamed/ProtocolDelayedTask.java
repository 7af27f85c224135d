package unnamed;

import com.solmero.lender.ui.widget.CheckBoxWithProtocolView;

/**
 * Ticks the protocol check box a moment after the protocol was shown, so the user sees it change.
 */
public final class ProtocolDelayedTask implements Runnable {
    private final CheckBoxWithProtocolView view;

    public ProtocolDelayedTask(CheckBoxWithProtocolView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (CheckBoxWithProtocolView.getCheckBox(view) != null) {
            CheckBoxWithProtocolView.getCheckBox(view).setChecked(true);
        }
    }
}
