/*
 * Handles a deep link by opening either the protection unlock scene or the login screen. It then
 * posts the launching Intent on the event bus, carrying a JSON reply under "RESPONSE". The
 * activity finishes right after handling the link, so it shows no screen of its own.
 */
package com.solmero.android.drprotection.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solmero.android.common.EventBus;
import com.solmero.android.drprotection.ProtectionManager;

public class RouterResponseOtherActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String dataString = getIntent().getDataString();
    // Shows the unlock scene if protection applies, otherwise the login scene, then posts the response
    if (dataString.startsWith("drm-sdk://protection.drm/go-login")) {
      RouterResponse response = new RouterResponse().setAction("ProtectionGoLoginAction");

      // The launching Intent is reused as the carrier, so bus listeners receive its action and
      // data together with the reply.
      Intent intent = getIntent();

      if (ProtectionManager.showProtectionIfNeeded((Activity) this, false)) {
        response.setStatus("success")
            .setMessage("show protection unlock scene success");
        String responseValue = RouterResponseSerializer.serialize(response);
        intent.putExtra("RESPONSE", responseValue);
      } else {
        // Setting our own package keeps the login action from resolving to another app.
        Intent loginIntent = new Intent("com.solmero.android.account.ACTION_LOGIN");
        loginIntent.setPackage(getPackageName());
        loginIntent.putExtra("showLastLoginId", true);
        startActivity(loginIntent);
        response.setStatus("success")
            .setMessage("show login scene success");
        intent.putExtra("RESPONSE",
            RouterResponseSerializer.serialize(response));
      }
      // Posted only for the go-login link; any other link just closes the activity.
      EventBus.post(intent);
    }
    finish();
  }
}
