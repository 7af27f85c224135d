/*
 * Callback that receives each event forwarded from the session's event subscription.
 */
package com.solmero.lender.ui.presentation.usercenter.session;

import com.solmero.android.drevent.model.Event;

public interface EventListener {
    void onEvent(Event event);
}
