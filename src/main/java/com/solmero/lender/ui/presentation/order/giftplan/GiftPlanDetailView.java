/*
 * Contract driven by the detail presenter: progress display, success or failure messages, the net
 * transfer amount for an order, the first loaded plan id, and an Activity used for string lookups.
 */
package com.solmero.lender.ui.presentation.order.giftplan;

import android.app.Activity;

import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.order.OrderItem;
import com.solmero.lender.ui.presentation.base.ListView2;

public interface GiftPlanDetailView extends ListView2<OrderItem, GiftPlanDetailPresenter> {

    void showResult(boolean success, String message);

    void showTransferInfo(OrderItem orderItem, MoneyText amount);

    void onNoteIdSet(long planId);

    Activity getActivity2();

    void showProgress();

    void hideProgress();
}
