/*
 * Ties the generic list view contract to loan orders and this presenter, with no members of its
 * own.
 */
package com.solmero.lender.ui.presentation.order.loan;

import com.solmero.lender.domain.model.vm.order.LoanOrder;
import com.solmero.lender.ui.presentation.base.ListView2;

public interface LoanOrderListView extends ListView2<LoanOrder, LoanOrderListPresenter> {
}
