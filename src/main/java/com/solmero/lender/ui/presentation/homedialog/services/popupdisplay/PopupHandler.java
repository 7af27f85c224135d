/*
 * Contract for one step in the popup chain: process gets the show flag and the controller that
 * moves the chain forward.
 */
package com.solmero.lender.ui.presentation.homedialog.services.popupdisplay;

import com.solmero.lender.ui.presentation.homedialog.services.PopupPoolController;

public interface PopupHandler {
    void destroy();

    void process(boolean shouldBeShow, PopupPoolController poolController);

    void reset();

    void setNext(PopupPoolController poolController);
}
