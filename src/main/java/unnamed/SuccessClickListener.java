package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The confirm button of a success screen: it closes the screen.
 */
public final class SuccessClickListener implements View.OnClickListener {
    private final Activity activity;

    public SuccessClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
