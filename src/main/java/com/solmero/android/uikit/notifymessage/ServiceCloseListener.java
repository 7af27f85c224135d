/*
 * Dismisses the owning NotifyPopup's popup when a service message view reports close; the popup's
 * dismiss listener then shows the next pending message.
 */
package com.solmero.android.uikit.notifymessage;

import com.solmero.android.uikit.notifymessage.view.OnCloseListener;

final class ServiceCloseListener implements OnCloseListener {

    final NotifyPopup notifyPopup;
    ServiceCloseListener(NotifyPopup notifyPopup){
        this.notifyPopup=notifyPopup;
    }

    @Override public final void onClose() {
        notifyPopup.popup.dismiss();
    }
}
