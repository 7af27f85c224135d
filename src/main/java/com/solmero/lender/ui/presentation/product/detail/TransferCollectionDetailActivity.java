/*
 * Shows the detail screen for one transfer package. It reads the plan, package and strategy ids
 * from the launching intent, asks TransferPackagePresenter to load the detail, and fills the
 * header views and the child fragments when the presenter calls back showTransferDetail. The
 * presenter reports the outcome of a submission through the view methods at the end of the class:
 * success, error toast, restricted, locked and risk warning. Results from the login, deposit,
 * trade-key and qualification screens come back through onActivityResult and re-submit the
 * transfer. Scrolling fades in the toolbar background, its icons and its title colour over the
 * height of the info container. The loaded detail model is kept in a field that the click handlers
 * and the menu read, so they do nothing until a load has delivered it.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.android.common.utils.ColorUtils2;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.permission.PermissionRequestManager;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.font.FontCache;
import com.solmero.lender.common.SupervisionAlertDialogHelper;
import com.solmero.lender.common.qualification.QualificationPresenter;
import com.solmero.lender.common.qualification.RiskMatcher;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.domain.model.product.ProductTransactionRuleModel;
import com.solmero.lender.domain.model.product.ProductTransferPackageDetailModel;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.format.builder.FormatConfig;
import com.solmero.lender.router.LenderRouter;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;
import com.solmero.lender.ui.presentation.product.DialogHelper;
import com.solmero.lender.ui.presentation.product.collection.CollectionInvestActivity;
import com.solmero.lender.ui.presentation.product.collection.TransferPackageAnnouncementFragment;
import com.solmero.lender.ui.presentation.product.collection.TransferPackageInvestDataFragment;
import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;
import com.solmero.lender.ui.presentation.usercenter.session.SessionManager;
import com.solmero.lender.util.TextHighlightUtils;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.LenderListItemView;
import com.solmero.widget.immersive.StatusBarHelper;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.solmero.widget.tab.alpha.LayerAlphaSetter;
import com.solmero.widget.toast.CustomToast;
import com.solmero.lender.widget.v3.ToastHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * Acts as the view for two presenters at once, the transfer package presenter and the
 * qualification presenter. It is also its own scroll, click, pull-to-refresh and refresh-state
 * listener, so all of that wiring is done in onContentChanged.
 */
