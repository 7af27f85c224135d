/*
 * Runs the signed-in lender's wealth page: it shows today's earnings, balance, total assets and
 * outstanding plan and loan principal, and sends each tap to another screen. initCoordinator hides
 * the root view and routes every tappable view to onClick and pull-to-refresh to onRefresh. Each
 * onPageResume either sends account, asset, plan and invitation requests or, when no user is
 * logged in, opens the login screen, and then reapplies the saved show/hide choice for amounts.
 * Responses go to callback objects built with this fragment, and the public static methods give
 * such outside code access to private views, the cached data and dismissLoading.
 */
package com.solmero.lender.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.widgets.MoneyTextView;
import com.solmero.lender.R;
import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.base.MainPageFragment;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.v3.net.api_nb.content.AccountSummary;
import com.solmero.lender.net.api_v2.content.InvestContent;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.VirtualDetailsActivity2;
import com.solmero.lender.ui.account.assets.AssetsReportActivity;
import com.solmero.lender.ui.account.assets.EarningsReportLatestWeekActivity;
import com.solmero.lender.ui.account.payment.RechargeActivity;
import com.solmero.lender.ui.account.payment.WithdrawActivity;
import com.solmero.lender.ui.account.transactionhistory.TransactionHistoryActivity;
import com.solmero.lender.ui.forum.ForumWebViewActivity;
import com.solmero.lender.ui.invitation.InviteFriendsActivity;
import com.solmero.lender.ui.personalcenter.CouponPackageActivity;
import com.solmero.lender.ui.personalcenter.PersonalCenterActivity;
import com.solmero.lender.ui.settings.SettingBankCardInfoActivity;
import com.solmero.lender.ui.widget.DeltaRefreshLayout;
import com.solmero.lender.ui.widget.DeltaRefreshSpinner;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AccountSummaryCallback;
import unnamed.AccountSummaryRequest;
import unnamed.ApiRequest;
import unnamed.AssetOverviewCallback;
import unnamed.AssetOverviewRequest;
import unnamed.BankCardCallback;
import unnamed.BankCardRequest;
import unnamed.FormatUtils;
import unnamed.InvestContentCallback;
import unnamed.InvestContentRequest;
import unnamed.InvitationCallback;
import unnamed.InvitationRequest;
import unnamed.RefreshListener;
import unnamed.PlanOverviewCallback;
import unnamed.PlanOverviewRequest;
import unnamed.PreferenceUtils;
import unnamed.RequestCodes;
import unnamed.TrackPage;
import unnamed.UrlUtils;
import unnamed.UserSession;

/**
 * One instance acts as both click listener and refresh listener, so the views registered in
 * initCoordinator and the refresh layout all call back into this object.
 */
