/*
 * Builds a TaskFactory for an activity. It sets an ActivityDestroyedChecker as the factory's
 * lifecycle and a LenderUiBinderObserver as its listener; the observer is bound to the activity
 * and registered on the activity's lifecycle.
 */
package com.solmero.lender.util;

import android.support.v7.app.AppCompatActivity;

import com.solmero.lender.app.LenderUiBinderObserver;
import com.solmero.lender.ui.presentation.ActivityDestroyedChecker;
import com.solmero.uibinder.TaskFactory;

public final class UiBinderFactory {

    public static TaskFactory createBinder(AppCompatActivity activity) {
        TaskFactory factory = TaskFactory.create();
        factory.lifecycle = new ActivityDestroyedChecker(activity);
        LenderUiBinderObserver observer = new LenderUiBinderObserver();
        observer.bindActivity(activity);
        factory.listener = observer;
        activity.getLifecycle().addObserver(observer);
        return factory;
    }
}
