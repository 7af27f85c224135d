/*
 * Creates a click listener that passes the clicked view and the captured activity to
 * RegistGuidelineBindingCardActivity.forwardScanClick; the class has no instances.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.register.RegistGuidelineBindingCardActivity;

/**
 * "Scan the card" of the binding-card step.
 */
public final class ScanButtonListener {

    private ScanButtonListener() {
    }

    public static View.OnClickListener create(final RegistGuidelineBindingCardActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistGuidelineBindingCardActivity.forwardScanClick(activity, v);
            }
        };
    }
}
