package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Hears the app's session broadcasts (login, logout, balance and profile updates) that an older
 * screen registered for.
 */
public interface BroadcastHandler {
    void onReceive(Context context, Intent intent);
}
