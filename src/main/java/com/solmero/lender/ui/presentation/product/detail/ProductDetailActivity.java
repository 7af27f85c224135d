/*
 * Shows the detail page for one investment plan and lets the user invest in it, switch a transfer
 * into it, or share it. The launch intent carries the plan id and an optional transfer mode, and
 * onContentChanged binds the views, reads those extras and asks ProductDetailPresenter for the
 * first load. The presenter answers through the view methods: showProductDetail fills the static
 * fragments, the rate header and the reinvest hints, and setPermissionStatus supplies
 * investStatus. updateInvestButton and updateAvailableCoupon combine productDetail,
 * productDetailModel and investStatus, so the button and the coupon line reflect whichever of
 * these arrived last. Scrolling fades the toolbar in over the header. Share results come back as
 * Intents on the event bus and can trigger a share-reward load.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.solmero.android.common.EventBusHelper;
import com.solmero.android.common.utils.ColorUtils2;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.permission.PermissionRequestManager;
import com.solmero.android.router.Router;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.font.FontCache;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.SupervisionAlertDialogHelper;
import com.solmero.lender.common.qualification.QualificationPresenter;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.data.entity.ProductQuota;
import com.solmero.lender.data.entity.ShareRewardEntity;
import com.solmero.lender.domain.model.product.ProductDetailModel;
import com.solmero.lender.domain.model.product.ProductTransactionRuleModel;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.router.LenderRouter;
import com.solmero.lender.ui.presentation.investment.plan.TransferInvestmentActivity;
import com.solmero.lender.ui.presentation.product.DialogHelper;
import com.solmero.lender.ui.presentation.product.planinvestchart.PlanChartActivity;
import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;
import com.solmero.lender.ui.presentation.usercenter.session.SessionManager;
import com.solmero.lender.ui.util.Preferences;
import com.solmero.lender.util.TextHighlightUtils;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.util.v3.AmountFormatUtils;
import com.solmero.lender.util.v3.NumberFormatUtils;
import com.solmero.lender.widget.v3.BonusPopup;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.LenderListItemView;
import com.solmero.widget.immersive.StatusBarHelper;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.solmero.widget.tab.alpha.LayerAlphaSetter;
import com.solmero.widget.toast.CustomToast;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import solmero.com.R;

/**
 * Acts as the presenter's ProductDetailView and as the listener for scroll, click and
 * pull-to-refresh events. canLoadMore always returns false, so the refresh layout only supports
 * pull-down reloads, which go to onRefresh.
 */
