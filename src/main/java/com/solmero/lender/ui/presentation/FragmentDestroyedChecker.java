/*
 * Adapts a Fragment to Destroyable: it counts as destroyed once its activity is missing, because
 * the fragment is detached, or once that activity is finishing.
 */
package com.solmero.lender.ui.presentation;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.solmero.uibinder.Destroyable;

public final class FragmentDestroyedChecker implements Destroyable {

    private final Fragment fragment;

    public FragmentDestroyedChecker(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean isDestroyed() {
        Activity activity = fragment.getActivity();
        return activity == null || activity.isFinishing();
    }
}
