/*
 * Exposes the keyboard height as a single static integer preference keyed by the
 * preference_keyboard_height string resource.
 */
package com.solmero.android.foxtalk.preference;

import com.solmero.android.drevent.preference.PreferenceItems;
import com.solmero.android.drevent.preference.ResourcePreference;
import com.solmero.android.foxtalk.R;

public final class KeyboardSettings {
    public static ResourcePreference keyboardHeight = new PreferenceItems.IntegerPreference(R.string
        .preference_keyboard_height);
}