public class ProductDetailActivity extends MVPActivity implements NestedScrollView.OnScrollChangeListener,
    View.OnClickListener, ProductDetailView, LenderRefreshLayout.PullListener, LenderRefreshLayout.OnRefreshStateChangeListener {
    /**
     * Read from the "planId" extra in onContentChanged, with 0 when the extra is absent. It keys
     * every presenter call, the reinvest preference, the analytics events and the invest URI.
     */
    private long planId;
    private String title;
    /**
     * position defaults to -1 and source to null when the activity is started through
     * createIntent. Both are only forwarded to analytics and to the invest route.
     */
    private int position;
    private String source;

    @Res(R.id.scroll)
    NestedScrollView mScroll;

    @SuppressWarnings("WeakerAccess")
    @Res(R.id.refresh)
    LenderRefreshLayout mRefresh;

    private ProductAnnouncementFragment announcementFragment;

    private ProductPreAmountFragment preAmountFragment;

    private ProductYieldMapFragment yieldMapFragment;

    private ProductTransactionRuleFragment transactionRuleFragment;

    private ProductEarningDescriptionFragment earningDescriptionFragment;

    private ProductInvestDataFragment investDataFragment;

    private ProductPromotionFragment promotionFragment;

    @Res(R.id.closeReinvest)
    View mCloseInvest;

    @Res(R.id.closeReinvest)
    ImageButton mCloseReinvest;

    @Res(R.id.reinvest)
    TextView mReinvest;

    @Res(R.id.reinverestDecor)
    View mReinvestDecor;

    @Res(R.id.reinvestDescriptionContainer)
    View mReinvestDescriptionContainer;

    @Res(R.id.reinvestDescription)
    TextView mReinvestDescription;

    @Res(R.id.invest)
    Button mInvest;

    @Res(R.id.features)
    TextView mFeatures;

    @Res(R.id.historyYield)
    private TextView mHistoryYield;

    @Res(R.id.interestRate)
    TextView mInterestRate;

    @Res(R.id.projectComposition)
    LenderListItemView mProjectComposition;

    @Res(R.id.commonQuestion)
    LenderListItemView mCommonQuestion;

    @Res(R.id.contactWaiter)
    LenderListItemView mContactWatier;

    @Res(R.id.composeToolBar)
    View mComposeToolbar;

    @Res(R.id.toolbar)
    Toolbar mToolbar;

    @Res(R.id.infoContainer)
    View mInfoContainer;

    /**
     * Taken from the "minInvestAmount" extra, with 0 when absent. It is formatted into the
     * below-minimum transfer tip and passed on unchanged to the transfer investment screen.
     */
    private double minInvestAmount;
    /**
     * Set to true only when the activity is launched in transfer mode with type
     * TRANSFER_INVEST_ENABLE. updateInvestButton enables the transfer button only when this flag
     * is true and the invest button is enabled.
     */
    private boolean transferEnabled;
    /**
     * Stays null until the presenter calls setPermissionStatus. While it is null, a logged-in
     * user's invest button stays disabled and the coupon line is not evaluated. The value "0" is
     * the only status that lets the quota decide the button and lets coupons show.
     */
    private String investStatus;

    /**
     * A per-plan flag that is set to true the first time the reinvest popup is shown, so later
     * visits to the same plan skip the popup.
     */
    private Preferences.BooleanPreference reinvestPreference;

    private ProductDetailPresenter presenter;

    /**
     * Replaced only by a detail that is not null, so a response without a detail keeps the
     * previous one. onClick ignores every click while this is still null.
     */
    private ProductDetail productDetail;

    /**
     * Assigned near the end of showProductDetail. updateQuotaButton and updateAvailableCoupon
     * return early while it is null.
     */
    private ProductDetailModel productDetailModel;

    @Res(R.id.rate_tag)
    TextView mRateTag;

    @Res(R.id.background)
    View mBackground;

    /**
     * The header background's height as declared in the layout, captured before any offset is
     * applied. setBackgroundOffset always subtracts from this stored base, so repeated calls do
     * not pile up.
     */
    private int backgroundHeight;

    /**
     * The two endpoints of the toolbar title colour blend in onScrollChange. Both are resolved
     * through the skin resources, so they follow the active skin.
     */
    private int immersiveTitleColor;
    private int titleColor;

    @Res(R.id.historyYieldDescription)
    TextView mHistoryYieldDescription;

    @Res(R.id.couponExpireContainer)
    View mCouponExpireContainer;

    @Res(R.id.couponExpiredAnimation)
    LottieAnimationView mCouponExpireAnimation;

    @Res(R.id.couponExpiredLabel)
    private TextView mCouponExpireLabel;

    @Res(R.id.availableCoupon)
    TextView mAvailableCoupon;

    @Res(R.id.llNormalPlan)
    LinearLayout mLlNormalPlan;

    @Res(R.id.llTransferInvestPlan)
    LinearLayout mLlTransferInvestPlan;

    @Res(R.id.transferInvest)
    Button mTransferInvest;

    @Res(R.id.transferInvestTip)
    TextView mTransferInvestTip;
    /**
     * Taken from the transfer-launch extras. For a normal launch both are null, and the normal
     * plan bar is shown.
     */
    private String from;
    private String type;

    /**
     * Registers on the event bus before the layout is set, so onEvent can receive share results
     * for the whole life of the activity. onDestroy unregisters it. setContentView triggers
     * onContentChanged, where the real setup happens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        setContentView(R.layout.activity_product_detail);
    }

    /**
     * Replays onScrollChange with the current scroll offsets. This brings the toolbar alpha, the
     * title colour and the status bar back in line with the scroll position, since
     * onContentChanged and onPrepareOptionsMenu reset these icons to fully transparent. The
     * handler ignores the old offsets, so passing 0 for them has no effect.
     */
    @Override
    public void onResume() {
        super.onResume();
        onScrollChange(mScroll, mScroll.getScrollX(), mScroll.getScrollY(), 0, 0);
    }

    /**
     * Creates the presenter and keeps it in a field. onContentChanged dereferences that field to
     * start the first load, so this method must already have run when the content view is set.
     */
    @Override
    public final Presenter[] getPresenters() {
        presenter = new ProductDetailPresenter(this, this);
        return new Presenter[]{presenter};
    }

    /**
     * A plain launch: it carries no transfer extras, a position of -1 and a null source, so the
     * page shows the normal invest bar.
     */
    public static Intent createIntent(Context context, long planId, String title) {
        return createIntentWithSource(context, planId, title, -1, null);
    }

    /**
     * Writes all four extras every time, including a null source. onContentChanged reads them back
     * under the same keys, with defaults of 0 for the plan id and -1 for the position.
     */
    public static Intent createIntentWithSource(Context context, long planId, String title, int position, String
        source) {
        final Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("title", title);
        intent.putExtra("position", position);
        intent.putExtra("source", source);
        return intent;
    }

    /**
     * Builds on createIntent with a null title, so the toolbar stays blank until showProductDetail
     * sets the plan's simple name. from and type choose the transfer layout. froPlanId,
     * froPlanName and lpId are read back only in navigateToInvest.
     */
    public static Intent createTransferIntent(Context context, String from, String type, long froPlanId, String
        froPlanName, long planId, long lpId, double minInvestAmount) {
        final Intent intent = ProductDetailActivity.createIntent(context, planId, null);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("froPlanId", froPlanId);
        intent.putExtra("froPlanName", froPlanName);
        intent.putExtra("lpId", lpId);
        intent.putExtra("minInvestAmount", minInvestAmount);
        return intent;
    }

    /**
     * Runs when setContentView installs the layout and performs all one-time setup. The order
     * matters: views are bound before any view field is used, and the fragments are looked up
     * before preAmountFragment is configured. The first load is requested last, so every listener
     * is attached before results can arrive.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ViewBinder.bind(this, findViewById(android.R.id.content));
        final Intent intent = getIntent();
        planId = intent.getLongExtra("planId", 0);
        title = intent.getStringExtra("title");
        position = intent.getIntExtra("position", -1);
        source = intent.getStringExtra("source");
        GrowingIoUtils.setPlanPageVariables(this, "PlanDetail", planId);
        // Writes the "fromDetail" flag into this activity's own launch intent, so any later reader
        // of getIntent sees it.
        getIntent().putExtra("fromDetail", true);
        // The preference key includes the plan id, so plan 42 uses "product_42" and each plan
        // remembers its popup state separately.
        reinvestPreference = new Preferences.BooleanPreference(String.format("product_%d", planId), R.string
            .preference_reinvest_description, R.bool.default_boolean_preference_value_false);
        from = intent.getStringExtra("from");
        type = intent.getStringExtra("type");
        minInvestAmount = intent.getDoubleExtra("minInvestAmount", 0);
        setSupportActionBar(mToolbar);
        setTitle(title);

        // All seven fragments are declared statically in activity_product_detail and are found by
        // id. Each cast assumes the layout declares the fragment with that type.
        announcementFragment = (ProductAnnouncementFragment) getSupportFragmentManager().findFragmentById(R.id
            .announcementFragment);

        preAmountFragment = (ProductPreAmountFragment) getSupportFragmentManager().findFragmentById(R.id
            .productPreAmountFragment);

        yieldMapFragment = (ProductYieldMapFragment) getSupportFragmentManager().findFragmentById(R.id
            .yieldMapFragment);

        transactionRuleFragment = (ProductTransactionRuleFragment) getSupportFragmentManager().findFragmentById(R.id
            .transactionRuleFragment);

        earningDescriptionFragment = (ProductEarningDescriptionFragment) getSupportFragmentManager()
            .findFragmentById(R.id.earningDescriptionFragment);

        investDataFragment = (ProductInvestDataFragment) getSupportFragmentManager().findFragmentById(R.id
            .productInvestDataFragment);

        promotionFragment = (ProductPromotionFragment) getSupportFragmentManager().findFragmentById(R.id
            .productPromotionFragment);

        // The same object listens both for refresh requests and for refresh-state changes.
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnRefreshStateChangeListener(this);

        mScroll.setOnScrollChangeListener(this);

        immersiveTitleColor = skin.support.content.res.SkinCompatResources.getColor(this, R.color.lender4_title_text_immersive);
        titleColor = skin.support.content.res.SkinCompatResources.getColor(this, R.color.lender4_title_text);

        mToolbar.setNavigationIcon(R.drawable.ic_action_up);

        // 初始化完毕后, 将全部设备的effect设置为透明
        iconTinter.applyAlpha(mToolbar.getNavigationIcon(), 0);
        iconTinter.applyAlpha(mToolbar.getBackground(), 0);
        iconTinter.applyAlpha(mComposeToolbar.getBackground(), 0);

        // Read before any setBackgroundOffset call, so this is the layout's own height.
        backgroundHeight = mBackground.getLayoutParams().height;

        // Only the rate figure uses the condensed font from FontCache.
        final Typeface typeface = FontCache.getInstance(this).condensed;
        mInterestRate.setTypeface(typeface);

        // The pre-amount fragment receives the launch mode, which is null for normal launches,
        // before onDismiss is called on it.
        preAmountFragment.transactionType = from;
        preAmountFragment.onDismiss();

        // 当从转让投资里面进来时
        if (StringUtils.isEqual("TRANSFER_INVEST", from)) {
            // 普通计划余计划切换
            mLlNormalPlan.setVisibility(View.GONE);
            mLlTransferInvestPlan.setVisibility(View.VISIBLE);

            // In transfer mode, only TRANSFER_INVEST_ENABLE enables the button and hides the tip.
            // The transferring, below-minimum and out-of-quota types keep the tip visible with
            // their reason. Any other type disables the button and hides the tip.
            if (StringUtils.isEqual("TRANSFER_INVEST_ENABLE", type)) {
                mTransferInvest.setText(R.string.product_detail_button_choicechange);
                mTransferInvestTip.setVisibility(View.GONE);
                mTransferInvest.setEnabled(true);
                transferEnabled = true;
            } else if (StringUtils.isEqual("TRANSFERING", type)) {
                mTransferInvest.setText(R.string.product_detail_button_cannotchoice);
                mTransferInvestTip.setText(R.string.product_detail_buttontip_transferring);
                mTransferInvest.setEnabled(false);
            } else if (StringUtils.isEqual("TRANSFER_LESS_MINAMOUNT", type)) {
                mTransferInvest.setText(R.string.product_detail_button_cannotchoice);
                // The tip shows the minimum amount formatted by the shared amount formatter, taken
                // from the minInvestAmount extra.
                mTransferInvestTip.setText(getString(R.string.product_detail_buttontip_less_investamount,
                    SpanUtils.Formatters.getAmountFormatter().format(minInvestAmount)));
                mTransferInvest.setEnabled(false);
            } else if (StringUtils.isEqual("OUT_OF_TRANSFER_QUOTA", type)) {
                mTransferInvest.setText(R.string.product_detail_button_cannotchoice);
                mTransferInvestTip.setText(R.string.tuan_change_plan_tip_out_open_quota);
                mTransferInvest.setEnabled(false);
            } else {
                mTransferInvest.setText(R.string.product_detail_button_cannotchoice);
                mTransferInvestTip.setVisibility(View.GONE);
                mTransferInvest.setEnabled(false);
            }
        } else {
            mLlNormalPlan.setVisibility(View.VISIBLE);
            mLlTransferInvestPlan.setVisibility(View.GONE);
        }

        // All of these clicks go to onClick, which ignores them until a product detail has loaded.
        mReinvest.setOnClickListener(this);
        mCommonQuestion.setOnClickListener(this);
        mContactWatier.setOnClickListener(this);
        mProjectComposition.setOnClickListener(this);
        mHistoryYield.setOnClickListener(this);
        mHistoryYieldDescription.setOnClickListener(this);
        mInvest.setOnClickListener(this);
        mTransferInvest.setOnClickListener(this);
        mCloseReinvest.setOnClickListener(this);

        // Supervision-limited accounts never see the contact row.
        if (AccountUtils.isSupervisionLimitedUser()) {
            mContactWatier.setVisibility(View.GONE);
        }
        // This is the first load, passing true as the second flag. A pull-to-refresh passes false
        // there instead. Only the return from a login started by the invest button passes true as
        // the third flag.
        presenter.loadProductDetail(planId, true, false);
        StatusBarHelper.setStatusBarDarkMode(this, false, false, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_product_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private Bitmap shareBitmap;

    /**
     * Runs every time the menu is invalidated, including after ShareImageTarget delivers a bitmap,
     * so the share action view is rebuilt here each time. Clicks on the view are forwarded to
     * onOptionsItemSelected. At a density of 2.0, the 16dp horizontal padding becomes 32 pixels on
     * each side.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final Resources resources = getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final MenuItem shareMenuItem = menu.findItem(R.id.share);
        shareIcon = (ImageView) shareMenuItem.getActionView();
        shareIcon.setOnClickListener(view -> onShareIconClick(shareMenuItem, view));
        shareIcon.setPadding((int) TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics), 0, (int) TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics), 0);
        shareIcon.setAdjustViewBounds(true);
        shareIcon.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public final void onViewAttachedToWindow(View view) {
                // Force the share icon to a fixed height of 24dp once attached.
                final int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, metrics);
                final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = maxHeight;
                view.setLayoutParams(layoutParams);
            }

            @Override
            public final void onViewDetachedFromWindow(View view) {
            }
        });
        final TypedValue selectorBg = new TypedValue();
        // resolveAttribute is called with resolveRefs set to true, so resourceId points at the
        // theme's actual item background drawable.
        getTheme().resolveAttribute(rcalc.rcsdk.R.attr.actionBarItemBackground, selectorBg, true);
        shareIcon.setBackgroundResource(selectorBg.resourceId);
        // A downloaded share bitmap takes the place of the default share icon once one is
        // available.
        if (shareBitmap != null) {
            shareIcon.setImageBitmap(shareBitmap);
        } else {
            shareIcon.setImageResource(R.drawable.ic_action_share_product);
        }
        // mutate gives this icon its own drawable state, so changing its alpha does not affect
        // other users of the same resource. The icon starts fully transparent until the next
        // onScrollChange.
        iconTinter.applyAlpha(shareIcon.getDrawable().mutate(), 0);
        return super.onPrepareOptionsMenu(menu);
    }

    private void onShareIconClick(MenuItem shareMenuItem, View view) {
        onOptionsItemSelected(shareMenuItem);
    }

    /**
     * Shared by onContentChanged, onPrepareOptionsMenu and onScrollChange. In this class it only
     * receives alpha values from 0 to 10000.
     */
    private LayerAlphaSetter iconTinter = new LayerAlphaSetter();
    /**
     * Stays null until the first onPrepareOptionsMenu, which is why onScrollChange checks it
     * before use.
     */
    private ImageView shareIcon;

    /**
     * For the share item, a logged-in user gets a poster request. Anyone else is sent to login
     * with request code 2, and a successful return reloads the page without auto-investing. The
     * VdsAgent calls wrap the handling so the click and its result are reported.
     */
    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.share) {
            if (AccountUtils.isLoggedIn()) {
                AnalyticsTracker.logClick("B1327", "P1029");
                getPresenter(ProductDetailPresenter.class).shareProductPoster(planId);
            } else {
                startAuthLogin(2);
            }
        }
        final boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    /**
     * Returning false disables load-more, so the refresh layout only reloads.
     */
    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshState) {
        return false;
    }

    /**
     * Maps the vertical scroll to an effect value between 0 and 10000 through 10000 - (baseline -
     * y) / baseline * 10000, clamped to that range. With a 600px info container, a scroll of 0
     * gives 0, 300 gives 5000, 600 gives 10000, and 900 gives 15000, which is clamped to 10000. A
     * container height of 0 at scroll 0 produces NaN, and the int cast turns that into 0.
     */
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int currentScrollX, int currentScrollY, int
        oldScrollX, int oldScrollY) {
        final int baseline = mInfoContainer.getHeight();
        int effect = (int) Math.max(0F, Math.min(10000F, ((10000F - (baseline - currentScrollY) * 1F / baseline *
            10000F))));
        iconTinter.applyAlpha(mToolbar.getBackground(), effect);
        if (shareIcon != null && shareIcon.getDrawable() != null) {
            iconTinter.applyAlpha(shareIcon.getDrawable().mutate(), effect);
        }
        iconTinter.applyAlpha(mToolbar.getNavigationIcon(), effect);
        iconTinter.applyAlpha(mComposeToolbar.getBackground(), effect);
        // The title colour moves between the immersive colour and the normal colour by effect /
        // 10000, so an effect of 5000 blends them half and half.
        mToolbar.setTitleTextColor(ColorUtils2.blendColors(immersiveTitleColor, titleColor, effect * 1.0F /
            10000F));
        // Uses integer division, so with a 600px baseline the status bar switches to dark mode
        // once the scroll passes 200.
        StatusBarHelper.setStatusBarDarkMode(this, baseline / 3 < currentScrollY, false, false);
    }

    /**
     * Shrinks the header background from its stored layout height. For example, 300 - 40 gives
     * 260. A negative offset makes it taller.
     */
    @Override
    public final void setBackgroundOffset(int height) {
        final ViewGroup.LayoutParams layoutParams = mBackground.getLayoutParams();
        layoutParams.height = backgroundHeight - height;
        mBackground.setLayoutParams(layoutParams);
    }

    /**
     * The main render step for a load result. The refresh spinner is stopped first, so a null
     * model or a model without a detail still ends the refresh while leaving the previous UI in
     * place.
     */
    @Override
    public final void showProductDetail(final ProductDetailModel productDetailModel, final boolean autoInvest) {
        mRefresh.finishRefresh();
        if (productDetailModel == null) {
            return;
        }

        ProductDetail productDetail = productDetailModel.getProductDetail();
        if (productDetail != null) {
            // From here on, the local productDetail and this.productDetail are the same object.
            this.productDetail = productDetailModel.getProductDetail();
        } else {
            return;
        }

        // announcementFragment
        announcementFragment.setLoanId(planId);

        // yieldMapFragment
        yieldMapFragment.productDetail = this.productDetail;
        // The yield map fragment is only updated once its views exist. The fragment itself is
        // shown or hidden depending on whether an image URL is present. commitAllowingStateLoss
        // lets the transaction go through even if the activity state has already been saved.
        if (yieldMapFragment.isReadyForUi()) {
            final String interestDistributeImage = yieldMapFragment.productDetail.getInterestDistributeImage();
            if (!TextUtils.isEmpty(interestDistributeImage)) {
                Glide.with(yieldMapFragment).load(interestDistributeImage).into(yieldMapFragment.mYieldMap);
                yieldMapFragment.getFragmentManager().beginTransaction().show(yieldMapFragment)
                    .commitAllowingStateLoss();
            } else {
                yieldMapFragment.getFragmentManager().beginTransaction().hide(yieldMapFragment)
                    .commitAllowingStateLoss();
            }
            yieldMapFragment.mYieldDescription.setText(yieldMapFragment.productDetail.getInterestDistribute());
        }

        // transactionRuleFragment
        final ProductTransactionRuleModel ruleModel = new ProductTransactionRuleModel();
        // Always true at this point, since a null detail returned earlier. The rule uses the
        // plan's simple name and falls back to the full name when the simple name is empty.
        if (this.productDetail != null) {
            ruleModel.setFeathers(this.productDetail.getDescriptionNew());
            if (this.productDetail.getCustomFieldJson() != null) {
                ruleModel.setTitle(this.productDetail.getCustomFieldJson().getRevTitle());
                ruleModel.setDec(this.productDetail.getCustomFieldJson().getRevDescription());
            }
            ruleModel.setPlanId(this.productDetail.getLoanId());
            ruleModel.setSimpleName(StringUtils.isEmpty(this.productDetail.getSimpleName())
                ? this.productDetail.getName() : this.productDetail.getSimpleName());
        }
        transactionRuleFragment.setRule(ruleModel);

        // earningDescriptionFragment
        earningDescriptionFragment.renderTips(productDetail.getEarningTips());

        // investDataFragment
        investDataFragment.showInvestData(planId, productDetail.getInvestCount(), productDetail
            .getAccumulatedJoinAmount());

        // promotionFragment
        if (promotionFragment.initialized) {
            // The promotion fragment is skipped until it is initialized. Its old items are removed
            // first, so a refresh does not add the list a second time.
            promotionFragment.container.removeAllViews();
            final List<ProductDetail.PromotionItem> promotionItemList = productDetail.getPromotionItemList();
            if (CollectionUtils.isNotEmpty(promotionItemList)) {
                promotionFragment.container.setVisibility(View.VISIBLE);
                for (ProductDetail.PromotionItem item : promotionItemList) {
                    promotionFragment.addPromotionItem(item);
                }
            } else {
                promotionFragment.container.setVisibility(View.GONE);
            }
        }

        // Replaces the launch-intent title with the plan's simple name.
        setTitle(productDetail.getSimpleName());
        GrowingIoUtils.setPageVariable2(this, "PlanDetail", productDetail.getSimpleName());

        ProductDetail.CustomFieldJson customFieldJson = productDetail.getCustomFieldJson();
        ProductDetail.CustomFieldJson customFieldJson2 = productDetail.getCustomFieldJson();

        final boolean isEnableAutoReinvest = productDetail.isEnableAutoReinvest();
        final boolean isEnableReinvestCalc = productDetail.isEnableReinvestCalc();
        double rate = customFieldJson2 == null ? 0 : customFieldJson2.getReinvestRateDisplay();

        mInterestRate.setText(AmountFormatUtils.applySymbolSizeSpans(this, productDetail
            .getIntRateDisplay()));

        // Makes the description visible when both reinvest flags are set and the display rate is
        // positive. The decision block below runs afterwards and can hide it again, so that block
        // sets the final state.
        if (isEnableAutoReinvest && isEnableReinvestCalc && rate > 0) {
            mReinvestDescription.setVisibility(View.VISIBLE);
        }

        final boolean autoReinvest = productDetail.isEnableAutoReinvest();
        final boolean reinvestCalc = productDetail.isEnableReinvestCalc();
        final ProductDetail.CustomFieldJson reinvestFieldJson = productDetail.getCustomFieldJson();

        final double reinvestRate = reinvestFieldJson == null ? 0 : reinvestFieldJson.getReinvestRateDisplay();

        // Reinvest display rules: auto-reinvest together with the rate symbol display, plus calc
        // and a positive rate, shows the description and the one-time popup. Calc off, or a rate
        // of 0, shows the reinvest link instead. Calc on with a negative rate hides everything. If
        // either outer flag is false, everything is hidden too.
        if (autoReinvest && productDetail.isIntRateSymbolDisplay()) {
            if (reinvestCalc && reinvestRate > 0L) {
                mReinvest.setVisibility(View.GONE);

                mReinvestDescription.setVisibility(View.VISIBLE);
                // On a plan's first visit the preference is still false, so the popup appears, and
                // it is then marked as shown. The hide callback is posted on the container, so
                // after 5000 ms it runs on the UI thread whether or not the popup was shown.
                setReinvestVisible(!reinvestPreference.getValue(this));
                reinvestPreference.setValue(this, true);
                mReinvestDescriptionContainer.postDelayed(this::hideReinvestDescription, 1000 * 5);
                // When the built explanation is empty, the description row is hidden rather than
                // shown empty.
                final String desc = ProductDetailPresenter.buildReinvestExplain(this, this.productDetail);
                if (StringUtils.isEmpty(desc)) {
                    mReinvestDescription.setVisibility(View.GONE);
                } else {
                    mReinvestDescription.setText(desc);
                }
            } else if (!reinvestCalc || (reinvestCalc && 0 == reinvestRate)) {
                mReinvest.setVisibility(View.VISIBLE);
                mReinvestDescription.setVisibility(View.GONE);
                setReinvestVisible(false);
            } else {
                mReinvest.setVisibility(View.GONE);
                mReinvestDescription.setVisibility(View.GONE);
                setReinvestVisible(false);
            }
        } else {
            mReinvest.setVisibility(View.GONE);
            mReinvestDescription.setVisibility(View.GONE);
            setReinvestVisible(false);
        }


        // This call runs before this.productDetailModel is replaced, so its quota branch sees the
        // previous model, or returns early on the first load. The second call below repeats the
        // update with the new model.
        updateInvestButton();

        // The exit explanation is shown only when custom fields are present. Otherwise the
        // features text keeps its previous value.
        if (customFieldJson != null) {
            mFeatures.setText(customFieldJson.getExitExplain());
        }

        if (customFieldJson != null) {
            // If not empty, else hide the text view.
            mHistoryYield.setText(customFieldJson.getNameOfReturn());
            // The return label is shown only when its name is non-empty, and the note only when
            // the rate note is non-empty. The info icon appears on the label only when there is no
            // note, and both views open the same popup in onClick.
            mHistoryYieldDescription.setText(customFieldJson.getRateNote());
            mHistoryYield.setVisibility(!StringUtils.isEmpty(customFieldJson.getNameOfReturn()) ? View.VISIBLE :
                View.GONE);
            boolean hasNote = !StringUtils.isEmpty(customFieldJson.getRateNote());
            mHistoryYieldDescription.setVisibility(hasNote ? View.VISIBLE : View.GONE);
            mHistoryYield.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasNote ? 0 : R.drawable.ic_info, 0);

            String rateTag = customFieldJson.getRateTag();
            // A non-empty rate tag is shown with its percentage highlighted. An empty one is
            // cleared and hidden.
            if (StringUtils.isNotEmpty(rateTag)) {
                mRateTag.setText(TextHighlightUtils.highlightPercent(this, rateTag));
                mRateTag.setVisibility(View.VISIBLE);
            } else {
                mRateTag.setText(null);
                mRateTag.setVisibility(View.GONE);
            }

            // A flag value of exactly 1 selects the wealth header background. Any other value
            // selects the default background.
            if (customFieldJson.getBackgroundColorOfHead() == 1) {
                mBackground.setBackgroundResource(R.drawable.wealth_header);
            } else {
                mBackground.setBackgroundResource(R.drawable.product_detail_background);
            }
        } else {
            mHistoryYield.setVisibility(View.GONE);
            mHistoryYieldDescription.setVisibility(View.GONE);
        }

        // 标的构成条目显示控制
        if (productDetailModel.getProductPossible() != null && productDetailModel.getProductPossible()
            .getPossibleDisperseLoanNum() != 0 || (productDetailModel.getProductDetail() != null &&
            productDetailModel.getProductDetail().getDisperseLoanAmount() != 0L)) {
            // Reached when either the possible disperse-loan count or the disperse amount is
            // non-zero. Because && binds tighter than ||, each half does its own null check. In
            // this case the row becomes an enabled link with a chevron.
            mProjectComposition.setValue("");
            mProjectComposition.setAccessory(R.drawable.lender4_ic_next);
            mProjectComposition.setEnabled(true);
        } else {
            // Otherwise the row shows the matching-in-progress text, has no accessory and cannot
            // be tapped.
            mProjectComposition.setValue(getString(R.string.product_detail_project_matching));
            mProjectComposition.setAccessory(0);
            mProjectComposition.setEnabled(false);
        }

        // 常见问题条目控制显示
        if (productDetailModel.getProductQuestion() != null) {
            // Visibility changes only when question data came back. Without it, the row keeps its
            // previous state.
            boolean hasQuestions = productDetailModel.getProductQuestion().getTotalRecords() > 0;
            mCommonQuestion.setVisibility(hasQuestions ? View.VISIBLE : View.GONE);
        }

        // Stored only after the first updateInvestButton call above, so that call used the
        // previous model.
        this.productDetailModel = productDetailModel;

        if (productDetailModel != null) {
            // 计划投资条件显示控制
            updateInvestButton();

            // 可用优惠券数量显示控制
            updateAvailableCoupon();

            // ProductQuota wraps the available quota for the announcement fragment. The minimum
            // note amount is set on it but is not read here.
            ProductQuota productQuota = new ProductQuota();
            productQuota.setAvailableInvestmentQuota(productDetailModel
                .getAvailableInvestmentQuota());
            productQuota.setMinimumNoteAmount(productDetailModel.getMinimumNoteAmount());

            announcementFragment.setInvestedAmount(productQuota.getAvailableInvestmentQuota());
            preAmountFragment.showPredictionAmount(productDetailModel.getAvailableInvestmentQuota());
        }


        // The invest flow starts automatically only when the caller asked for auto-invest and the
        // rules above left the invest button enabled.
        if (autoInvest && mInvest.isEnabled()) {
            presenter.startInvestFlow(planId, this);
        }

        // Records a display event with the plan, position, source and whether the invest button is
        // enabled. A JSONException drops the event silently.
        final JSONObject jo = new JSONObject();
        try {
            jo.put("target", "B1296");
            jo.put("productId", planId);
            jo.put("position", position);
            jo.put("source", source);
            jo.put("lend", mInvest.isEnabled());
            AnalyticsTracker.ensureSink();
            AnalyticsTracker.sink.track("lender.display", jo.toString(), "P1029");
        } catch (JSONException e) {
            // do nothing
        }
    }

    /**
     * Exists so postDelayed can take a method reference.
     */
    private void hideReinvestDescription() {
        setReinvestVisible(false);
    }

    /**
     * Decides the invest button. A non-empty transition period is shown as disabled button text.
     * With no current account, the quota decides. A logged-in user with a null status stays
     * disabled. Status "0" lets the quota decide. The two listed codes show the first-invest
     * limit. Any other status shows "invested".
     */
    private void updateInvestButton() {
        if (productDetail != null) {
            String transitionPeriod = null;
            if (productDetail.getCustomFieldJson() != null) {
                transitionPeriod = productDetail.getCustomFieldJson().getTransitionPeriod();
            }
            if (StringUtils.isEmpty(transitionPeriod)) {
                if (AccountStore.getCurrentAccount(this) == null) {
                    updateQuotaButton();
                } else {
                    if (investStatus != null) {
                        switch (investStatus) {
                        case "0":
                            updateQuotaButton();
                            break;
                        case "1041009":
                        case "1041018":
                            mInvest.setText(R.string.product_detail_button_first_invest_limit);
                            mInvest.setEnabled(false);
                            break;
                        default:
                            mInvest.setText(R.string.product_detail_button_invested);
                            mInvest.setEnabled(false);
                        }
                    } else {
                        mInvest.setEnabled(false);
                    }
                }
            } else {
                mInvest.setText(transitionPeriod);
                mInvest.setEnabled(false);
            }
        }

        // Runs even when productDetail is null. The transfer button is enabled only when both the
        // invest button and transferEnabled are true. For example, an ENABLE launch with quota
        // exhausted ends with the "cannot choose" text.
        mTransferInvest.setEnabled(mInvest.isEnabled() && transferEnabled);
        if (mTransferInvest.isEnabled()) {
            mTransferInvest.setText(R.string.product_detail_button_choicechange);
        } else {
            mTransferInvest.setText(R.string.product_detail_button_cannotchoice);
        }


    }

    /**
     * Enables the invest button only when the available quota is strictly greater than zero. For
     * example, a quota of 0 shows the out-of-amount text and disables the button. The enabled
     * state also gets the primary button background.
     */
    private void updateQuotaButton() {
        if (productDetailModel == null) {
            return;
        }
        boolean greaterThanZero = BigDecimalUtils.isGreaterThan(productDetailModel
            .getAvailableInvestmentQuota(), BigDecimal.ZERO);

        mInvest.setEnabled(greaterThanZero);
        if (greaterThanZero) {
            mInvest.setText(R.string.product_detail_button_invest_now);
            mInvest.setBackgroundResource(R.drawable.lender4_button_background);
        } else {
            mInvest.setText(R.string.product_detail_button_out_of_amount);
        }
    }

    /**
     * Stores the status and sets a provisional disabled label. updateInvestButton then overrides
     * that label according to the same status, and the coupon line is re-evaluated now that the
     * status is known.
     */
    @Override
    public final void setPermissionStatus(String status) {
        investStatus = status;
        if (getPresenter(ProductDetailPresenter.class).isSpecialErrorCode(status)) {
            setInvestButtonText(R.string.product_detail_button_first_invest_limit);
        } else {
            setInvestButtonText(R.string.product_detail_button_invested);
        }
        updateInvestButton();
        updateAvailableCoupon();
    }

    /**
     * Shows a one-button dialog that only dismisses itself.
     */
    @Override
    public final void showQuotaInsufficient() {
        final AlertDialog2.Builder builder = new AlertDialog2.Builder(this);
        builder.setMessage(getResources().getString(R.string.sorry_no_quota));
        AlertDialog2 alertDialog = builder.setPositiveButton(getResources().getString(R.string.i_know),
            ProductDetailActivity::dismissNoQuotaDialog).build();
        alertDialog.show();
        // Report the shown dialog to GrowingIO
        boolean tracked = false;
        // Checks the dialog's class against four types in order and reports it only for the first
        // match. The tracked flag stops the later checks once one has matched.
        if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
            "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) alertDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
            "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) alertDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
            "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) alertDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
            "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) alertDialog);
        }
    }

    private static void dismissNoQuotaDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * An empty or null message shows nothing. Otherwise a permission-titled dialog shows the
     * message.
     */
    @Override
    public final void showMessage(String message) {
        if (StringUtils.isNotEmpty(message)) {
            final AlertDialog2.Builder builder = new AlertDialog2.Builder(this);
            builder.setTitle(getString(R.string.sorry_no_permission));
            builder.setMessage(message);
            AlertDialog2 builder1 = builder.setPositiveButton(getResources().getString(R.string.i_know),
                ProductDetailActivity::dismissPermissionDialog).build();
            builder1.show();
            // Report the shown dialog to GrowingIO
            boolean tracked = false;
            // Uses the same ordered first-match reporting as showQuotaInsufficient.
            if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) builder1);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) builder1);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) builder1);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) builder1);
            }
        }
    }

    private static void dismissPermissionDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Delegates entirely to the shared supervision alert helper.
     */
    @Override
    public final void showLoginRequired() {
        SupervisionAlertDialogHelper.showSupervisionAlert(this);
    }

    /**
     * Every text set through this helper also disables the button.
     */
    private void setInvestButtonText(int resId) {
        mInvest.setText(resId);
        mInvest.setEnabled(false);
    }

    /**
     * Reloads the same plan with false as the second flag, unlike the first load.
     */
    @Override
    public final void onRefresh(boolean isLoadMore) {
        presenter.loadProductDetail(planId, false, false);
    }

    /**
     * Only RESULT_OK results act. Code 1 comes from the invest button's login, and its reload
     * passes true as the third flag, so showProductDetail may start investing. Code 2 comes from
     * share login. The two qualification codes rerun the risk check, with navigateToInvest as the
     * continuation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 不成功的话直接忽略操作
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 1: login before investing, 2: login before sharing
        if (requestCode == 1) {
            presenter.loadProductDetail(planId, true, true);
        } else if (requestCode == 2) {
            presenter.loadProductDetail(planId, true, false);
        } else if (requestCode == QualificationPresenter.REQUEST_RIGHT_TEST ||
            requestCode == QualificationPresenter.REQUEST_SURVEY) {
            presenter.checkRisk(this, this::navigateToInvest, planId);
        }
    }

    /**
     * Every click is ignored until a product detail has loaded, including the close button on the
     * reinvest popup.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (productDetail == null) {
            return;
        }

        switch (view.getId()) {
        case R.id.closeReinvest:
            setReinvestVisible(false);
            break;
        case R.id.commonQuestion:
            startActivity(ProductCommonQuestionActivity.createIntent(this, productDetail.getLoanId()));
            break;
        case R.id.contactWaiter:
            if (productDetail != null) {
                AnalyticsTracker.logClick("B1326", "P1029");
                // The chat request carries the plan's simple name, or its full name when the
                // simple name is empty, formatted into the online-service message.
                final String name = !TextUtils.isEmpty(productDetail.getSimpleName())
                    ? productDetail.getSimpleName() : productDetail.getName();
                SessionManager.getInstance().requestPermission(
                    permissionHelper.getOrCreateHelper(this), getString(R.string
                        .online_fromPlanDetail, name));
            }
            break;
        case R.id.projectComposition: {
            PlanChartActivity.start(view.getContext(), productDetail.getLoanId(), true);
        }
            break;
        case R.id.historyYield:
        case R.id.historyYieldDescription:
        {
            final ProductDetail presenterProductDetail = productDetail;
            // The popup anchors on the note when it is visible and on the title otherwise,
            // matching which of the two views was laid out by showProductDetail.
            final TextView anchor = mHistoryYieldDescription.getVisibility() == View.VISIBLE ? mHistoryYieldDescription
                : mHistoryYield;
            if (presenterProductDetail != null && presenterProductDetail.getCustomFieldJson()
                != null && anchor != null) {
                DialogHelper.showInterestPopup(this, presenterProductDetail.getCustomFieldJson()
                    .getNameOfReturn(), presenterProductDetail
                    .getCustomFieldJson().getNameOfReturnDsc(), presenterProductDetail
                    .getCustomFieldJson().getNameOfRate(), presenterProductDetail
                    .getCustomFieldJson().getNameOfRateDsc(), anchor);
            }
        }
      break;
        case R.id.reinvest: {
            if (productDetail != null) {
                // The popup appears only when the explanation text is non-empty. It is placed
                // below mReinvest, offset by the planDetailPlusMarginTop dimension.
                String reinvestExplain = ProductDetailPresenter.getReinvestExplain2(productDetail);
                if (!StringUtils.isEmpty(reinvestExplain)) {
                    final Resources res = getResources();
                    final BonusPopup smartBonus = new BonusPopup(this);
                    smartBonus.yOffset = res.getDimensionPixelSize(R.dimen.planDetailPlusMarginTop);
                    smartBonus.titleView.setVisibility(View.VISIBLE);
                    smartBonus.titleView.setText(R.string.planDetails_autoReinvestTitle);
                    final BonusPopup shownBonus = smartBonus.setContentText(reinvestExplain)
                        .setAnchorView(mReinvest);
                    shownBonus.show();
                    // Report the shown popup to GrowingIO
                    boolean tracked = false;
                    // Uses the same ordered first-match reporting as the dialogs above, checked
                    // against the popup's class.
                    if (VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                        "android/app/TimePickerDialog")) {
                        VdsAgent.showDialog((TimePickerDialog) (Object) shownBonus);
                        tracked = true;
                    }
                    if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show",
                        "()V", "android/app/Dialog")) {
                        VdsAgent.showDialog((Dialog) (Object) shownBonus);
                        tracked = true;
                    }
                    if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show",
                        "()V", "android/widget/PopupMenu")) {
                        VdsAgent.showPopupMenu((PopupMenu) (Object) shownBonus);
                        tracked = true;
                    }
                    if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show",
                        "()V", "android/widget/Toast")) {
                        VdsAgent.showToast((Toast) (Object) shownBonus);
                    }
                }
            }
            break;
        }
        case R.id.invest:
        case R.id.transferInvest:
            // 如果detail为空
            if (productDetail == null) {
                return;
            }

            // The lend click is logged before the login check, so it is recorded whether or not
            // the user is logged in. Logged-out users go to login with code 1, which
            // onActivityResult turns into a reload that may auto-invest.
            AnalyticsTracker.logProductLendClick("B1104", "P1029", planId, position, this.source,
                productDetail.isPlanOpen());
            if (AccountUtils.isLoggedIn()) {
                presenter.startInvestFlow(planId, this);
            } else {
                startAuthLogin(1);
            }
            break;
        default:
        }
    }

    /**
     * The request code is what onActivityResult uses to choose the follow-up action.
     */
    private void startAuthLogin(int code) {
        startActivityForResult(AuthLoginDemonActivity.createAddAccountIntent(this, true), code);
    }

    /**
     * The decor and the container are always shown or hidden together.
     */
    private void setReinvestVisible(boolean visible) {
        mReinvestDecor.setVisibility(visible ? View.VISIBLE : View.GONE);
        mReinvestDescriptionContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives permission results in onRequestPermissionsResult and is reset in onDestroy.
     */
    private final PermissionRequestManager permissionHelper = new PermissionRequestManager();

    /**
     * Does nothing until both the model and investStatus have arrived, which is why
     * showProductDetail and setPermissionStatus both call it. The line appears only when there are
     * coupons, the quota is positive and the status is "0".
     */
    private void updateAvailableCoupon() {
        if (productDetailModel == null) {
            return;
        }

        if (investStatus == null) {
            return;
        }

        final boolean quotaAvailable = BigDecimalUtils.isGreaterThan(productDetailModel
            .getAvailableInvestmentQuota(), BigDecimal.ZERO);


        // 有优惠券，投资额度大于0， 且理财计划没有被投资过
        if (productDetailModel.getAvailableCouponNum() > 0 && quotaAvailable && TextUtils.equals("0", investStatus)) {
            mAvailableCoupon.setVisibility(View.VISIBLE);
            final String value = getString(R.string.product_detail_available_coupon, productDetailModel.getAvailableCouponNum());
            final SpannableStringBuilder ssb = new SpannableStringBuilder(value);
            // Colours the first place the count's digits appear in the formatted text. For a count
            // of 3 in "3 coupons", the index is 0 and the span covers [0, 1).
            final int startIndex = value.indexOf(String.valueOf(productDetailModel.getAvailableCouponNum()));
            ssb.setSpan(new ForegroundColorSpan(skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c6)), startIndex,
                startIndex + String.valueOf(productDetailModel.getAvailableCouponNum()).length(), 0);
            mAvailableCoupon.setText(ssb);

            // The expiry animation plays only along with a visible coupon line.
            if (productDetailModel.isHasExpiringCoupon()) {
                playCouponExpireAnimation();
            }

        } else {
            mAvailableCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * 是否展示过动画
     */
    private boolean couponExpireShown;

    /**
     * Plays at most once per activity instance, guarded by couponExpireShown. The label's show
     * animation chains into its hide animation, and the container ends INVISIBLE, so it keeps its
     * layout space.
     */
    private void playCouponExpireAnimation() {
        if (couponExpireShown) {
            return;
        }
        couponExpireShown = true;
        mCouponExpireContainer.setVisibility(View.VISIBLE);
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.coupon_expire_show);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                final Animation animation2 = AnimationUtils.loadAnimation(ProductDetailActivity.this, R.anim
                    .coupon_expire_hide);
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mCouponExpireContainer.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mCouponExpireLabel.startAnimation(animation2);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        mCouponExpireLabel.startAnimation(anim);
        // Pausing and rewinding to 0 before play makes the Lottie animation start from its first
        // frame.
        mCouponExpireAnimation.pauseAnimation();
        mCouponExpireAnimation.setProgress(0);
        mCouponExpireAnimation.playAnimation();
    }

    /**
     * In transfer mode, this opens the transfer investment screen using the extras from
     * createTransferIntent, with 0 when an id is missing. Otherwise it builds an invest route URI
     * and hands it to LenderRouter. It is reached through the view interface and as the
     * continuation of checkRisk.
     */
    @Override
    public void navigateToInvest() {
        //如果是转让计划
        if (StringUtils.isEqual("TRANSFER_INVEST", from)) {
            final long froPlanId = getIntent().getLongExtra("froPlanId", 0);
            final long lpId = getIntent().getLongExtra("lpId", 0);
            Intent intent = TransferInvestmentActivity.newIntent(this, froPlanId,
                getIntent().getStringExtra("froPlanName"), planId, lpId, minInvestAmount);
            ProductDetailActivity.this.startActivity(intent);
            return;
        }

        String url = "dr-lender://invest";
        final Intent i = getIntent();
        final Uri.Builder builder = new Uri.Builder();
        // The whole route string is set as an encoded path, and each query parameter is appended
        // after it.
        builder.encodedPath(url);

        // 带上amTrakcer参数
        appendIfPresent(builder, "referralKey", i.getStringExtra("referralKey"));
        appendIfPresent(builder, "utmSource", i.getStringExtra("utmSource"));
        appendIfPresent(builder, "utmMedium", i.getStringExtra("utmMedium"));
        appendIfPresent(builder, "utmCampaign", i.getStringExtra("utmCampaign"));

        // Reads the loan id from productDetail rather than from planId, so productDetail must be
        // non-null here. position and source are always appended.
        builder.appendQueryParameter("planId", Long.toString(productDetail.getLoanId()));
        builder.appendQueryParameter("position", String.valueOf(position));
        builder.appendQueryParameter("source", source);
        final Uri uri = builder.build();
        LenderRouter.Holder.INSTANCE.navigate(this, uri.toString());
    }

    /**
     * Only a null value is skipped. An empty string is still appended as a parameter.
     */
    private static void appendIfPresent(Uri.Builder builder, String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Shows no dialog. Instead, the activity closes itself 2000 ms later through a callback posted
     * on the invest button.
     */
    @Override
    public final void showErrorDialog() {
        mInvest.postDelayed(this::finishActivity, 2000);
    }

    /**
     * Results go to the permission helper first and reach the superclass only when the helper does
     * not consume them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Mirrors onCreate by unregistering from the event bus, and also resets the permission helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        permissionHelper.reset();
        EventBusHelper.unregister(this);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Shows a failure toast, then reports it with the same ordered first-match checks used for the
     * dialogs.
     */
    @Override
    public final void showPosterError() {
        final CustomToast toast = CustomToast.makeStyledText(this, getString(R.string.share_product_error), 0,
            CustomToast.THEME_TOAST_FAIL);
        toast.show();
        // Report the shown toast to GrowingIO
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
            "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) toast);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
            "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) toast);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
            "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) toast);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
            "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) toast);
        }
    }

    /**
     * Shares the poster file by its absolute path as an image through the router, with empty
     * values in the first three arguments.
     */
    @Override
    public final void showSharePoster(File posterFile) {
        final String posterUri = posterFile.getAbsolutePath();
        Router.routerUri().shareCustomRequest("", "", "", posterUri, "WXZ,WX,QQ,QZ", "image");
    }

    private String shareUrl;

    /**
     * Stores the share URL that onEvent later uses to request a reward. The icon is loaded as a
     * bitmap into a target that holds the activity only weakly, so a pending load does not keep
     * the activity alive.
     */
    @Override
    public final void showBreakerIcon(String breakerIcon, String shareUrl) {
        this.shareUrl = shareUrl;
        final WeakReference<ProductDetailActivity> reference = new WeakReference<>(this);
        Glide.with(this).load(breakerIcon).asBitmap().into(new ShareImageTarget(reference));
    }

    /**
     * A coupon reward builds a deduction dialog or an interest dialog depending on its kind. With
     * no coupon, a coin award builds a titled dialog instead. Amounts and rates that are null or
     * malformed are parsed as 0.
     */
    @Override
    public final void showShareReward(final ShareRewardEntity shareRewardEntity) {
        final ContextHolder contextHolder = new ContextHolder(this);
        final ShareRewardEntity.CouponReward couponReward = shareRewardEntity.getCouponReward();
        if (couponReward != null) {
            if (couponReward.isDeduct()) {
                final AlertDialog2 dialog = new AlertDialog2.Builder(contextHolder.context)
                    .setTitle(R.string.share_reward_dialog_title_congratulation)
                    .setCustomLayout(R.layout.dialog_share_reward_deduct)
                    .setPositiveButton(R.string.share_reward_dialog_confirm, null).create();

                final TextView textViewAmount = (TextView) dialog.findViewById(R.id.amount);
                double deductAmount = 0D;
                try {
                    deductAmount = Double.parseDouble(couponReward.getDeductAmount());
                } catch (NullPointerException | NumberFormatException ignore) {
                    // do nothing
                }
                textViewAmount.setText(AmountFormatUtils.formatDecimal(contextHolder.context, deductAmount));

                final TextView textViewDescription = (TextView) dialog.findViewById(R.id.description);
                double investMinimumAmount = 0D;
                try {
                    investMinimumAmount = Double.parseDouble(couponReward.getInvestMinimumAmount());
                } catch (NullPointerException | NumberFormatException ignore) {
                    // do nothing
                }
                textViewDescription.setText(contextHolder.context.getString(R.string
                        .coupon_discount_rule,
                    AmountFormatUtils.formatDecimal(contextHolder.context, investMinimumAmount)));
            } else if (couponReward.isInterest()) {
                final AlertDialog2 dialog = new AlertDialog2.Builder(contextHolder.context)
                    .setTitle(R.string.share_reward_dialog_title_congratulation)
                    .setCustomLayout(R.layout.dialog_share_reward_interest)
                    .setPositiveButton(R.string.share_reward_dialog_confirm, null).create();
                final TextView textViewRate = (TextView) dialog.findViewById(R.id.rate);
                double rate = 0D;
                try {
                    rate = Double.parseDouble(couponReward.getRate());
                } catch (NullPointerException | NumberFormatException ignore) {
                    // do nothing
                }
                textViewRate.setText(NumberFormatUtils.formatNumber(contextHolder.context, rate));
                final TextView textViewDescription = (TextView) dialog.findViewById(R.id.description);
                // Integer division by 30: a period of 90 gives 3 and the plural tip, 45 gives 1
                // and the singular tip, and 20 gives 0, which leaves the description unset.
                final long months = couponReward.getPeriod() / 30;
                if (months == 1) {
                    textViewDescription.setText(contextHolder.context.getString(R.string
                        .interestRateCoupon_return_tipforone));
                } else if (months > 1) {
                    textViewDescription.setText(contextHolder.context.getString(R.string
                        .interestRateCoupon_return_tipformanny, months));
                }
            }
            // 红包中无红包内容了, 那也是没有可展示红包
        } else {
            final ShareRewardEntity.AwardReward awardReward = shareRewardEntity.getAwardReward();
            if (awardReward != null && awardReward.isDrCoin()) {
                new AlertDialog2.Builder(contextHolder.context).setTitle(contextHolder.context
                    .getString(R.string.share_reward_dialog_title_dr_coin, awardReward.getCount()))
                    .setMessage(R.string.share_reward_dialog_message_dr_coin).setPositiveButton(R.string
                    .share_reward_dialog_confirm, null).create();
            }
        }
    }

    /**
     * An Otto subscriber that receives Intents posted on the bus. Each of the four share actions
     * logs its own click. When a share URL is known and the RESPONSE extra parses to JSON with
     * status 0, the presenter loads the share reward.
     */
    @com.squareup.otto.Subscribe
    public void onEvent(Intent intent) {
        final String action = intent.getAction();
        if (StringUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
        case "WeiXinZone":
            AnalyticsTracker.logClick("B1328", "P1029");
            break;
        case "WeiXin":
            AnalyticsTracker.logClick("B1329", "P1029");
            break;
        case "QQ":
            AnalyticsTracker.logClick("B1330", "P1029");
            break;
        case "QQZone":
            AnalyticsTracker.logClick("B1331", "P1029");
            break;
        default:
            break;
        }
        if (StringUtils.isNotEmpty(shareUrl)) {
            final String result = intent.getStringExtra("RESPONSE");
            final String currentShareUrl = shareUrl;
            switch (action) {
            case "WeiXin":
            case "WeiXinZone":
            case "QQ":
            case "QQZone":
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // A missing status defaults to -1, so only an explicit 0 counts as a
                    // successful share. Unparseable JSON is ignored.
                    if (jsonObject.optInt("status", -1) == 0) {
                        presenter.loadShareReward(currentShareUrl);
                    }
                } catch (JSONException ignore) {
                    // do nothing
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * A static nested class, so it holds no implicit reference to the activity. It reaches the
     * activity only through the weak reference and does nothing once the activity has been
     * collected.
     */
    static final class ShareImageTarget extends com.bumptech.glide.request.target.SimpleTarget {
        private final WeakReference<ProductDetailActivity> activityRef;

        ShareImageTarget(WeakReference<ProductDetailActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public final void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation animation) {
            final Bitmap bitmap = (Bitmap) resource;
            final ProductDetailActivity activity = activityRef.get();
            if (activity != null && bitmap != null) {
                // Storing the bitmap and invalidating the menu makes onPrepareOptionsMenu run
                // again, which swaps the bitmap into the share icon.
                activity.shareBitmap = bitmap;
                activity.invalidateOptionsMenu();
            }
        }
    }
}
