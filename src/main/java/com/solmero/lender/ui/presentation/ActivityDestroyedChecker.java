/*
 * Adapts an Activity to the Destroyable check, reporting it destroyed as soon as the activity is
 * finishing.
 */
package com.solmero.lender.ui.presentation;

import android.app.Activity;

import com.solmero.uibinder.Destroyable;

public final class ActivityDestroyedChecker implements Destroyable {

    private final Activity activity;

    public ActivityDestroyedChecker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isDestroyed() {
        return activity.isFinishing();
    }
}
