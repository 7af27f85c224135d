package com.solmero.lender.ui.settings.protection;

import android.os.Bundle;

import com.solmero.android.drprotection.settings.ProtectionSettingsActivity;

/**
 * The app's protection list: the protection settings (fingerprint, gesture or none). Opened
 * with "ignore" (after registering), it may be skipped.
 */
public class ProtectionListActivity extends ProtectionSettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra("ignore", false)) {
            getIntent().putExtra("extra_create_gesture_allow_skip", true);
        }
        super.onCreate(savedInstanceState);
    }
}
