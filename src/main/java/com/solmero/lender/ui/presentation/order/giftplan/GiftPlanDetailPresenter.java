/*
 * Presenter for the gift-plan detail list. It pages OrderItem data through a loader built once in
 * the constructor, and after each load it reports the first item's plan id to the view. It also
 * runs two background tasks, selling a plan note and fetching transfer info. Each task shows
 * progress before it starts and hides it in both its result handler and its error handler. It then
 * reports through showResult or showTransferInfo, and a failure with no specific text falls back
 * to the network-retry message.
 */
package com.solmero.lender.ui.presentation.order.giftplan;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.ResultEntity;
import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.domain.model.vm.order.OrderItem;
import com.solmero.lender.domain.service.ServiceFactory;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;
import com.solmero.lender.domain.service.order.GiftOrderList;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.ui.presentation.base.ListPresenter;
import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;

import solmero.com.R;

import java.util.List;

public class GiftPlanDetailPresenter extends
        ListPresenter<GiftPlanDetailView, OrderItem> {
    private static final String TAG = "d";
    /**
     * The paging source returned by getDataSource; it is built from the repositoryManager and
     * service inherited from ListPresenter.
     */
    private GiftOrderList service3;

    public GiftPlanDetailPresenter(TaskFactory factory, ServiceLocator serviceLocator) {
        super(factory, serviceLocator);
        ServiceFactory.getInstance();
        service3 = ServiceFactory.create(GiftOrderList.class, repositoryManager, service);
    }

    /**
     * Shows progress before the task runs; the two ids are passed to the repository as decimal
     * strings.
     */
    void sellPlanNote(final long planId, final long orderId) {
        TaskBuilder<ResultEntity> taskBuilder = uiBinder.newTaskBuilder();
        view.showProgress();
        taskBuilder.setWork(() -> sellNote(planId, orderId))
                .setResultCallback(this::onSellSuccess)
                .setErrorHandler(this::onSellError)
                .runSilently();
    }

    private ResultEntity sellNote(long planId, long orderId) {
        return repositoryManager.getDebtSellRepository().queryResultByPair(Long.toString(planId),
                Long.toString(orderId));
    }

    private void onSellSuccess(ResultEntity result) {
        view.hideProgress();
        view.showResult(true, null);
    }

    /**
     * Maps error codes to messages. 601 to 604 use tradeKeyError with the last digit as its
     * argument, so "603" formats with 3. 605 has its own string. Any other code, or an error that
     * is not an ErrorMessage, leaves desc null and shows the network-retry text. The handler
     * always returns false.
     */
    private boolean onSellError(Throwable error) {
        view.hideProgress();
        String desc = null;
        if (error instanceof ErrorMessage) {
            ErrorMessage em = (ErrorMessage) error;
            switch (em.getErrorCode()) {
                case "601":
                    desc = view.getActivity2().getResources()
                            .getString(R.string.tradeKeyError, 1);
                    break;
                case "602":
                    desc = view.getActivity2().getResources()
                            .getString(R.string.tradeKeyError, 2);
                    break;
                case "603":
                    desc = view.getActivity2().getResources()
                            .getString(R.string.tradeKeyError, 3);
                    break;
                case "604":
                    desc = view.getActivity2().getResources()
                            .getString(R.string.tradeKeyError, 4);
                    break;
                case "605":
                    desc = view.getActivity2().getResources()
                            .getString(R.string.tradeKeyError_605);
                    break;
            }

            new StringBuilder("requestPlanNoteSell error: ").append(em.getMessage());
        }

        view.showResult(false, desc == null ? view.getActivity2().getString(
                R.string.network_problem_retry) : desc);
        return false;
    }

    /**
     * orderItem is captured by the result callback so the view gets the same item back along with
     * the computed amount.
     */
    public final void requestTransferInfo(final OrderItem orderItem) {
        TaskBuilder<InvestDetailContent> taskBuilder = uiBinder.newTaskBuilder();
        view.showProgress();
        taskBuilder.setWork(() -> fetchTransferInfo(orderItem))
                .setErrorHandler(this::onTransferInfoError)
                .setResultCallback((result) -> onTransferInfoLoaded(orderItem, result))
                .runSilently();
    }

    private InvestDetailContent fetchTransferInfo(OrderItem orderItem) {
        return repositoryManager.getDebtSellRepository().getInvestDetail(orderItem.getPlanId(),
                orderItem.getLpId());
    }

    /**
     * Any failure here shows only the generic retry message; no error code is inspected.
     */
    private boolean onTransferInfoError(Throwable error) {
        view.hideProgress();
        new StringBuilder("requestTransferInfo error: ").append(error.getMessage());
        view.showResult(false, view.getActivity2().getString(
                R.string.network_problem_retry));
        return false;
    }

    /**
     * The net transfer amount is committed amount times (1 − fee rate); 1000 at rate 0.02 gives
     * 980. Any throwable, such as a NullPointerException from null content, shows the retry
     * message instead.
     */
    private void onTransferInfoLoaded(OrderItem loanId, InvestDetailContent content) {
        view.hideProgress();
        try {
            final double value = content.getCommittedAmount() * (1.0 - content.getFeeRate());
            MoneyText transferInfo = new DecimalMoneyText(value);
            view.showTransferInfo(loanId, transferInfo);
        } catch (Throwable e) {
            view.showResult(false, view.getActivity2().getString(
                    R.string.network_problem_retry));
        }
    }

    @Override
    public final PagedAsyncLoader<ListValue<OrderItem>> getDataSource() {
        return service3;
    }

    @Override
    public final void onDataLoaded(List<OrderItem> data) {
        super.onDataLoaded(data);
        if (data.size() > 0) {
            view.onNoteIdSet(data.get(0).getPlanId());
        }
    }
}
