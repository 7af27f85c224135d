/*
 * Shows a banner that repeatedly displays one randomly chosen recent investment for a loan and
 * opens the full investment list when tapped. The host supplies loanId, which starts a background
 * fetch, and investedAmount; the fetch result arrives in onResultHold. Both inputs end in
 * onAllDone, which shows the banner and starts a three-second cycle only when loanId is non-zero,
 * the fetched list is non-empty and investedAmount is non-null and non-zero; otherwise it hides
 * the fragment. The fragment is its own Runnable posted on MainHandler.handler, and onAllDone and
 * onDestroy remove pending posts so cycles don't stack.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.RecentInvestments;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.util.MainHandler;
import com.solmero.uibinder.ResultCallback;
import com.solmero.uibinder.Work;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * ProductAnnouncementFragment, 公告.
 */
public class ProductAnnouncementFragment extends AppFragment implements View.OnClickListener, ResultCallback, Runnable {

  @Res(R.id.announcement)
  TextSwitcher mAnnouncement;

  private View rootView;
  private long loanId;
  private BigDecimal investedAmount;
  private RecentInvestments recentInvestments;

  /**
   * Receives the loader's result; the cast relies on the loader in onDismiss being typed to
   * RecentInvestments.
   */
  @Override
  public void onResultHold(final Object resultHolder) {
    recentInvestments = (RecentInvestments) resultHolder;
    onAllDone();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The root view is cached and returned again if the view is re-created, so the same layout
    // instance is reused.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_product_announcement, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ViewBinder.bind(this, view);
    view.setOnClickListener(this);
    // Starts hidden; only showRandomInvestment shows it again.
    getFragmentManager().beginTransaction().hide(this)
        .commitAllowingStateLoss();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Retries the fetch if nothing has been fetched yet, e.g. when setLoanId ran before the
    // fragment was ready and the fetch was skipped.
    if (recentInvestments == null) {
      onDismiss();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops any pending cycle so run is not called again after the fragment is destroyed.
    MainHandler.handler.removeCallbacks(this);
  }

  public final void setLoanId(long loanId) {
    this.loanId = loanId;
    onDismiss();
  }

  public void onDismiss() {
    // Skips the fetch until the base class is ready and a non-zero loanId is set.
    if (!isReadyForUi()) {
      return;
    }

    // fetchRecentInvestments runs as the loader's work, and its result comes back through
    // onResultHold.
    this.<RecentInvestments>createLoader()
        .setWork(() -> fetchRecentInvestments())
        .setResultCallback(this)
        .runDefault();
  }

  /**
   * 请求最近的投资.
   */
  private RecentInvestments fetchRecentInvestments() {
    return ServiceLocator.getRepositoryManager().getProductRepository().getRecentInvestments(loanId);
  }

  private void onAllDone() {
    // Removing first means repeated calls from either setter restart a single cycle instead of
    // adding a second one.
    MainHandler.handler.removeCallbacks(this);
    if (hasValidInvestments(recentInvestments)) {
      showRandomInvestment();
      MainHandler.handler.postDelayed(this, 3000L);
    } else {
      getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }
  }

  protected boolean hasValidInvestments(final RecentInvestments recentInvestments) {
    if (!isReadyForUi() || null == recentInvestments) {
      return false;
    }

    if (CollectionUtils.isEmpty(recentInvestments.getList())) {
      return false;
    }

    // A zero or missing invested amount hides the banner even when recent records exist.
    return this.investedAmount != null && BigDecimalUtils.isNotEqual(investedAmount, BigDecimal.ZERO);
  }

  public final void setInvestedAmount(BigDecimal investedAmount) {
    this.investedAmount = investedAmount;
    onAllDone();
  }

  @Override
  public boolean isReadyForUi() {
    // A loanId of 0 means no loan has been set, so the fragment is treated as not ready.
    return super.isReadyForUi() && 0 != loanId;
  }

  private void showRandomInvestment() {
    if (isHidden()) {
      getFragmentManager().beginTransaction().show(this)
          .commitAllowingStateLoss();
    }

    List<RecentInvestments.RecentInvestment> recentInvestments =
        this.recentInvestments.getList();
    // Picks an index in the range 0 to size-1; e.g. size 4 and a random value of 0.9 give
    // floor(3.6), which is 3.
    int offset = (int) Math.floor(Math.random() * recentInvestments.size());
    RecentInvestments.RecentInvestment currentInvestment = recentInvestments.get(offset);

    mAnnouncement.setText(
        getString(R.string.product_detail_format_recent_investment,
            currentInvestment.getCity(),
            getString("FEMALE".equals(currentInvestment.getGender())
                ? R.string.product_detail_format_gender_female
                : R.string.product_detail_format_gender_male,
                currentInvestment.getSurname()),
                SpanUtils.Formatters.getAmountFormatter()
                    .format(currentInvestment.getInvestAmount())));
  }

  @Override
  public void run() {
    // Reposts itself only while attached with a non-empty list; otherwise the cycle stops without
    // hiding the fragment.
    if (isAdded()) {
      if (recentInvestments != null && !CollectionUtils.isEmpty(recentInvestments.getList())) {
        showRandomInvestment();
        MainHandler.handler.postDelayed(this, 3000L);
      }
    }
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // Opens the full list for the same loan this banner shows.
    Intent intent = new Intent(getActivity(), PlanInvestmentsActivity.class);
    intent.putExtra("loanId", loanId);
    getActivity().startActivity(intent);
  }
}