@TrackPage(name = "WDCF")/* 首页我的财富 */
public class MainFragmentMine extends MainPageFragment
    implements View.OnClickListener, RefreshListener {
  @Res(R.id.root)
  private View root;
  @Res(R.id.refreshLayout)
  private DeltaRefreshLayout refreshLayout;

  @Res(R.id.txtRecharge)
  private View txtRecharge;
  @Res(R.id.txtWithdraw)
  private View txtWithdraw;
  @Res(R.id.layoutTotalAssets)
  private View layoutTotalAssets;
  @Res(R.id.layoutTransactionHistory)
  private View layoutTransactionHistory;
  @Res(R.id.layoutPlans)
  private View layoutPlans;
  @Res(R.id.layoutLoans)
  private View layoutLoans;
  @Res(R.id.layoutStatement)
  private View layoutStatement;

  @Res(R.id.txtTotalAssets)
  private TextView txtTotalAssets;
  @Res(R.id.txtPlans)
  private TextView txtPlans;
  @Res(R.id.txtLoans)
  private TextView txtLoans;
  @Res(R.id.layoutTodayEarnings)
  private View layoutTodayEarnings;
  @Res(R.id.txtTodayEarnings)
  private MoneyTextView txtTodayEarnings;
  @Res(R.id.txtBalance)
  private TextView txtBalance;

  @Res(R.id.btnAccount)
  private View btnAccount;
  @Res(R.id.btnMsg)
  private View btnMsg;
  @Res(R.id.txtRedDot_Msg)
  private TextView txtRedDot_Msg;

  @Res(R.id.layoutWithdrawing)
  private View layoutWithdrawing;
  @Res(R.id.txtWithdrawing)
  private TextView txtWithdrawing;

  @Res(R.id.imgBalanceTips)
  private View imgBalanceTips;

  @Res(R.id.layoutExperience)
  private View layoutExperience;
  @Res(R.id.txtExperience)
  private TextView txtExperience;

  @Res(R.id.layoutDRCoin)
  private View layoutDRCoin;
  @Res(R.id.txtDRCoin)
  private TextView txtDRCoin;

  @Res(R.id.layoutVoucher)
  private View layoutVoucher;
  @Res(R.id.txtVoucher)
  private TextView txtVoucher;

  @Res(R.id.layoutBankCard)
  private View layoutBankCard;
  @Res(R.id.txtBankCard)
  private TextView txtBankCard;

  // 数字显示选项按钮
  @Res(R.id.imgvNumberDisplayOptions)
  private ImageView imgvNumberDisplayOptions;

  @Res(R.id.lay_invite)
  private View layInvite;

  /**
   * Both codes come from RequestCodes.next() once, at class initialisation, and stay fixed for the
   * process; onActivityResult matches results against them and the static getters expose them.
   */
  private static final int rechargeRequestCode = RequestCodes.next();
  private static final int withdrawRequestCode = RequestCodes.next();
  /**
   * Stays null until setAccountSummary is called, and that null is checked in several places:
   * loadAccountSummary shows the loading indicator, updateAmountDisplay shows zero placeholders,
   * the today-earnings tap passes 0.0 and the bank card tap opens the card settings screen.
   */
  private AccountSummary accountSummary;
  /**
   * Within this class, the only request that loads this value is sent from the recharge and
   * withdraw taps; until it is set, the plans and loans taps open the empty-state layout.
   */
  private InvestContent investContent;

  @Res(R.id.refresh_layout_spinner)
  DeltaRefreshSpinner refreshSpinner;

  @Override
  protected void initCoordinator(Bundle bundle) {
    setTitleBarHidden(true);

    // The page starts hidden; this class never shows it again itself, and getRoot is the only way
    // it exposes the view.
    root.setVisibility(View.GONE);
    refreshLayout.setOnRefreshListener(this);
    refreshSpinner.setDotDrawable(R.drawable.flower_sprite_dot);
    refreshSpinner.setLeafDrawable(R.drawable.flower_sprite_leaf_0,
        R.drawable.flower_sprite_leaf_1, R.drawable.flower_sprite_leaf_2);
    layoutTodayEarnings.setOnClickListener(this);
    btnAccount.setOnClickListener(this);
    btnMsg.setOnClickListener(this);
    txtWithdraw.setOnClickListener(this);
    txtRecharge.setOnClickListener(this);
    layoutTotalAssets.setOnClickListener(this);
    layoutTransactionHistory.setOnClickListener(this);
    layoutPlans.setOnClickListener(this);
    layoutLoans.setOnClickListener(this);
    layoutExperience.setOnClickListener(this);
    layoutDRCoin.setOnClickListener(this);
    layoutVoucher.setOnClickListener(this);
    layoutBankCard.setOnClickListener(this);
    layoutStatement.setOnClickListener(this);
    // The withdrawing row starts hidden; getLayoutWithdrawing and getTxtWithdrawing expose it and
    // its text.
    layoutWithdrawing.setVisibility(View.GONE);
    imgvNumberDisplayOptions.setOnClickListener(this);
    layInvite.setOnClickListener(this);

    // 手动设置那些不希望被统计的控件
    GrowingIO.ignoredView(txtTodayEarnings);
    GrowingIO.ignoredView(txtBalance);
    GrowingIO.ignoredView(txtTotalAssets);
    GrowingIO.ignoredView(txtPlans);
    GrowingIO.ignoredView(txtLoans);
  }

  @Override
  public void onRefresh(DeltaRefreshLayout pullHeader) {
    // Pull-to-refresh reloads only the account summary and passes true to its callback, whereas
    // onPageResume passes false and also reloads assets, plans and invitations.
    loadAccountSummary(true);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.main_mine;
  }

  @Override
  protected int getTitleResId() {
    return 0;
  }

  @Override
  protected void onPageResume() {
    super.onPageResume();
    // Every time the page resumes, all four loads are sent again, so figures change after
    // returning from recharge, withdraw or other screens; the loads are asynchronous and are not
    // awaited here.
    if (UserSession.getInstance().isLoggedIn()) {
      loadAccountSummary(false);
      loadAssetOverview();
      loadPlanOverview();
      loadInvitationInfo();
    } else {
      // A logged-out user is sent to login, but the display toggle below still runs and shows
      // placeholders or the cached summary.
      openActivity(AccountLoginActivity.class);
    }

    // 更新隐藏和显示
    final boolean select = PreferenceUtils.getPreferences().getBoolean("_number_options", true);
    // This runs straight after the requests are sent, before any response, so it uses whatever
    // summary is already cached, and on the first resume that is null.
    updateAmountDisplay(imgvNumberDisplayOptions, select);
  }


  private void loadAccountSummary(boolean isUpdatePage) {
    // The loading indicator is shown only when nothing has been loaded yet, so later refreshes
    // update over the existing figures without a blocking spinner.
    if (this.accountSummary == null) {
      showLoading();
    }
    ApiRequest req = new AccountSummaryRequest();
    // Only this request is marked to ignore cache; the other loads keep the request defaults.
    req.setIgnoreCache(true);
    sendRequest(req, new AccountSummaryCallback(this, isUpdatePage));
  }

  private void loadAssetOverview() {
    ApiRequest req = new AssetOverviewRequest();
    sendRequest(req, new AssetOverviewCallback(this));
  }

  private void loadPlanOverview() {
    ApiRequest req = new PlanOverviewRequest();
    sendRequest(req, new PlanOverviewCallback(this));
  }

  private void loadBankCardBinding() {
    // The login check is repeated because this is reached from a tap, not from onPageResume; when
    // logged out, the tap does nothing.
    if (UserSession.getInstance().isLoggedIn()) {
      showLoading();
      sendRequest(new BankCardRequest(), new BankCardCallback(this));
    }
  }

  private void loadInvitationInfo() {
    ApiRequest req = new InvitationRequest("myinvitation");
    sendRequest(req, new InvitationCallback(this));
  }

  private void loadInvestContent(boolean recharge) {
    // Loading is always shown here, and the recharge flag tells the callback which flow was
    // requested: true for recharge, false for withdraw.
    showLoading();
    sendRequest(new InvestContentRequest(), new InvestContentCallback(this, recharge));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The matching payment screen opens only on success (RESULT_OK), and every other
    // code or result falls through to super.
    if (requestCode == rechargeRequestCode && resultCode == Activity.RESULT_OK) {
      startActivity(new Intent(getActivity(), RechargeActivity.class));
    } else if (requestCode == withdrawRequestCode && resultCode == Activity.RESULT_OK) {
      startActivity(new Intent(getActivity(), WithdrawActivity.class));
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Instrumented
  @Override
  public void onClick(View v) {
    // The analytics agent is notified before any branch runs, so every tap is recorded even when
    // no branch matches.
    VdsAgent.onClick(this, v);
    if (v == btnAccount) {
      EventsUtils.onEvent("WDCF_GRZX");
      openActivity(PersonalCenterActivity.class);
    } else if (v == btnMsg) {
      EventsUtils.onEvent("WDCF_XXZX");
      Intent intent = new Intent(getActivity(), BlankActivity.class);
      intent.putExtra("layoutId", R.layout.view_message_center);
      startActivity(intent);
    } else if (v == layoutTodayEarnings) {
      EventsUtils.onEvent("WDCF_SYXQ");
      // Passes 0.0 for today's earnings when no summary has loaded yet.
      EarningsReportLatestWeekActivity.launch(this,
          this.accountSummary == null ? 0.0D : this.accountSummary.getTodayEarnings(), 0);
    } else if (v == txtWithdraw) {
      EventsUtils.onEvent("WDCF_TX");
      loadInvestContent(false);
    } else if (v == txtRecharge) {
      EventsUtils.onEvent("WDCF_CZ");
      loadInvestContent(true);
    } else if (v == layoutTotalAssets) {
      EventsUtils.onEvent("WDCF_ZZC");
      openActivity(AssetsReportActivity.class);
    } else if (v == layoutTransactionHistory) {
      EventsUtils.onEvent("WDCF_JYJL");
      openActivity(TransactionHistoryActivity.class);
    } else if (v == layoutPlans) {
      EventsUtils.onEvent("WDCF_TTZ");
      Intent intent = new Intent(getActivity(), BlankActivity.class);
      // Example: if investContent is null or reports 0 plan actions, the blank activity gets the
      // empty-state layout plus the plans title; with 3 actions it gets the investing-plan layout
      // and no title extra.
      if ((this.investContent == null) || (this.investContent.getPlansInvestActionNum() == 0)) {
        intent.putExtra("layoutId", R.layout.investing_number_none);
        intent.putExtra("title", getString(R.string.plans));
      } else {
        intent.putExtra("layoutId", R.layout.view_investing_plan);
      }
      startActivity(intent);
    } else if (v == layoutLoans) {
      EventsUtils.onEvent("WDCF_SB");
      Intent intent = new Intent(getActivity(), BlankActivity.class);
      // Same choice as the plans branch, but based on the loan action count and using the loans
      // title.
      if ((this.investContent == null) || (this.investContent.getLoansInvestActionNum() == 0)) {
        intent.putExtra("layoutId", R.layout.investing_number_none);
        intent.putExtra("title", getString(R.string.loans));
      } else {
        intent.putExtra("layoutId", R.layout.view_investing_loan);
      }
      startActivity(intent);
    } else if (v == layoutExperience) {
      EventsUtils.onEvent("WDCF_TYJ");
      openActivity(VirtualDetailsActivity2.class);
    } else if (v == layoutDRCoin) {
      EventsUtils.onEvent("WDCF_DRB");
      ForumWebViewActivity
          .start(getActivity(), "https://forum.lending.example/home.php?mod=space&do=coin&from=mobileapp",
              getString(R.string.dian_rong_coin), true);
    } else if (v == layoutVoucher) {
      EventsUtils.onEvent("WDCF_QB");
      openActivity(CouponPackageActivity.class);
    } else if (v == layoutBankCard) {
      EventsUtils.onEvent("WDCF_YHK");
      // An unknown summary counts as not bound, so the card settings screen opens; only a summary
      // reporting a bound card triggers the binding request.
      if ((this.accountSummary == null) || (!this.accountSummary.isBankCardBinded())) {
        openActivity(SettingBankCardInfoActivity.class);
      } else {
        loadBankCardBinding();
      }
    } else if (v == layoutStatement) {
      EventsUtils.onEvent("WDCF_DZD");
      WebViewActivity
          .startWebPageWithLoginState(getActivity(), UrlUtils.getWebUrl("h5/monthly-report"), getString(R.string.clearing_report), false,
              false, true);
    } else if (v == imgvNumberDisplayOptions) {
      EventsUtils.onEvent("WDCF_YC");
      // The new state is the inverse of the view's current selected state, which
      // updateAmountDisplay set last; it is applied and then saved under the key onPageResume
      // reads.
      boolean select = !v.isSelected();
      updateAmountDisplay(v, select);
      PreferenceUtils.getPreferences().edit().putBoolean("_number_options", select).apply();
    } else if (v == layInvite) {
      // Unlike the other branches, this one logs no event before opening its screen.
      final Intent intent = new Intent(getActivity(), InviteFriendsActivity.class);
      startActivity(intent);
    }
  }

  /**
   * Picks the open arrow for true and the close arrow for false.
   */
  private Drawable createToggleIcon(boolean open) {
    int resId;
    if (open) {
      resId = R.drawable.item_open_arrow;
    } else {
      resId = R.drawable.item_close_arrow;
    }
    Drawable drawable = getResources().getDrawable(resId);
    // A drawable with no bounds is drawn at zero size, so bounds are set to its intrinsic size
    // before it is returned.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    return drawable;
  }

  /**
   * This and the other public static methods below take the fragment as their first argument and
   * reach its private members, so code outside the class, such as the callbacks built with this
   * fragment, can read or change its state.
   */
  public static Drawable getToggleIcon(MainFragmentMine mainFragmentMine, boolean flag) {
    return mainFragmentMine.createToggleIcon(flag);
  }

  public static TextView getMsgRedDot(MainFragmentMine mainFragmentMine) {
    return mainFragmentMine.txtRedDot_Msg;
  }

  public static AccountSummary setAccountSummary(MainFragmentMine mainFragmentMine,
      AccountSummary accountSummary) {
    // Returns the value just assigned, since a Java assignment expression evaluates to that value.
    return mainFragmentMine.accountSummary = accountSummary;
  }

  public static InvestContent setInvestContent(MainFragmentMine mainFragmentMine,
      InvestContent investContent) {
    return mainFragmentMine.investContent = investContent;
  }

  /**
   * Fills all five amount views from one branch and then marks the toggle with the same flag, so
   * the toggle's selected state always matches what is on screen.
   */
  private void updateAmountDisplay(View toggleView, boolean display) {
    String todayEarnings;

    String totalAssets;
    String plans;
    String loans;
    String availableCash;
    if (display) {
      AccountSummary accountSummary = this.accountSummary;
      if (accountSummary != null) {
        // Today's earnings, balance and total assets use formatMoney, while plan and loan
        // principal use formatPrincipal.
        todayEarnings = FormatUtils.formatMoney(accountSummary.getTodayEarnings());
        availableCash = FormatUtils.formatMoney(accountSummary.getAvailableCash());
        totalAssets = FormatUtils.formatMoney(accountSummary.getTotalAssets());
        plans = FormatUtils.formatPrincipal(accountSummary.getOutstandingPrincpalDetails().getPlan());
        loans = FormatUtils.formatPrincipal(accountSummary.getOutstandingPrincpalDetails().getLoan());
      } else {
        // Example: display is true but nothing has loaded, so all five views get the zero-amount
        // string resource.
        todayEarnings = getString(R.string.default_amount_0_00);
        loans = todayEarnings;
        totalAssets = todayEarnings;
        availableCash = todayEarnings;
        plans = availableCash;
      }
    } else {
      // Example: display is false, so all five views get the masked string resource whether or not
      // a summary exists, and no stored value is formatted.
      todayEarnings = getString(R.string.default_amount_asterisk);
      loans = todayEarnings;
      totalAssets = todayEarnings;
      availableCash = todayEarnings;
      plans = availableCash;
    }
    txtTodayEarnings.setMoneyText(todayEarnings);
    txtBalance.setText(availableCash);
    txtTotalAssets.setText(totalAssets);
    txtPlans.setText(plans);
    txtLoans.setText(loans);
    // onClick reads this selected state on the next tap to work out the new value.
    toggleView.setSelected(display);
  }

  /**
   * Public wrapper around the private overload, taking the target fragment as an argument.
   */
  public static void updateAmountDisplay(MainFragmentMine mainFragmentMine, View view, boolean flag) {
    mainFragmentMine.updateAmountDisplay(view, flag);
  }

  public static int getRechargeRequestCode() {
    return rechargeRequestCode;
  }

  public static DeltaRefreshLayout getRefreshLayout(MainFragmentMine mainFragmentMine) {
    return mainFragmentMine.refreshLayout;
  }

  public static AccountSummary getAccountSummary(MainFragmentMine mainFragmentMine) {
    return mainFragmentMine.accountSummary;
  }

  /**
   * This, triggerPageRefresh and triggerPageSync all do the same thing: they only dismiss the
   * loading indicator.
   */
  public static void triggerPageUpdate(MainFragmentMine mainFragmentMine) {
    mainFragmentMine.dismissLoading();
  }

  public static View getRoot(MainFragmentMine mainFragmentMine) {
    return mainFragmentMine.root;
  }

  public static View getLayoutWithdrawing(MainFragmentMine mainFragmentMine) {
    return mainFragmentMine.layoutWithdrawing;
  }

  public static TextView getTxtWithdrawing(MainFragmentMine mainFragmentMine) {
    return mainFragmentMine.txtWithdrawing;
  }

  public static View getImgBalanceTips(MainFragmentMine mainFragmentMine) {
    return mainFragmentMine.imgBalanceTips;
  }

  public static TextView getTxtExperience(MainFragmentMine mainFragmentMine) {
    return mainFragmentMine.txtExperience;
  }

  public static TextView getTxtDRCoin(MainFragmentMine mainFragmentMine) {
    return mainFragmentMine.txtDRCoin;
  }

  public static TextView getTxtVoucher(MainFragmentMine mainFragmentMine) {
    return mainFragmentMine.txtVoucher;
  }

  public static TextView getTxtBankCard(MainFragmentMine mainFragmentMine) {
    return mainFragmentMine.txtBankCard;
  }

  public static ImageView getImgvNumberDisplayOptions(MainFragmentMine mainFragmentMine) {
    return mainFragmentMine.imgvNumberDisplayOptions;
  }

  public static void triggerPageRefresh(MainFragmentMine mainFragmentMine) {
    mainFragmentMine.dismissLoading();
  }

  public static void triggerPageSync(MainFragmentMine mainFragmentMine) {
    mainFragmentMine.dismissLoading();
  }

  public static View getLayInvite(MainFragmentMine mainFragmentMine) {
    return mainFragmentMine.layInvite;
  }

  public static int getWithdrawRequestCode() {
    return withdrawRequestCode;
  }
}
