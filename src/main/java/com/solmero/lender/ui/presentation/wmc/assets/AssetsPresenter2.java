/*
 * Loads the profit summary and per-day product lists through task builders and passes the results
 * to an AssetsView. The summary is kept in a field, so a failed refresh shows the last good
 * summary instead. Daily lists are cached by their yyyy-MM-dd date, so a repeat request for the
 * same day skips the fetch. Error handlers pass null onward and return false. onDetach clears the
 * view so that later callbacks are dropped.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.domain.model.plan.PlanRangeGroup;
import com.solmero.lender.domain.model.plan.ProductInfo;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

class AssetsPresenter2 extends com.solmero.presentation.mvp.Presenter {
  private static final String TAG = "g";

  private AssetsView view;

  private PlanRangeGroup summary;

  /**
   * Entries are keyed by the formatted date string. Only non-empty lists are stored, and entries
   * are never removed.
   */
  private final HashMap<String, ArrayList<ProductInfo>> dailyCache = new HashMap();

  /**
   * The formatter uses the default time zone, so two timestamps on the same local day map to one
   * cache key.
   */
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

  public AssetsPresenter2(final AssetsView view) {
    this.view = view;
  }

  /**
   * silent chooses runSilently over runDefault, and the task builder decides what each of these
   * shows.
   */
  public final void refresh(final boolean silent) {
    final TaskBuilder<PlanRangeGroup> builder = newTaskBuilder();
    builder.setWork((Work<PlanRangeGroup>) () -> fetchSummary())
        .setResultCallback(planRangeGroup -> {
          AssetsPresenter2.this.onSummaryFetched(planRangeGroup);
        })
        .setErrorHandler(throwable -> {
          return AssetsPresenter2.this.onSummaryError(throwable);
        });
    if (silent) {
      builder.runSilently();
    } else {
      builder.runDefault();
    }
  }

  private static PlanRangeGroup fetchSummary() {
    SingletonHolder.getInstance();
    return ServiceLocator.instance.services.getMessageService().getProfitSummary();
  }

  private void onSummaryFetched(final PlanRangeGroup summary) {
    attach(summary);
  }

  /**
   * On failure the view still receives a summary, either the last one loaded or null if none has
   * ever loaded.
   */
  private boolean onSummaryError(final Throwable e) {
    attach((PlanRangeGroup) null);
    return false;
  }

  // Falls back to the last loaded summary when none is given.
  private void attach(PlanRangeGroup summary) {
    if (summary == null) {
      summary = this.summary;
    } else {
      // Only a non-null result replaces the stored summary.
      this.summary = summary;
    }
    final AssetsView view = this.view;
    // view is null after onDetach, so any result that arrives late is dropped here.
    if (view != null) {
      view.showSummary(summary);
    }
  }

  public final void loadDailyAssets(final long timestamp, final int position) {
    final String date = DATE_FORMAT.format(new Date(timestamp));
    // A cached non-empty list is published at once, on the calling thread, and no task is started.
    final ArrayList<ProductInfo> products = dailyCache.get(date);
    if (CollectionUtils.isNotEmpty(products)) {
      publishDailyAssets(position, date, products);
      return;
    }
    this.<ArrayList<ProductInfo>>newTaskBuilder()
        .setWork(() -> fetchDailyAssets(timestamp))
        .setResultCallback(arrayList -> {
          AssetsPresenter2.this.onDailyAssetsFetched(position, date, arrayList);
        })
        .setErrorHandler(throwable -> {
          return AssetsPresenter2.this.onDailyAssetsError(position, date, throwable);
        })
        .runDefault();
  }

  private static ArrayList<ProductInfo> fetchDailyAssets(final long timestamp) {
    SingletonHolder.getInstance();
    return ServiceLocator.instance.services.getMessageService().getDailyProfits(timestamp);
  }

  private void onDailyAssetsFetched(final int position,
                                    final String date,
                                    final ArrayList<ProductInfo> products) {
    publishDailyAssets(position, date, products);
  }

  private boolean onDailyAssetsError(final int position,
                                     final String date,
                                     final Throwable e) {
    // A failure publishes null for that position, and nothing is cached, so the next request for
    // that date fetches again.
    publishDailyAssets(position, date, null);
    return false;
  }

  private void publishDailyAssets(final int position,
                                  final String date,
                                  final ArrayList<ProductInfo> products) {
    // An empty or null list is still shown but is not cached, so that day will be fetched again on
    // the next request.
    if (CollectionUtils.isNotEmpty(products)) {
      dailyCache.put(date, products);
    }
    final AssetsView view = this.view;
    if (view != null) {
      view.showDailyAssets(position, products);
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    view = null;
  }
}
