/*
 * Fetches either a plan's detail or a transfer collection's detail as a task and maps the result
 * into one PlansDetailsModel for a PlanDetailView. Both paths have the same shape: a static
 * request through the service locator's repositories, a callback that copies fields into a fresh
 * model, and an error handler that asks the view to show an error. The view is checked for null
 * before each use. A null result still reaches the view, as an empty model.
 */
package com.solmero.lender.ui.presentation.product.detail;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.domain.model.product.PlansDetailsModel;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.presentation.mvp.Presenter;

public class PlanDetailPresenter extends Presenter {

  /**
   * Each callback copies this to a local before its null check, so the check and the later call
   * see the same reference.
   */
  private PlanDetailView view;

  PlanDetailPresenter(PlanDetailView view) {
    this.view = view;
  }

  /**
   * planId is turned into a string with Long.toString before it reaches the repository.
   */
  final void loadPlanDetail(long planId) {
    this.<PlanDetail>newTaskBuilder()
        .setWork(() -> requestPlanDetail(planId))
        .setResultCallback(this::onPlanDetailLoaded)
        .setErrorHandler(this::onPlanDetailFailed)
        .runDefault();
  }

  /**
   * Static, so the work lambda captures only planId and not the presenter.
   */
  private static PlanDetail requestPlanDetail(long planId) {
    return ServiceLocator.instance.repositories
        .getPlanDetailRepository().getPlanDetail(Long.toString(planId));
  }

  private void onPlanDetailLoaded(PlanDetail planDetail) {
    final PlanDetailView view = this.view;
    if (view != null) {
      // The model is built even when planDetail is null, so the view then receives an empty model
      // rather than no call.
      final PlansDetailsModel model = new PlansDetailsModel();
      if (planDetail != null) {
        model.setFeathers(planDetail.getDescriptionNew());
        model.setProtocolUrl(planDetail.getProtocolUrl());
        model.setProtocolName(planDetail.getProtocolName());
        model.setInterestDistributeImage(planDetail.getInterestDistributeImage());
        model.setEnableRegularInvest(planDetail.isEnableRegularInvest());

        // Falls back to the full name when the simple name is empty. For example, simpleName ""
        // and name "Plan A" gives "Plan A".
        final String hasSimpleName = planDetail.getSimpleName();
        final String simpleName = StringUtils.isEmpty(hasSimpleName) ? planDetail.getName() :hasSimpleName;
        model.setSimpleName(simpleName);
        model.setInvestDeadline(planDetail.getInvestDeadline());
        model.setInterestDistribute(planDetail.getInterestDistribute());
        model.setQuitType(planDetail.getQuitType());
        model.setFeeExplain(planDetail.getFeeExplain());
        model.setUnderlyingAsset(planDetail.getUnderlyingAsset());

        // Custom fields are optional; without them the investment strategy and return plan stay
        // unset on the model.
        if (planDetail.getCustomFieldJson() != null) {
          model.setInvestmentStrategy(planDetail.getCustomFieldJson().getInvestmentStrategy());
          model.setReturnPlan4App(planDetail.getCustomFieldJson().getReturnPlan4App());
        }
      }
      view.showDetail(model);
    }
  }

  /**
   * Every failure is routed to notifyError and answered with true.
   */
  private boolean onPlanDetailFailed(Throwable error) {
    notifyError();
    return true;
  }

  /**
   * Same flow as loadPlanDetail, but the three ids go to the product repository, and planId stays
   * a long.
   */
  final void loadTransferDetail(long planId, String transferPackageId, String strategyId) {
    this.<TransferCollectionDetailEntity>newTaskBuilder()
        .setWork(() -> requestTransferDetail(planId, transferPackageId, strategyId))
        .setResultCallback(this::onTransferDetailLoaded)
        .setErrorHandler(this::onTransferDetailFailed)
        .runDefault();
  }

  private static TransferCollectionDetailEntity requestTransferDetail(
      long planId, String transferPackageId, String strategyId) {
    return ServiceLocator.instance.repositories
        .getProductRepository().getTransferCollectionDetail(planId, transferPackageId, strategyId);
  }

  /**
   * Mirrors onPlanDetailLoaded with two differences: the feathers text comes from getDescription,
   * and the simple name is always the strategy name, with no fallback.
   */
  private void onTransferDetailLoaded(TransferCollectionDetailEntity detailEntity) {
    final PlanDetailView view = this.view;
    if (view != null) {
      final PlansDetailsModel model = new PlansDetailsModel();
      if (detailEntity != null) {
        model.setFeathers(detailEntity.getDescription());
        model.setProtocolUrl(detailEntity.getProtocolUrl());
        model.setProtocolName(detailEntity.getProtocolName());
        model.setInterestDistributeImage(detailEntity.getInterestDistributeImage());
        model.setEnableRegularInvest(detailEntity.isEnableRegularInvest());
        model.setSimpleName(detailEntity.getStrategyName());
        model.setInvestDeadline(detailEntity.getInvestDeadline());
        model.setInterestDistribute(detailEntity.getInterestDistribute());
        model.setQuitType(detailEntity.getQuitType());
        model.setFeeExplain(detailEntity.getFeeExplain());
        model.setUnderlyingAsset(detailEntity.getUnderlyingAsset());

        if (detailEntity.getCustomFieldJson() != null) {
          model.setInvestmentStrategy(detailEntity.getCustomFieldJson().getInvestmentStrategy());
          model.setReturnPlan4App(detailEntity.getCustomFieldJson().getReturnPlan4App());
        }
      }
      view.showDetail(model);
    }
  }

  private boolean onTransferDetailFailed(Throwable error) {
    notifyError();
    return true;
  }

  /**
   * Shared by both error handlers; it does nothing when no view is held.
   */
  private void notifyError() {
    final PlanDetailView view = this.view;
    if (view != null) {
      view.showError();
    }
  }
}
