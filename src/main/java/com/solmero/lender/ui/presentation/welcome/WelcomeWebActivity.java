/*
 * Web activity that, on close, shows protection only if a protection option is set, an account
 * exists and onBroadcast has received the logged-in action.
 */
package com.solmero.lender.ui.presentation.welcome;

import android.content.Intent;

import com.squareup.otto.Subscribe;
import com.solmero.android.drprotection.ProtectionManager;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.util.account.AccountStore;

public class WelcomeWebActivity extends WebControllerActivity {
  private boolean loggedIn = false;

  @Override public final void onCloseRequested() {
    super.onCloseRequested();

    if (ProtectionManager.getProtectionOption() != 0 && AccountStore.hasAccount(this)) {
      if (loggedIn) {
        ProtectionManager.showProtectionIfNeeded(this, true);
      }
    }
  }

  @Subscribe public void onBroadcast(Intent i) {
    // Any other action is ignored, and loggedIn is never set back to false.
    switch (i.getAction()) {
      case "com.solmero.android.common.ACTION_LOGGED_IN":
        loggedIn = true;
        break;
    }
  }
}
