/*
 * Shows the lender's account summary and sends taps on to the detail, history, recharge and
 * withdraw screens. When the page resumes or loads with no profile cached and a user logged in, it
 * requests the account profile and the survey. Pull-to-refresh and login or balance-update
 * broadcasts request the profile again. Each request gets a callback built with this fragment, and
 * the public static accessors expose its private views and fields to code that holds the instance.
 * The profile and survey fields cache the latest results, and a null profile is what triggers the
 * first load.
 */
package com.solmero.lender.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.XRefreshLayout;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.api_v2.content.AccountProfile;
import com.solmero.lender.net.api_v2.content.Survey;
import com.solmero.lender.ui.account.assets.AssetsReportActivity;
import com.solmero.lender.ui.account.assets.EarningsReportLatestWeekActivity;
import com.solmero.lender.ui.account.payment.RechargeActivity;
import com.solmero.lender.ui.account.payment.WithdrawActivity;
import com.solmero.lender.ui.account.transactionhistory.TransactionHistoryActivity;
import com.solmero.lender.ui.widget.AutoScaleTextView;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AccountProfileCallback;
import unnamed.AccountProfileRequest;
import unnamed.AssetsRequest;
import unnamed.BroadcastHandler;
import unnamed.OnRefreshListener;
import unnamed.PageTrack;
import unnamed.PaymentAssetsCallback;
import unnamed.SessionManager;
import unnamed.SurveyCallback;
import unnamed.SurveyRequest;

@PageTrack(name = "AccountPageFragment")
public class AccountNewPageFragment extends BaseFragment implements BroadcastHandler, OnRefreshListener, View.OnClickListener{

  @Res(R.id.refresh_layout)
  private XRefreshLayout refreshLayout;

  @Res(R.id.layout_details)
  private View layoutDetails;

  @Res(R.id.txt_today_earnings)
  private AutoScaleTextView txtTodayEarnings;

  @Res(R.id.txt_virtual_assets)
  private AutoScaleTextView txtVirtualAssets;

  @Res(R.id.txt_total_assets)
  private AutoScaleTextView txtTotalAssets;

  @Res(R.id.txt_balance)
  private TextView txtBalance;

  @Res(R.id.txt_principal)
  private TextView txtPrincipal;

  @Res(R.id.txt_frozen_fund)
  private TextView txtFrozenFunds;

  @Res(R.id.layout_today_earnings)
  private View layoutTodayEarnings;

  @Res(R.id.layout_total_assets)
  private View layoutTotalAssets;

  @Res(R.id.layout_principal)
  private View layoutPrincipal;

  @Res(R.id.layout_frozen_fund)
  private View layoutFrozenFunds;

  @Res(R.id.layout_virtual_assets)
  private View layoutVirtualAssets;

  @Res(R.id.layout_transaction_history)
  private View layoutTransactionHistory;

  @Res(R.id.btn_withdraw)
  private View btnWithdraw;

  @Res(R.id.btn_load_money)
  private View btnLoadMoney;

  @Res(R.id.layout_survey)
  private View layoutSurvey;

  @Res(R.id.txt_survey)
  private TextView txtSurvey;

  /**
   * Last loaded profile. While it is null, resumes and loads fetch it, and refreshProfile shows
   * the full loading view.
   */
  private AccountProfile profile;

  /**
   * Backs the survey row; onClick reads its link and title when that row is tapped.
   */
  private Survey survey;

  /**
   * 用于标识最后一次Submit的Payment操作为recharge还是withdraw.
   */
  private boolean recharging;

  /**
   * Turns on options-menu callbacks for this fragment as soon as it is constructed.
   */
  public AccountNewPageFragment() {
    setHasOptionsMenu(true);
  }

  /**
   * The static accessors below take the fragment explicitly, so classes outside it can read or set
   * its private views and state.
   */
  public static View getLayoutDetails(AccountNewPageFragment fragment) {
    return fragment.layoutDetails;
  }

  /**
   * Stores the profile and returns it unchanged, so a caller can assign and use the value in one
   * expression.
   */
  public static AccountProfile setProfile(AccountNewPageFragment fragment, AccountProfile profile) {
    fragment.profile = profile;
    return profile;
  }

  public static Survey setSurvey(AccountNewPageFragment fragment, Survey survey) {
    fragment.survey = survey;
    return survey;
  }

