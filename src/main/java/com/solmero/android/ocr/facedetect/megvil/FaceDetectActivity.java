/*
 * Sets up the liveness screen: it gets a lasting device identifier, runs a license check with it
 * on a background thread, and sets the music stream to a configured volume. The identifier is read
 * from shared preferences, or on first run derived and saved there. When the check's result
 * reaches the main thread, success calls initData from the base class and failure shows a toast.
 * onDestroy puts back the music volume that onCreate saved.
 */
package com.solmero.android.ocr.facedetect.megvil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.Toast;

import com.solmero.android.ocr.facedetect.R;
import com.solmero.android.ocr.facedetect.util.AudioHelper;
import com.solmero.android.ocr.facedetect.megvil.util.UuidStore;
import com.megvii.livenessdetection.LivenessLicenseManager;

import java.util.UUID;

public class FaceDetectActivity extends BaseActivity2 {

    private String uuid;
    private AudioHelper audioHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UuidStore uuidStore = new UuidStore(this);
        String temp = uuidStore.context.getSharedPreferences(uuidStore.prefsName, Context.MODE_PRIVATE)
                .getString("key_uuid", null);
        // Only a missing key leads to deriving a new id. A stored value, even a blank one, is
        // reused as is, so the id stays the same across launches.
        if (temp == null) {
            // Falls back from the MAC address to the device id, then to a random UUID.
            if (temp == null || temp.trim().length() == 0) {
                temp = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                if (temp != null && temp.length() > 0) {
                    // Removes the separators, so a colon-separated hardware address becomes one
                    // unbroken string.
                    temp = temp.replace(":", "");
                }
                if (temp == null || temp.trim().length() == 0) {
                    temp = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    if (temp == null || temp.trim().length() == 0) {
                        // Base64.DEFAULT ends its output with a newline, which stays part of the
                        // stored id.
                        temp = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), Base64.DEFAULT);
                    }
                }
            }
            SharedPreferences.Editor editor = uuidStore.context
                    .getSharedPreferences(uuidStore.prefsName, Context.MODE_PRIVATE).edit();
            editor.putString("key_uuid", temp);
            editor.commit();
        }
        uuid = temp;


        // The callback is called from onPostExecute on the main thread, so it may show a Toast or
        // touch views.
        final LicenseCheckTask task = new LicenseCheckTask(this, uuid, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    FaceDetectActivity.this.initData();
                } else {
                    Toast.makeText(FaceDetectActivity.this, R.string.drocr_megvil_init_failed, Toast
                            .LENGTH_SHORT).show();
                }
            }
        });
        // Runs asynchronously. onCreate goes on to adjust the volume before the license result
        // arrives.
        task.execute();

        audioHelper = new AudioHelper(this);
        if (audioHelper.isAdjustEnabled()) {
            // Saved before the change so that onDestroy can restore it. The same enable flag
            // guards both the change and the restore.
            audioHelper.originalVolume = audioHelper.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioHelper.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioHelper.getAdjustedVolume(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioHelper.isAdjustEnabled()) {
            audioHelper.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioHelper.originalVolume, 0);
        }
    }

    /**
     * Static nested class, so it holds no hidden reference to the outer activity. It reaches the
     * activity only through its own field.
     */
    static final class LicenseCheckTask extends AsyncTask<Void, Void, Boolean> {

        private Activity activity;
        private String uuid;
        private ResultCallback<Boolean> callback;

        public LicenseCheckTask(Activity activity, String uuid, ResultCallback<Boolean> callback) {
            this.activity = activity;
            this.uuid = uuid;
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void[] params) {
            com.megvii.a.b my = new com.megvii.a.b(
                    activity);
            LivenessLicenseManager manager = new LivenessLicenseManager(activity);
            my.a(manager);
            my.a(uuid);
            return manager.b() > 0;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread, which is where the activity's callback
            // expects to be.
            callback.onResult(result);
        }
    }
}
