/*
 * Developer screen that shows the push registration token, copies it to the clipboard when tapped,
 * and opens logger settings. onCreate reads the token once, stores the raw value in deviceToken
 * and displays a placeholder string when it is empty. copyToken reuses the stored token. When that
 * is empty, it falls back to DeviceInfo2.getDeviceToken() and refreshes the label. Only a
 * non-empty token is copied and announced with a toast.
 */
package com.solmero.lender.ui.presentation.developer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.push.PushClient;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.presentation.AppActivity;

import solmero.com.R;

public class DevHomeActivity extends AppActivity {

    private String deviceToken;
    private TextView tokenView;
    private ClipboardManager clipboard;

    /**
     * Static launcher so callers need not build the intent themselves.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DevHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_home);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        TextView view = (TextView) findViewById(R.id.deviceToken);
        String token = PushClient.getInstance().getRegistrationId2(this);
        // Only the displayed text gets the placeholder; deviceToken keeps the raw value so
        // copyToken can tell the token is missing.
        String text = TextUtils.isEmpty(token)
                ? getString(R.string.dev_tips_device_token_unknown)
                : token;
        deviceToken = token;
        view.setText(getString(R.string.dev_home_item_device_token, text));
        view.setOnClickListener(v -> copyToken(v));
        tokenView = view;
    }

    /**
     * Its public (View) signature is the form an android:onClick attribute in a layout calls.
     */
    public void loggerSetting(View view) {
        startActivity(new Intent(this, LoggerSettingActivity.class));
    }

    private void copyToken(View view) {
        String token = this.deviceToken;
        boolean isEmpty = StringUtils.isEmpty(token);
        if (isEmpty) {
            // The fallback token is shown but not stored in deviceToken, so each tap while the
            // stored one is empty queries again.
            token = DeviceInfo2.getDeviceToken();
            isEmpty = StringUtils.isEmpty(token);
            if (!isEmpty) {
                tokenView.setText(
                        getString(R.string.dev_home_item_device_token, token));
            }
        }
        if (!isEmpty) {
            // The same formatted string serves as the clip label and the toast text.
            String label = getString(R.string.dev_tips_copied, token);
            clipboard.setPrimaryClip(ClipData
                    .newPlainText(label, token));
            ToastHelper.showDefaultToast(this, label);
        }
    }
}
