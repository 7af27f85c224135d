/*
 * Holds the registered holders as weak references, newest first, and the popup currently used for
 * display.
 */
package com.solmero.android.uikit.notifymessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class ListenerState {
    List<WeakReference<BinderHolder>> listeners = new ArrayList<>();
    NotifyPopup display;
}
