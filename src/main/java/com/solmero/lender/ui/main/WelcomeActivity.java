/*
 * Shows the welcome layout, clears the application's launch state and posts a WelcomeRunnable to
 * run 1.5 seconds later. onDestroy removes that task so it does not run after the activity is
 * gone. checkPermissionFor is a static entry to the private permission check.
 */
package com.solmero.lender.ui.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.solmero.lender.DRApplication;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import unnamed.WelcomeRunnable;

public class WelcomeActivity extends BaseFragmentActivity {

    private Handler handler = new Handler();
    private Runnable delayedTask = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initContent(Bundle bundle) {
        DRApplication.getInstance().setLaunchState(false);

        delayedTask = new WelcomeRunnable(this);
        handler.postDelayed(delayedTask, 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacks(delayedTask);
        }
    }

    public static boolean checkPermissionFor(WelcomeActivity activity, String permission, Context context) {
        return activity.hasPermission(permission, context);
    }

    private boolean hasPermission(String permission, Context context) {
        // Compares against PERMISSION_GRANTED, so any other result, including denied, gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
