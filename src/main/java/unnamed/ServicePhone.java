package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The customer service line the payment screens offer to call.
 */
public final class ServicePhone {

    public static final String NUMBER = "400-000-0000";

    private ServicePhone() {
    }

    public static void dial(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + NUMBER));
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // no phone app
        }
    }
}
