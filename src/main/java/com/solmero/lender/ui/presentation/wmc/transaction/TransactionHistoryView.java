/*
 * Callbacks the presenter uses to hand loaded history pages to the list screen and to end its
 * refresh state.
 */
package com.solmero.lender.ui.presentation.wmc.transaction;

import com.solmero.lender.data.entity.GetAccountHistoryContent.GetAccountHistoryContentItem;
import com.solmero.lender.ui.presentation.MvpView;

import java.util.List;

public interface TransactionHistoryView extends MvpView<TransactionHistoryPresenter> {

    void showHistory(List<GetAccountHistoryContentItem> historyContentItems,
                     boolean more, boolean hasMore);

    void onDismiss();

}
