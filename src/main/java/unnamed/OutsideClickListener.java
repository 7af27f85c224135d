package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A tap outside the share sheet closes it.
 */
public final class OutsideClickListener implements View.OnClickListener {
    private final Activity activity;

    public OutsideClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