  /**
   * Maps shown=true to hiding the loading view and shown=false to showing it.
   */
  public static void setContentShown(AccountNewPageFragment fragment, boolean shown) {
    if (shown) fragment.hideLoadingView(); else fragment.showLoadingView();
  }

  public static AccountProfile getProfile(AccountNewPageFragment fragment) {
    return fragment.profile;
  }

  public static AutoScaleTextView getTxtTodayEarnings(AccountNewPageFragment fragment) {
    return fragment.txtTodayEarnings;
  }

  public static AutoScaleTextView getTxtTotalAssets(AccountNewPageFragment fragment) {
    return fragment.txtTotalAssets;
  }

  public static AutoScaleTextView getTxtVirtualAssets(AccountNewPageFragment fragment) {
    return fragment.txtVirtualAssets;
  }

  public static TextView getTxtBalance(AccountNewPageFragment fragment) {
    return fragment.txtBalance;
  }

  public static TextView getTxtPrincipal(AccountNewPageFragment fragment) {
    return fragment.txtPrincipal;
  }

  public static TextView getTxtFrozenFunds(AccountNewPageFragment fragment) {
    return fragment.txtFrozenFunds;
  }

  public static XRefreshLayout getRefreshLayout(AccountNewPageFragment fragment) {
    return fragment.refreshLayout;
  }

  public static Survey getSurvey(AccountNewPageFragment fragment) {
    return fragment.survey;
  }

  public static View getLayoutSurvey(AccountNewPageFragment fragment) {
    return fragment.layoutSurvey;
  }

  public static TextView getTxtSurvey(AccountNewPageFragment fragment) {
    return fragment.txtSurvey;
  }

  public static void hideLoading(AccountNewPageFragment fragment) {
    fragment.hideLoading();
  }

  /**
   * Tells the code handling the assets reply which button started it: true after Load Money, false
   * after Withdraw.
   */
  public static boolean isRecharging(AccountNewPageFragment fragment) {
    return fragment.recharging;
  }

  /**
   * Shows a blocking dialog and fetches assets before any payment screen opens. The callback is
   * given this fragment, and the recharging flag set just before this call records which action is
   * pending.
   */
  private void reloadAssets() {
    showLoadingDialog();
    AssetsRequest request = new AssetsRequest();
    sendRequest(request, new PaymentAssetsCallback(this));
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    refreshLayout.setOnRefreshListener(this);
    // Details stay hidden and amounts show placeholders until profile data arrives. Today's
    // earnings shows "--" while the other amounts are blank.
    layoutDetails.setVisibility(View.GONE);

    txtTodayEarnings.setText("--");
    txtVirtualAssets.setText("");
    txtTotalAssets.setText("");
    txtBalance.setText("");
    txtPrincipal.setText("");
    txtFrozenFunds.setText("");

    layoutTodayEarnings.setOnClickListener(this);
    layoutTotalAssets.setOnClickListener(this);
    layoutVirtualAssets.setOnClickListener(this);
    layoutFrozenFunds.setOnClickListener(this);
    layoutPrincipal.setOnClickListener(this);
    layoutTransactionHistory.setOnClickListener(this);
    btnWithdraw.setOnClickListener(this);
    btnLoadMoney.setOnClickListener(this);

    // The survey row stays hidden until a survey is loaded.
    layoutSurvey.setVisibility(View.GONE);
    layoutSurvey.setOnClickListener(this);
    
    // Registers this fragment to receive the broadcasts handled in onReceive.
    registerBroadcastHandler(this, this);
  }

  @Override
  public void onRefresh(XRefreshLayout layout) {
    refreshProfile();
  }

  private void refreshProfile() {
    // Shows the full-page loading view only on the first load; once a profile exists, the current
    // figures stay on screen while the refresh runs.
    if(profile == null) {
      showLoadingView();
    }
    AccountProfileRequest request = new AccountProfileRequest();
    // Forces a fresh fetch, so pull-to-refresh and broadcasts get current figures instead of a
    // cached reply.
    request.setForceRefresh(true);

    sendRequest(request, new AccountProfileCallback(this));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_account_new;
  }

  @Override
  protected int getTitleResId() {
    return R.string.TITLE_ACCOUNT;
  }

