/*
 * Fetches the earning profile as a PlanGroup through a task builder and hands it to a SummaryView.
 * A failure republishes the last loaded summary, or null if none has loaded yet, and onDetach
 * drops the listener so that later results are ignored.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.domain.model.plan.PlanGroup;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

class SummaryPresenter extends com.solmero.presentation.mvp.Presenter {

  private SummaryView listener;

  private PlanGroup summary;

  SummaryPresenter(SummaryView listener) {
    this.listener = listener;
  }

  /**
   * silent selects runSilently instead of runDefault.
   */
  public final void refresh(final boolean silent) {
    final TaskBuilder<PlanGroup> builder = newTaskBuilder();
    builder.setWork((Work<PlanGroup>) () -> fetchSummary())
        .setResultCallback(planGroup -> {
          onSummaryFetched(planGroup);
        })
        .setErrorHandler(throwable -> {
          return onSummaryError(throwable);
        });
    if (silent) {
      builder.runSilently();
    } else {
      builder.runDefault();
    }
  }

  private static PlanGroup fetchSummary() {
    SingletonHolder.getInstance();
    return ServiceLocator.instance.services.getMessageService().getEarningProfile();
  }

  private void onSummaryFetched(PlanGroup summary) {
    publishSummary(summary);
  }

  private boolean onSummaryError(Throwable e) {
    publishSummary(null);
    return false;
  }

  // Falls back to the last loaded summary when none is given.
  private void publishSummary(PlanGroup summary) {
    // Only a non-null result replaces the cached summary, so an error leaves the last good value
    // in place.
    if (summary != null) {
      this.summary = summary;
    } else {
      summary = this.summary;
    }
    final SummaryView listener = this.listener;
    if (listener != null) {
      listener.showSummary(summary);
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    listener = null;
  }
}