public class TransferCollectionDetailActivity extends MVPActivity implements
    NestedScrollView.OnScrollChangeListener, View.OnClickListener, RiskMatcher, TransferPackageView,
    LenderRefreshLayout.PullListener, LenderRefreshLayout.OnRefreshStateChangeListener {

  /**
   * Request codes are taken from UniqueIds.nextId in static initialisers, so each one is allocated
   * once when the class loads. onActivityResult compares against these values to tell the login,
   * trade-key and deposit results apart.
   */
  private static final int authLoginRequestCode = UniqueIds.nextId();
  private static final int tradeKeyRequestCode = UniqueIds.nextId();
  private static final int depositRequestCode = UniqueIds.nextId();

  /**
   * The title, plan id, package id and strategy id are read from the intent extras. The plan id
   * falls back to 0 when absent. All four are reused for every load, every submission and every
   * analytics payload.
   */
  private String title;
  long planId;
  private String transferPackageId;
  private String strategyId;

  private MenuItem contactMenuItem;
  /**
   * The background view's height as declared in the layout. It is captured once so that
   * setBackgroundOffset always shrinks relative to the original height, not the current one.
   */
  private int backgroundDefaultHeight;
  /**
   * Both title colours are endpoints of the blend applied while scrolling. A fraction of 0 gives
   * the immersive colour and a fraction of 1 gives the normal title colour.
   */
  private int immersiveTitleColor;
  private int titleColor;
  /**
   * Null until the first showTransferDetail call. It is replaced on every reload, and onClick
   * returns early while it is null.
   */
  private ProductTransferPackageDetailModel transferPackageDetail;
  /**
   * Applies alpha on a 0 to 10000 scale, going by the values passed in onScrollChange.
   */
  private LayerAlphaSetter toolbarSkinHelper = new LayerAlphaSetter();
  private TransferPackageAnnouncementFragment announcementFragment;
  private ProductPreAmountFragment preAmountFragment;
  private ProductTransactionRuleFragment transactionRuleFragment;
  private ProductEarningDescriptionFragment earningDescriptionFragment;
  private TransferPackageInvestDataFragment investDataFragment;
  @Res(R.id.refresh)
  LenderRefreshLayout mRefresh;
  @Res(R.id.composeToolBar)
  View mComposeToolbar;
  @Res(R.id.toolbar)
  Toolbar mToolbar;
  @Res(R.id.scroll)
  NestedScrollView mScroll;
  @Res(R.id.background)
  View mBackground;
  @Res(R.id.infoContainer)
  View mInfoContainer;
  @Res(R.id.transferFrom)
  TextView mTransferFrom;
  @Res(R.id.interestRate)
  TextView mInterestRate;
  @Res(R.id.historyYield)
  TextView mHistoryYield;
  @Res(R.id.features)
  TextView mFeatures;
  @Res(R.id.rate_tag)
  private TextView mRateTag;
  @Res(R.id.commonQuestion)
  LenderListItemView mCommonQuestion;
  @Res(R.id.invest)
  Button mInvest;
  @Res(R.id.txtErrorMsg)
  TextView mErrorMessageText;

  @Res(R.id.availableCoupon)
  TextView mAvailableCoupon;

  @Res(R.id.couponExpiredLabel)
  TextView mCouponExpireLabel;

  @Res(R.id.couponExpiredAnimation)
  LottieAnimationView mCouponExpireAnimation;

  @Res(R.id.couponExpireContainer)
  View mCouponExpireContainer;

  /**
   * Set the first time the expiring-coupon hint plays, so later refreshes in the same activity do
   * not replay the animation.
   */
  private boolean couponExpireShown;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_transfer_collection_detail);
  }

  @Override
  public final Presenter[] getPresenters() {
    // Order matters only for getPresenter lookups by class. Both presenters receive this activity
    // as their view.
    return new Presenter[]{new TransferPackagePresenter(this), new QualificationPresenter(this)};
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
    // Binding happens here rather than in onCreate because this callback fires once setContentView
    // has attached the layout. Every @Res field is null before this point.
    ViewBinder.bind(this, findViewById(android.R.id.content));
    title = getIntent().getStringExtra("title");
    planId = getIntent().getLongExtra("planId", 0);
    transferPackageId = getIntent().getStringExtra("transferPackageId");
    strategyId = getIntent().getStringExtra("strategyId");
    setSupportActionBar(mToolbar);
    setTitle(title);

    // The five fragments are declared in the layout, so they already exist here and are found by
    // id. showTransferDetail dereferences them without null checks.
    FragmentManager manager = getSupportFragmentManager();
    announcementFragment =
        (TransferPackageAnnouncementFragment) manager
            .findFragmentById(R.id.announcementFragment);
    preAmountFragment =
        (ProductPreAmountFragment) manager.findFragmentById(R.id.productPreAmountFragment);
    transactionRuleFragment =
        (ProductTransactionRuleFragment) manager
            .findFragmentById(R.id.transactionRuleFragment);
    earningDescriptionFragment =
        (ProductEarningDescriptionFragment) manager
            .findFragmentById(R.id.earningDescriptionFragment);
    investDataFragment =
        (TransferPackageInvestDataFragment) manager
            .findFragmentById(R.id.productInvestDataFragment);

    mRefresh.setOnRefreshListener(this);
    mRefresh.setOnRefreshStateChangeListener(this);

    mScroll.setOnScrollChangeListener(this);
    // The two title colours are resolved through the skin library so that they follow the active
    // skin.
    immersiveTitleColor = skin.support.content.res.SkinCompatResources.getColor(this, R.color.lender4_title_text_immersive);
    titleColor = skin.support.content.res.SkinCompatResources.getColor(this, R.color.lender4_title_text);
    mToolbar.setNavigationIcon(R.drawable.ic_action_up);
    // The navigation icon, toolbar background and compose toolbar background all start fully
    // transparent, matching a scroll position of 0. onScrollChange then raises their alpha as the
    // user scrolls.
    toolbarSkinHelper.applyAlpha(mToolbar.getNavigationIcon(), 0);
    toolbarSkinHelper.applyAlpha(mToolbar.getBackground(), 0);
    toolbarSkinHelper.applyAlpha(mComposeToolbar.getBackground(), 0);

    // Reads the height from the layout params, not from getHeight, because the view has not been
    // measured yet at this point.
    backgroundDefaultHeight = mBackground.getLayoutParams().height;
    Typeface anotherTypeface = FontCache.getInstance(this).condensed;
    mInterestRate.setTypeface(anotherTypeface);
    // A blend fraction of 0 starts the title in the immersive colour, which is consistent with the
    // transparent toolbar.
    mToolbar.setTitleTextColor(
        ColorUtils2.blendColors(immersiveTitleColor, titleColor, 0));
    mHistoryYield.setOnClickListener(this);
    mCommonQuestion.setOnClickListener(this);
    mInvest.setOnClickListener(this);
    // The first load passes true as the last argument, while a pull refresh passes false. Login
    // state is sent as a boolean computed from the current account.
    getPresenter(TransferPackagePresenter.class).loadTransferDetail(planId,
        transferPackageId, strategyId, AccountStore.getCurrentAccount((Context) this) != null,
        getString(R.string.plan_couponExpired), true);
    StatusBarHelper.setStatusBarDarkMode(this, false, false, false);
    // A display event is logged with the same id payload that the invest click logs.
    AnalyticsTracker.logDisplayWithPayload("B1302", "P1091",
        TransferPackagePresenter.buildTransferParams(String.valueOf(planId), transferPackageId,
            strategyId));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Supervision-limited users get no menu at all. As a result, contactMenuItem stays null, and
    // onScrollChange skips it.
    if (!AccountUtils.isSupervisionLimitedUser()) {
      getMenuInflater().inflate(R.menu.menu_transfer_collection_detail, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Re-resolved on each prepare because the item exists only when the menu was inflated. mutate
    // gives this icon its own drawable state, so setting alpha to 0 does not change other users of
    // the same drawable.
    contactMenuItem = menu.findItem(R.id.contactWaiter);
    if (contactMenuItem != null) {
      toolbarSkinHelper.applyAlpha(contactMenuItem.getIcon().mutate(), 0);
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    // The tracking hook runs first, and the handled result is reported back to it below for every
    // item, not only the contact item.
    VdsAgent.onOptionsItemSelected(this, item);
    if (item.getItemId() == R.id.contactWaiter) {
      // Contact only works once the detail is loaded. The strategy name goes into the session
      // request message and falls back to an empty string when the entity is missing.
      if (transferPackageDetail != null) {
        String name =
            transferPackageDetail.getTransferCollectionDetailEntity() != null ? transferPackageDetail
                .getTransferCollectionDetailEntity().getStrategyName() : "";
        SessionManager.getInstance()
            .requestPermission(permissionHelper.getOrCreateHelper(this),
                getString(R.string.online_fromPlanDetail, name));
      }
    }
    boolean handled = super.onOptionsItemSelected(item);
    VdsAgent.handleClickResult(new Boolean(handled));
    return handled;
  }

  @Override
  public final void onRefresh(boolean fromPullDown) {
    // A pull refresh repeats the initial load with the same ids. mRefresh.finishRefresh is called
    // in showTransferDetail when the data arrives.
    getPresenter(TransferPackagePresenter.class).loadTransferDetail(planId,
        transferPackageId, strategyId, AccountStore.getCurrentAccount((Context) this) != null,
        getString(R.string.plan_couponExpired), false);
  }

  @Override
  public final void setBackgroundOffset(int offset) {
    ViewGroup.LayoutParams params = mBackground.getLayoutParams();
    // Shrinks the background by the offset from its original height. For example, a default of 300
    // with an offset of 40 gives 260, and a negative offset makes it taller.
    params.height = backgroundDefaultHeight - offset;
    mBackground.setLayoutParams(params);
  }

  @Override
  public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
      int oldScrollY) {
    // Progress is measured against the info container's height, so the toolbar becomes fully
    // opaque once the scroll has covered that height.
    int total = mInfoContainer.getHeight();
    // The expression simplifies to scrollY / total * 10000, clamped to 0..10000. Multiplying by 1f
    // first forces float division. For total 600 and scrollY 150: 10000 - 450 / 600 * 10000 =
    // 2500, a quarter opacity.
    int h = (int) Math.max(0f,
        Math.min(10000f, 10000f - (total - scrollY) * 1f / total * 10000f));
    toolbarSkinHelper.applyAlpha(mToolbar.getBackground(), h);
    if (contactMenuItem != null && contactMenuItem.getIcon() != null) {
      toolbarSkinHelper.applyAlpha(contactMenuItem.getIcon().mutate(), h);
    }
    toolbarSkinHelper.applyAlpha(mToolbar.getNavigationIcon(), h);
    toolbarSkinHelper.applyAlpha(mComposeToolbar.getBackground(), h);
    // The same progress, scaled back to 0..1, drives the title colour blend. At h = 2500 the
    // colour is a quarter of the way from the immersive colour to the normal one.
    mToolbar.setTitleTextColor(
        ColorUtils2.blendColors(immersiveTitleColor, titleColor, h * 1.0f / 10000f));
    // Switches the status bar to dark mode once the scroll passes a third of the container height.
    // For total 600, that means any scrollY above 200.
    boolean dark = total / 3 < scrollY;
    StatusBarHelper.setStatusBarDarkMode(this, dark, false, false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every successful return from login, a qualification test or survey, or the trade-key dialog
    // calls reloadDetail. That call submits the transfer again through the presenter.
    if (resultCode == RESULT_OK && requestCode == authLoginRequestCode) {
      reloadDetail();
    } else if (resultCode == RESULT_OK && (requestCode == QualificationPresenter.REQUEST_RIGHT_TEST
        || requestCode == QualificationPresenter.REQUEST_SURVEY)) {
      reloadDetail();
    } else if (depositRequestCode == requestCode && resultCode == RESULT_OK) {
      // Deposit results are acted on only while deposits are blocked for the account. Because the
      // extra is read from data, a RESULT_OK here relies on a non-null intent.
      if (AccountUtils.isDepositBlocked()) {
        boolean isUserDeposit = data.getBooleanExtra("extraUserDeposit", false);
        if (isUserDeposit) {
          // When the user made a deposit, the submission waits until the success toast reports
          // back through onDepositSuccess. Otherwise it runs at once.
          ToastHelper
              .showToastWithListener(this, R.string.deposit_success, this::onDepositSuccess);
        } else {
          reloadDetail();
        }
      }
    } else if (requestCode == tradeKeyRequestCode && resultCode == RESULT_OK) {
      reloadDetail();
    }
  }

  private void onDepositSuccess() {
    reloadDetail();
  }

  /**
   * Holds the pending permission request started from the contact menu item. Permission results
   * are routed to it first, and it is reset when the activity is destroyed.
   */
  private final PermissionRequestManager permissionHelper =
      new PermissionRequestManager();

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // Results the helper does not claim fall through to the default handling.
    boolean handled = permissionHelper.onRequestPermissionsResult(
        requestCode, permissions, grantResults);
    if (!handled) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    permissionHelper.reset();
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // All three buttons require loaded detail, so taps made before the first load are ignored.
    if (transferPackageDetail == null) {
      return;
    }
    switch (v.getId()) {
      case R.id.invest:
        // Invest requires an account first. Without one, the login screen opens for a result, and
        // a successful login submits through onActivityResult. Analytics is not logged in that
        // case.
        if (AccountStore.getCurrentAccount((Context) this) == null) {
          Intent intent = AuthLoginDemonActivity.createIntent(this);
          startActivityForResult(intent, authLoginRequestCode);
          return;
        }
        // 监管限制
        if (AccountUtils.isSupervisionLimitedUser()) {
          // A supervision-limited user sees the alert and nothing is submitted. Any other user
          // submits the transfer. Both paths log the invest click.
          SupervisionAlertDialogHelper.showSupervisionAlert(this);
        } else {
          reloadDetail();
        }
        AnalyticsTracker.logClickWithPayload("B1303", "P1091",
            TransferPackagePresenter.buildTransferParams(String.valueOf(planId), transferPackageId,
                strategyId));
        return;

      case R.id.historyYield:
        // The popup shows the return name and rate description, anchored to the history yield
        // label. It needs the entity and its custom field JSON.
        if (transferPackageDetail != null
            && transferPackageDetail.getTransferCollectionDetailEntity() != null
            && transferPackageDetail.getTransferCollectionDetailEntity().getCustomFieldJson() != null) {
          DialogHelper.showInterestPopup(this,
              transferPackageDetail.getTransferCollectionDetailEntity().getCustomFieldJson().getNameOfReturn(),
              transferPackageDetail.getTransferCollectionDetailEntity().getRateDescription(), null, null,
              mHistoryYield);
        }
        return;

      case R.id.commonQuestion:
        // Opens the common question list for this plan and strategy. The row is only visible when
        // the loaded detail has questions.
        Intent commonQuestionIntent = ProductCommonQuestionActivity
            .createIntent(this, planId, strategyId);
        startActivity(commonQuestionIntent);
        return;

      default:
        break;
    }
  }

  @Override
  public final void showTransferDetail(ProductTransferPackageDetailModel transferPackageDetail) {
    // The refresh indicator stops before the null check, so a failed or empty load still ends the
    // pull refresh.
    mRefresh.finishRefresh();
    // The model is stored even when null, so a reload that returns nothing also makes the click
    // handlers inert again.
    this.transferPackageDetail = transferPackageDetail;
    if (transferPackageDetail == null
        || transferPackageDetail.getTransferCollectionDetailEntity() == null) {
      return;
    }

    TransferCollectionDetailEntity entity = transferPackageDetail
        .getTransferCollectionDetailEntity();
    setTitle(entity.getStrategyName());
    updateMainInfo();
    // The announcement fragment gets the plan id, the package id and the remaining amount. The
    // remaining amount also drives the predicted-amount fragment below.
    announcementFragment.setLoanId(planId);
    announcementFragment.setPlacementKey(transferPackageId);
    announcementFragment.setInvestedAmount(entity.getRemainAmount());

    preAmountFragment.showPredictionAmount(entity.getRemainAmount());

    // Copies the description, fee title and fee text, ids and name from the entity into a rule
    // model for the transaction rule fragment.
    ProductTransactionRuleModel model = new ProductTransactionRuleModel();
    if (entity != null) {
      model.setFeathers(entity.getDescription());
      model.setTitle(entity.getFeeTitle());
      model.setDec(entity.getFeeDescription());
      model.setPlanId(entity.getPlanId());
      model.setSimpleName(entity.getStrategyName());
      model.setStrategyId(entity.getStrategyId());
      model.setTransferPackageId(entity.getTransferPackageId());
    }
    transactionRuleFragment.setRule(model);
    earningDescriptionFragment.showEarningTips(entity);

    // The package id is assigned directly on the fragment before showInvestData, which receives
    // only the plan id and the counts.
    investDataFragment.packageId = transferPackageId;
    investDataFragment.showInvestData(planId, entity.getInvestCount(),
        entity.getAccumulatedJoinAmount());

    // The common question row is hidden when the question list is absent or empty.
    boolean haveQuestion = transferPackageDetail.getProductQuestion() != null
        && CollectionUtils
        .isNotEmpty(transferPackageDetail.getProductQuestion().getQuestions());
    mCommonQuestion.setVisibility(haveQuestion ? View.VISIBLE : View.GONE);

    if (transferPackageDetail != null) {
      TransferCollectionDetailEntity detailModel = transferPackageDetail
          .getTransferCollectionDetailEntity();
      // While the package or its plan is being transferred, the invest button is disabled and the
      // error message is shown. Only the package-transfer case gets a clickable link appended.
      if (transferPackageDetail.isTransferring() || transferPackageDetail
          .isTransferringPlan()) {
        mInvest.setEnabled(false);
        mInvest.setText(R.string.transfer_package_can_not_invest);

        mErrorMessageText.setVisibility(View.VISIBLE);
        final String errorMessage = transferPackageDetail.getErrorMessage();
        if (transferPackageDetail.isTransferring()) {
          SpannableStringBuilder ssb = new SpannableStringBuilder(errorMessage);
          // The span starts right after the server message, so it covers the appended space, the
          // cancel label and the trailing ">", but not the message itself.
          int startIdx = ssb.length();
          ssb.append(" ");
          ssb.append(getString(R.string.transfer_package_goto_cancel_transfer));
          ssb.append(">");
          int endIdx = ssb.length();
          ssb.setSpan(new ClickableSpan() {

            @Override
            @Instrumented
            public void onClick(View widget) {
              VdsAgent.onClick(this, widget);
              // Navigates through the router to the plan manager detail URI, passing the plan id
              // and the plan name. The plan name is null when the entity is missing.
              LenderRouter.InstanceHolder.instance
                  .navigate(TransferCollectionDetailActivity.this, Uri.parse("dr-lender://plans/TTZ/manager/detail").buildUpon()
                      .appendQueryParameter("planId", String.valueOf(planId))
                      .appendQueryParameter("planName", detailModel != null ? detailModel.getPlanName(): null)
                      .build());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
              // Colours the link with a skin colour and removes the default underline.
              ds.setColor(skin.support.content.res.SkinCompatResources.getColor(
                  TransferCollectionDetailActivity.this,
                  R.color.dr4_0_c8));
              ds.setUnderlineText(false);
            }
          }, startIdx, endIdx, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          // Without LinkMovementMethod, taps on the ClickableSpan would not be dispatched.
          mErrorMessageText.setMovementMethod(LinkMovementMethod.getInstance());
          mErrorMessageText.setText(ssb);
        } else {
          mErrorMessageText.setText(errorMessage);
        }
      } else {
        // Outside a transfer, the button is enabled and labelled from isAbleInvestment. The error
        // line is cleared and hidden, so a message from an earlier load does not linger.
        if (detailModel != null) {
          mInvest.setEnabled(detailModel.isAbleInvestment());
          mInvest.setText(detailModel.isAbleInvestment() ? R.string.product_detail_button_invest_now
              : R.string.product_detail_button_out_of_amount);
        } else {
          mInvest.setEnabled(false);
          mInvest.setText(null);
        }

        mErrorMessageText.setVisibility(View.GONE);
        mErrorMessageText.setText(null);
      }
    }

    if (transferPackageDetail != null) {
      // The entity is non-null here because of the early return above. The coupon line appears
      // only when at least one coupon exists and investing is possible.
      boolean canInvest = transferPackageDetail
          .getTransferCollectionDetailEntity()
          .isAbleInvestment();

      if (transferPackageDetail.getAvailableCouponNum() > 0
          && canInvest) {
        mAvailableCoupon.setVisibility(View.VISIBLE);
        String availableString = getString(
            R.string.product_detail_available_coupon,
            transferPackageDetail.getAvailableCouponNum());
        SpannableStringBuilder ssb = new SpannableStringBuilder(availableString);
        // Highlights the coupon count inside the formatted string by finding its decimal text. For
        // example, with 3 coupons the first "3" in the string gets the highlight colour over a
        // span of length 1.
        @SuppressWarnings("ConstantConditions")
        int idx = availableString
            .indexOf(String.valueOf(transferPackageDetail.getAvailableCouponNum()));
        int highLightColor = skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c6);
        ForegroundColorSpan span = new ForegroundColorSpan(
            highLightColor);
        ssb.setSpan(span, idx, idx + String.valueOf(transferPackageDetail.getAvailableCouponNum()).length(), 0);
        mAvailableCoupon.setText(ssb);

        boolean has =
            transferPackageDetail.isHasExpiringCoupon();
        // The expiring-coupon hint plays at most once per activity instance, even though each
        // refresh calls this method again.
        if (has && !couponExpireShown) {
          couponExpireShown = true;
          mCouponExpireContainer.setVisibility(View.VISIBLE);
          // Chains two view animations: once the show animation ends, the hide animation starts on
          // the same label.
          Animation anim = AnimationUtils
              .loadAnimation(this, R.anim.coupon_expire_show);
          anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
              Animation animation1 = AnimationUtils
                  .loadAnimation(TransferCollectionDetailActivity.this, R.anim.coupon_expire_hide);
              animation1.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                  // INVISIBLE rather than GONE keeps the container's space in the layout after the
                  // hint disappears.
                  mCouponExpireContainer.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(
                    Animation animation) {

                }
              });
              mCouponExpireLabel
                  .startAnimation(animation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
          });
          mCouponExpireLabel.startAnimation(anim);
          // Pausing and resetting to progress 0 before playing makes the Lottie animation start
          // from its first frame each time.
          mCouponExpireAnimation.pauseAnimation();
          mCouponExpireAnimation.setProgress(0);
          mCouponExpireAnimation.playAnimation();
        }
      } else {
        mAvailableCoupon.setVisibility(View.GONE);
      }
    }

    // Records the strategy name as a page variable for the tracking library.
    GrowingIoUtils.setPageVariable2(this, "PlanDetail", entity.getStrategyName());
  }

  private void updateMainInfo() {

    if (transferPackageDetail != null) {
      TransferCollectionDetailEntity detailModel = transferPackageDetail
          .getTransferCollectionDetailEntity();
      if (detailModel != null) {
        // Formats the initial rate with a percent-sign size taken from a dimension resource.
        FormatConfig.Builder rateConfig = FormatBuilderFactory.create(false).newBuilder();
        rateConfig.percentSize = R.dimen.dr4_0_s2;
        mInterestRate.setText(rateConfig.build()
            .format(this, detailModel.getInitRate()));
        // The history yield label and the rate tag both come from the optional custom field JSON
        // and stay null when it is absent.
        String historyYieldText = null;
        TransferCollectionDetailEntity.CustomFieldJson customFieldJson =
            detailModel.getCustomFieldJson();
        if (customFieldJson != null) {
          historyYieldText = customFieldJson.getNameOfReturn();
        }
        mHistoryYield.setText(historyYieldText);

        // The rate tag shows with highlighted percentages only when it is non-empty. Otherwise it
        // is cleared and hidden.
        String rateTag = null;
        if (customFieldJson != null) {
          rateTag = customFieldJson.getRateTag();
        }

        // 利率tag
        if (StringUtils.isNotEmpty((CharSequence) rateTag)) {
          mRateTag.setText(TextHighlightUtils.highlightPercent(this, rateTag));
          mRateTag.setVisibility(View.VISIBLE);
        } else {
          mRateTag.setText(null);
          mRateTag.setVisibility(View.GONE);
        }

        // The info icon on the history yield label appears only when a rate description exists.
        // This is the text that the label's click popup shows.
        boolean isCustomDescription = StringUtils.isNotEmpty(
            (CharSequence) detailModel.getRateDescription());
        mHistoryYield.setCompoundDrawablesWithIntrinsicBounds(0, 0,
            isCustomDescription ? R.drawable.ic_info : 0, 0);

        // An empty plan name hides the transfer-from line with INVISIBLE, which keeps its space. A
        // non-empty plan name fills the line and dims it to 70% opacity.
        if (StringUtils.isEmpty((CharSequence) detailModel.getPlanName())) {
          mTransferFrom.setVisibility(View.INVISIBLE);
        } else {
          mTransferFrom.setVisibility(View.VISIBLE);
          mTransferFrom
              .setText(getString(R.string.product_detail_transfer_from,
                  detailModel.getPlanName()));
          mTransferFrom.setAlpha(0.7f);
        }
        mFeatures.setText(detailModel.getDurationDisplay());
      }
    }

  }

  @Override
  public final void showRiskWarning() {
    getPresenter(QualificationPresenter.class);
    // Shows the risk assessment dialog for the current plan.
    QualificationPresenter.showRiskAssessmentDialog(this, planId);
  }

  @Override
  public void matchTargetRisk(QualificationTestStatusContent content) {
  }

  @Override
  public final void showQualificationStatus(int qualification, int virtualStatus) {
    // Passes the qualification and virtual status codes to the qualification presenter, which
    // shows its forced risk dialog on this activity.
    getPresenter(QualificationPresenter.class)
        .showForcedRiskDialog(this, qualification, virtualStatus);
  }

  @Override
  public final void showTransferErrorMessage(String message) {
    // An empty message shows nothing. A non-empty one shows as a fail-themed CustomToast.
    if (StringUtils.isNotEmpty((CharSequence) message)) {
      int theme = CustomToast.THEME_TOAST_FAIL;
      boolean shown = false;
      CustomToast toast = CustomToast.makeText(this, message, 0, theme);
      toast.show();
      // After the toast is shown, each class check is tried in turn, and the shown flag stops
      // later checks once an earlier one has matched. The Toast check comes last, so it does not
      // need to set the flag.
      if (VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
          "android/app/TimePickerDialog")) {
        VdsAgent.showDialog((TimePickerDialog) (Object) toast);
        shown = true;
      }
      if (!shown && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
          "android/app/Dialog")) {
        VdsAgent.showDialog((Dialog) (Object) toast);
        shown = true;
      }
      if (!shown && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
          "android/widget/PopupMenu")) {
        VdsAgent.showPopupMenu((PopupMenu) (Object) toast);
        shown = true;
      }
      if (!shown && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
          "android/widget/Toast")) {
        VdsAgent.showToast((Toast) (Object) toast);
      }
    }
  }

  @Override
  public final void showTransferRestricted() {
    // Opens the deposit status screen for a result. The outcome is handled in the deposit branch
    // of onActivityResult.
    DepositStatusActivity.startForResult(this, depositRequestCode, true);
  }

  @Override
  public final void showTransferLocked() {
    // Opens the trade-key dialog for a result. A successful return submits the transfer again.
    Intent intent = new Intent(this, TradeKeyFreeDialogActivity.class);
    startActivityForResult(intent, tradeKeyRequestCode);
  }

  private void reloadDetail() {
    // Rather than reloading the detail, this submits the transfer for the package through the
    // presenter. The presenter then answers with one of the view callbacks such as
    // onTransferSuccess.
    getPresenter(TransferPackagePresenter.class).submitTransfer(transferPackageId);
  }

  @Override
  public final void onTransferSuccess() {
    try {
      long packageId = planId;
      // Both ids must parse as longs. A null or non-numeric value throws NumberFormatException,
      // which is swallowed, so no invest screen opens.
      long transferId = Long.parseLong(transferPackageId);
      long strategyId = Long.parseLong(this.strategyId);
      Intent descIntent = new Intent(this, CollectionInvestActivity.class);
      descIntent.putExtra("extraPlanId", packageId);
      descIntent.putExtra("extraTransferId", transferId);
      descIntent.putExtra("extraStrategyId", strategyId);
      startActivity(descIntent);
    } catch (NumberFormatException e) {
      // ignore
    }
  }

  /**
   * This page has no paging, so the refresh layout never loads more.
   */
  @Override
  public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
    return false;
  }
}
