package unnamed;

import android.content.Intent;

/**
 * Hears the activity results of an older screen; true stops the delivery to the others.
 */
public interface ListEventListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
