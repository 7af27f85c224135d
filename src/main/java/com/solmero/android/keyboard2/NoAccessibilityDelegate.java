/*
 * Turns accessibility off for the views it is attached to. Events are swallowed, node info is left
 * unfilled, child event requests are refused, and actions are reported as handled without doing
 * anything.
 */
package com.solmero.android.keyboard2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * 不支持View/ViewGroup无障碍服务.
 *
 */
public final class NoAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public final boolean dispatchPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
        // Returning true marks the event as fully populated, so no content from the view is added
        // to it.
        return true;
    }

    @Override
    public final AccessibilityNodeProvider getAccessibilityNodeProvider(final View host) {
        return null;
    }

    @Override
    public final void onInitializeAccessibilityEvent(final View host, final AccessibilityEvent event) {
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfo info) {
    }

    @Override
    public final void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(final ViewGroup host, final View sender, final AccessibilityEvent event) {
        // Returning false stops child events from being sent on through this host.
        return false;
    }

    @Override
    public final boolean performAccessibilityAction(final View host, final int action, final Bundle args) {
        // Every action reports success while nothing is done, so the view's default action
        // handling never runs.
        return true;
    }

    @Override
    public final void sendAccessibilityEvent(final View host, final int eventType) {
    }

    @Override
    public final void sendAccessibilityEventUnchecked(final View host, final AccessibilityEvent event) {
    }
}
