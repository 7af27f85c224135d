/*
 * Receives the order-sorted popup configurations from PopupCommonPresenter; the list passed in can
 * be null when nothing was fetched.
 */
package com.solmero.lender.ui.presentation.homedialog.services;

import com.solmero.lender.ui.presentation.homedialog.services.popupconfig.PopupConfig;

import java.util.List;

public interface PopupCommonListener {

    void onCommonPopupsLoaded(List<PopupConfig> popups);

}
