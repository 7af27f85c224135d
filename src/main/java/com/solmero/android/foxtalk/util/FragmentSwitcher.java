/*
 * Shows one fragment per container inside a single transaction per call. Fragments already in the
 * container are detached rather than removed, so their instances stay in the manager and can be
 * attached again later.
 */
package com.solmero.android.foxtalk.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one fragment at a time in a container: the others there are detached.
 */
public final class FragmentSwitcher {

    private FragmentSwitcher() {
    }

    /**
     * A fragment that is already added, e.g. one detached by an earlier switch, is reattached;
     * otherwise it is added to the container.
     */
    public static void switchFragment(FragmentManager manager, int containerId, Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        detachOthers(manager, transaction, containerId, fragment);
        if (fragment.isAdded()) {
            transaction.attach(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // Allows committing after state was saved; such a change can be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Detaches every fragment in the container, leaving it empty.
     */
    public static void detachFragments(FragmentManager manager, int containerId) {
        FragmentTransaction transaction = manager.beginTransaction();
        detachOthers(manager, transaction, containerId, null);
        transaction.commitAllowingStateLoss();
    }

    private static void detachOthers(FragmentManager manager, FragmentTransaction transaction,
            int containerId, Fragment keep) {
        // The list may contain null entries, which the check below skips.
        for (Fragment fragment : manager.getFragments()) {
            // getId is the container id the fragment was added to, so only fragments in this
            // container are touched.
            if (fragment != null && fragment != keep && fragment.getId() == containerId && !fragment.isDetached()) {
                transaction.detach(fragment);
            }
        }
    }
}
