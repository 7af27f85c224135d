/*
 * Loads one category of account history, page by page, for a TransactionHistoryView. loadPage
 * builds a uiBinder task that runs fetchHistory, hands the result to onHistoryLoaded and calls
 * onLoadFailed on finish, which tells the view to stop refreshing. selectType and page are
 * package-visible: the fragment writes the category and reads page to request the next one.
 */
package com.solmero.lender.ui.presentation.wmc.transaction;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.GetAccountHistoryContent;
import com.solmero.lender.data.entity.GetAccountHistoryContent.GetAccountHistoryContentItem;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TransactionHistoryPresenter extends BasePresenter {

    private TransactionHistoryView view;

    String selectType;

    int page;

    TransactionHistoryPresenter(TaskFactory uiBinder, ServiceLocator appModule,
                                TransactionHistoryView view) {
        super(uiBinder, appModule);
        selectType = "ALL";
        page = 0;
        this.view = view;
    }

    final void loadFirstPage(boolean silent) {
        loadPage(0, silent);
    }

    final void loadPage(final int page, boolean silent) {
        // The page number is captured per call, so each result is handled with the page it was
        // requested for.
        TaskBuilder<GetAccountHistoryContent> taskBuilder = uiBinder
                .createWith(() -> fetchHistory(page))
                .setResultCallback(content -> onHistoryLoaded(page, content))
                .setOnFinish(this::onLoadFailed);
        // Silent loads, used for pull-to-refresh and the next page, set flags instead of calling
        // runDefault; the first visible load goes through runDefault.
        if (silent) {
            taskBuilder.setFlags(2013265920);
        } else {
            taskBuilder.runDefault();
        }
    }

    private GetAccountHistoryContent fetchHistory(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("selectType", selectType);
        params.put("page", String.valueOf(page));
        // The page size of 10 must match the size check in onHistoryLoaded.
        params.put("pageSize", "10");
        return repositoryManager.getGroupRepository().fetchAccountHistory(params);
    }

    private void onHistoryLoaded(int page, GetAccountHistoryContent content) {
        // page is updated only when a result arrives, so the next-page request starts from the
        // last loaded page.
        this.page = page;
        List<GetAccountHistoryContentItem> items = content.getHistory();
        // A full page suggests more: 10 items give hasMore true and 7 give false. If the total is
        // a multiple of 10, the following request returns fewer items and clears it.
        boolean hasMore = items.size() == 10;
        view.showHistory(items, page != 0, hasMore);
    }

    private void onLoadFailed() {
        view.onDismiss();
    }

}
