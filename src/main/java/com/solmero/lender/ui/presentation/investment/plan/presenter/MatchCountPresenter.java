/*
 * Loads per-term match counts and creates investment orders, each in a background task whose
 * callback reports to MatchCountView. The match-list callback adds up every model's count, passes
 * the total to setCount and then hands the raw list to showMatchCounts. The order callback
 * forwards the order id, the requested amount and the invest date to setInvestParams.
 */
package com.solmero.lender.ui.presentation.investment.plan.presenter;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.invest.InvestEntity;
import com.solmero.lender.domain.model.loan.MatchCountModel;
import com.solmero.lender.ui.presentation.investment.plan.view.MatchCountView;
import com.solmero.presentation.mvp.Presenter;

import java.util.List;

/**
 * 计算符合matchCount的投资请求 <br/>
 */
public class MatchCountPresenter extends Presenter {

    private final MatchCountView view;

    /**
     * planId。
     */
    private final long planId;

    public MatchCountPresenter(MatchCountView view, final long planId) {
        this.view = view;
        this.planId = planId;
    }

    /**
     * 加载匹配数量列表.
     */
    public final void loadMatchList(long offlineIds, double needAmount) {
        // offlineIds goes to the fund service as its plan id argument, together with the needed
        // amount.
        this.<List>newTaskBuilder()
                .setWork(() -> queryMatchList(offlineIds, needAmount))
                .setResultCallback(this::onMatchListLoaded)
                .runDefault();
    }

    private static List queryMatchList(long offlineIds, double needAmount) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.services.getFundService()
                .getMatchCounts(offlineIds, needAmount);
    }

    /**
     * 加载投资需要的信息.
     */
    public final void loadInvestEntity(long planId, long offlinePlanId, double needAmount) {
        // A non-positive offlinePlanId is sent to the repository as null. The callback reuses the
        // captured needAmount, not a value from the response.
        this.<InvestEntity>newTaskBuilder()
                .setWork(() ->
                            queryInvestEntity(
                                    planId,
                                    needAmount,
                                    offlinePlanId > 0 ? Long.valueOf(offlinePlanId) : null
                            )
                )
                .setResultCallback(entity -> onInvestEntityLoaded(needAmount, entity))
                .runDefault();
    }

    private static InvestEntity queryInvestEntity(long planId, double needAmount,
            Long offlinePlanId) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories.getInvestRepository().getInvest(planId,
                needAmount, offlinePlanId);
    }

    private void onInvestEntityLoaded(double needAmount, InvestEntity entity) {
        view.setInvestParams(entity.getOrderId(), needAmount, entity.getInvestDate());
    }

    private void onMatchListLoaded(List datas) {
        int totalCount = 0;
        // Example: counts of 2, 3 and 5 give a total of 10.
        for (MatchCountModel model : (List<MatchCountModel>) datas) {
            totalCount += model.getCount();
        }
        view.setCount(totalCount);
        view.showMatchCounts(datas);
    }
}
