package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A tap on the dimmed background around a popup closes it.
 */
public final class BackgroundClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackgroundClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
