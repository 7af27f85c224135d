/*
 * Loads a plan's joined records page by page and hands each page to a JoinedRecordsView. A first
 * load resets the page counter to zero, while a load-more raises it by one before fetching.
 * pageIndex is therefore state shared by the two work lambdas. Both result callbacks pass the list
 * on with an append flag, and with a hasMore flag that is true when the page is non-empty.
 */
package com.solmero.lender.ui.presentation.product.detail;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.v3.net.api_v2.content.PlanJoinedRecordsContent;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;

import java.util.List;

public final class JoinedRecordsPresenter extends BasePresenter {

  private JoinedRecordsView view;
  /**
   * Index of the last page requested: 0 after a first load, then one higher for each load-more.
   */
  private int pageIndex = 0;

  public JoinedRecordsPresenter(final TaskFactory uiBinder, final ServiceLocator repositoryManager,
                                final JoinedRecordsView view) {
    super(uiBinder, repositoryManager);
    this.view = view;
  }

  /**
   * With silent set, the builder is given a flag value; otherwise it is run with runDefault().
   */
  public final void loadRecords(final long planId, final boolean silent) {
    TaskBuilder<PlanJoinedRecordsContent> taskBuilder = uiBinder.newTaskBuilder();
    taskBuilder.setWork(() -> fetchRecords(planId))
        .setResultCallback(this::onRecordsLoaded);
    if (silent) {
      taskBuilder.setFlags(2013265920);
    } else {
      taskBuilder.runDefault();
    }
  }

  private PlanJoinedRecordsContent fetchRecords(final long planId) {
    // Reset inside the work, so a reload after several load-more calls starts again from page 0.
    pageIndex = 0;
    return repositoryManager.getPlanJoinedRecordsRepository().getPlanJoinedRecords(String.valueOf(planId), pageIndex);
  }

  private void onRecordsLoaded(final PlanJoinedRecordsContent content) {
    final List<PlanJoinedRecordsContent.JoinedRecords> itemList = content.getJoinedRecords();
    // append is false, so the view replaces its list. hasMore is true when at least one item came
    // back, so an empty page gives false.
    view.showRecords(itemList, false,
        CollectionUtils.size(itemList) > 0);
  }

  public final void loadMoreRecords(final long planId) {
    uiBinder.<PlanJoinedRecordsContent>newTaskBuilder()
        .setWork(() -> fetchMoreRecords(planId))
        .setResultCallback(this::onMoreRecordsLoaded)
        .setFlags(2013265920);
  }

  private PlanJoinedRecordsContent fetchMoreRecords(final long planId) {
    // Raised before the request, so after a first load of page 0 the first load-more asks for page
    // 1.
    pageIndex += 1;
    return repositoryManager.getPlanJoinedRecordsRepository().getPlanJoinedRecords(String.valueOf(planId), pageIndex);
  }

  private void onMoreRecordsLoaded(final PlanJoinedRecordsContent content) {
    final List<PlanJoinedRecordsContent.JoinedRecords> itemList = content.getJoinedRecords();
    // append is true, so the view adds these rows after the ones it already shows.
    view.showRecords(itemList, true,
        CollectionUtils.size(itemList) > 0);
  }
}
