/*
 * Loads and shows the post-investment summary for a collection plan on the success page.
 * CollectionInvestSuccessActivity fills planName, investAmount, planId, strategyId and orderId
 * right after creating it. loadInvestModel then runs fetchInvestPlan through the binder and passes
 * the resulting InvestSnapshot to showInvestModel.
 */
package com.solmero.lender.ui.presentation.product.collection;


import com.solmero.lender.ServiceLocator;
import com.solmero.lender.domain.model.invest.InvestSnapshot;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.investment.plan.presenter.InvestPlanPresenter;
import com.solmero.lender.ui.presentation.investment.plan.view.LotteryView;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

/**
 * 集合标投资presenter对象
 */

public final class CollectionInvestPresenter extends InvestPlanPresenter {
    String planName;
    double investAmount;
    long planId, strategyId, orderId;

    public CollectionInvestPresenter(TaskFactory taskFactory, ServiceLocator serviceLocator) {
        super(taskFactory, serviceLocator);
    }

    //通过网络获取投资成功后的信息并且更新展示
    @Override
    public final void loadInvestModel(long sectionId, long itemId, long itemType, double amount, boolean prepare) {
        // The preview request is built from the fields set by the success activity, not from this
        // method's arguments.
        uiBinder.createWith((Work<InvestSnapshot>) this::fetchInvestPlan)
                .setResultCallback(this::showInvestModel).runDefault();
    }

    private InvestSnapshot fetchInvestPlan() {
        SingletonHolder.getInstance();
        return service.getFundService().previewInvestWithCoupon(investAmount, planId, strategyId, orderId, planName);
    }

    private void showInvestModel(InvestSnapshot snapshot) {
        LotteryView view = this.view;
        // The update is skipped when no view is set.
        if (view != null) {
            view.showInvestModel(snapshot);
        }
    }
}