  @Override
  public boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
    // Any response, success or failure, hides the loading indicator. Only the account profile path
    // also stops the pull-to-refresh spinner, because onRefresh requests just that path. A null
    // response skips the path check.
    hideLoading();
    if(response != null && response.getParser().getApiPath().equals("api/v2/user/accountprofile")){
      refreshLayout.stopRefresh();
    }
    return super.onApiResponse(response);
  }

  @Override
  protected void onPageResume() {
    // Loads only while no profile is cached and the session is logged in, so later resumes reuse
    // the cached figures. The survey is fetched alongside the profile.
    if (profile == null && SessionManager.getInstance().isLoggedIn()) {
      refreshProfile();
      loadSurvey();
    }
    super.onPageResume();
  }

  @Override
  public void onLoadData() {
    // Uses the same guard as onPageResume, so whichever runs first starts the load. If the profile
    // has not arrived by the second call, it is still null and the requests are sent again.
    if (profile == null && SessionManager.getInstance().isLoggedIn()) {
      refreshProfile();
      loadSurvey();
    }
    super.onLoadData();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A login or balance-update broadcast reloads only the profile; the survey is not fetched
    // again here.
    if ("solmero.com.action.LOGIN".equals(intent.getAction())|| "solmero.com.action.UPDATE_BALANCE".equals(intent.getAction())) {
      refreshProfile();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 100 with RESULT_OK opens the recharge screen, and 101 with RESULT_OK opens the
    // withdraw screen. Any other result goes to the superclass.
    if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
      startActivity(new Intent(getActivity(), RechargeActivity.class));
    } else if (requestCode == 101 && resultCode == Activity.RESULT_OK){
      startActivity(new Intent(getActivity(), WithdrawActivity.class));
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void loadSurvey() {
    SurveyRequest request = new SurveyRequest();
    sendRequest(request, new SurveyCallback(this));
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (v == layoutTodayEarnings) {
      EventsUtils.trackClick(EventsUtils.EventClicks.ACCOUNT_EARNING_DETAILS);
      // Passes 0.0 as today's earnings when no profile has loaded yet.
      EarningsReportLatestWeekActivity.launch(this, profile == null ? 0.0d
          : profile.getTodayEarnings(), 0);
    } else if (v == layoutTotalAssets) {
      EventsUtils.trackClick(EventsUtils.EventClicks.ACCOUNT_TOTAL_ASSETS);
      openActivity(AssetsReportActivity.class);
    } else if (v == layoutVirtualAssets) {
      EventsUtils.trackClick(EventsUtils.EventClicks.ACCOUNT_INVEST_TIYANJIN);
      Intent intent = new Intent(getActivity(), VirtualDetailsActivity2.class);
      getActivity().startActivity(intent);
    }else if(v == layoutPrincipal){
      EventsUtils.trackClick(EventsUtils.EventClicks.ACCOUNT_PRINCIPAL);
      Intent intent = new Intent(getActivity(), AccountPrincipalDetailActivity.class);
      getActivity().startActivity(intent);
    }else if(v == layoutFrozenFunds){
      EventsUtils.trackClick(EventsUtils.EventClicks.ACCOUNT_TRANSIT);
      Intent intent = new Intent(getActivity(), AccountFrozenDetailActivity.class);
      getActivity().startActivity(intent);
    }else if(v == layoutTransactionHistory){
      EventsUtils.trackClick(EventsUtils.EventClicks.ACCOUNT_TRANSACTION_HISTORY);
      Intent intent = new Intent(getActivity(), TransactionHistoryActivity.class);
      getActivity().startActivity(intent);
    }else if(v == btnLoadMoney){
      EventsUtils.trackClick(EventsUtils.EventClicks.ACCOUNT_TRANSACTION_RECHARGE);
      EventsUtils.trackClick(EventsUtils.EventClicks.PAYMENT_RECHARGE);
      // Both payment buttons first reload assets. The flag records which one was tapped, so the
      // assets callback can tell them apart.
      recharging = true;
      reloadAssets();
    }else if(v == btnWithdraw){
      EventsUtils.trackClick(EventsUtils.EventClicks.ACCOUNT_TRANSACTION_WITHDRAW);
      EventsUtils.trackClick(EventsUtils.EventClicks.PAYMENT_WITH_DRAW);
      recharging = false;
      reloadAssets();
    }else if(v == layoutSurvey){
      // Opens the survey link in a web page titled with the survey title.
      WebViewActivity.startWebPageSimple(getActivity(), survey.getLink(), survey.getTitle(), false);
    }
  }
}
