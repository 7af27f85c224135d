/*
 * Drives the homepage header, which holds a cyclic banner, an optional Lottie banner, a three-step
 * user guide and an announcement child. onResume reads per-account guide values from preferences,
 * hands them to HomeUserGuideHeader and queries the server for which steps are done. loadHomepage
 * runs on skin change and on dismiss, fetches banners, guide content and the deposit flag, and
 * onResult binds them. guideState is a bit set (1 register, 2 open account, 4 invest); apart from
 * the reload in onResume, it only changes by OR, and saveGuideState writes it back after each
 * change. updateBannerLayout recomputes visibility and margins whenever banners, the guide or its
 * state change.
 */
package com.solmero.lender.ui.presentation.homepage.header;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.TintContextWrapper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.analytics.AnalyticsHelper;
import com.solmero.android.common.EventBus;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.EventsUtils;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.NewUserGuideStatusEntity;
import com.solmero.lender.data.entity.UserGuide;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.model.payload.Payload;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.deposit.DepositDialogs;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.homepage.BannerItemWrapper;
import com.solmero.lender.ui.presentation.homepage.header.userguide.HomeUserGuideHeader;
import com.solmero.lender.ui.presentation.homepage.header.userguide.StateableLottieAnimationView;
import com.solmero.lender.ui.presentation.protocolbind.ProtocolTryActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.shared.AnnouncementFragment;
import com.solmero.lender.ui.util.FragmentUtils;
import com.solmero.lender.ui.util.Preferences;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.solmero.lender.widget.ResultCallback;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.videoplayer.library.activity.VideoPlayerActivity;
import com.solmero.widget.banner.LenderBanner;

import solmero.com.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * The homepage child that represents banner, user guide and announcement.
 * </p>
 */
public class HeaderFragment extends ComponentFragment implements HomeUserGuideHeader.OnGuideStateListener,
        ResultCallback, LenderBanner.OnBannerClickListener {

    /**
     * Store used when nobody is logged in. It is shared by all instances and is not keyed by
     * account; onResume uses it as showStore and as the one-time value passed to the guide for a
     * logged-out user.
     */
    private static final Preferences.IntegerPreference defaultPreference = new Preferences.IntegerPreference();

    /**
     * Both request codes are taken once, when the class loads, and onActivityResult matches them
     * to tell the deposit-status result from the protocol-bind result.
     */
    private static final int depositRequestCode = UniqueIds.nextId();

    private static final int protocolBindRequestCode = UniqueIds.nextId();

    // Views
    private LenderBanner cyclicBanner;

    /**
     * When its animation file is missing it stays GONE, and updateBannerLayout then treats it as
     * absent.
     */
    private UnusualBannerLayout unusualBanner;

    private View userGuideContainer;

    // Controllers
    private HomeUserGuideHeader userGuideController = new HomeUserGuideHeader();

    // Fragment
    private AnnouncementFragment announcementFragment = new AnnouncementFragment();

    // dynamic data
    private List<BannersContent.BannerItem> bannerItems;
    /**
     * Set only from a non-empty server guide list; while it is null or empty, the guide container
     * stays hidden.
     */
    private List<UserGuide.ContentList> userGuideList;

    // runtime data
    private int guideState;
    /**
     * step2State is read from checkStore and step3State from showStore. onResume passes them to
     * the controller as shownSteps and checkedSteps, and onGuideStateChanged copies them back from
     * those same fields.
     */
    private int step2State;
    private int step3State;
    /**
     * 7dp in pixels, used as the indicator's bottom margin unless the guide overlaps the banner;
     * at density 3 it is 21 px.
     */
    private int bannerIndicatorMargin;

    //Account related
    private Preferences.IntegerPreference stateStore;
    /**
     * Set in onResume: all three are keyed by the account id when logged in. When logged out,
     * stateStore and checkStore are null, which stops saveGuideState from writing.
     */
    private Preferences.IntegerPreference showStore;
    private Preferences.IntegerPreference checkStore;

    @Override
    public void onResume() {
        super.onResume();

        if (!isReadyForUi()) {
            return;
        }

        if (isLoggedIn()) {
            // Each account gets its own preferences file, named from its id, so guide progress is
            // kept per user.
            String fileKey = getString(R.string.preference_name, String.valueOf(AccountUtils.getAid()));
            stateStore = new Preferences.IntegerPreference(fileKey, R.string.preference_state);
            checkStore = new Preferences.IntegerPreference(fileKey, R.string.preference_check_state);
            showStore = new Preferences.IntegerPreference(fileKey, R.string.preference_show_state);
        } else {
            stateStore = null;
            checkStore = null;
            showStore = defaultPreference;
        }

        Context context = getContext();
        if (context != null) {
            // A null store reads as 0. When logged out, guideState and step2State therefore start
            // at 0, while step3State comes from defaultPreference.
            step3State = showStore == null ? 0 : showStore.getValue(context);
            step2State = checkStore == null ? 0 : checkStore.getValue(context);
            guideState = stateStore == null ? 0 : stateStore.getValue(context);
        }

        if (getContext() != null) {
            // Pushes the stored values into the controller before the server answers, so the guide
            // shows the last saved progress at once.
            userGuideController.completedSteps = guideState;
            userGuideController.shownSteps = step2State;
            userGuideController.checkedSteps = step3State;
            userGuideController.refreshStepViews();
        }

        if (isLoggedIn()) {
            // A logged-in user has registered, so bit 1 is set locally; bits 2 and 4 come from the
            // tag query below.
            guideState |= 1; //注册

            // 投资状态以接口查询的数据为准
            ArrayList<String> tags = new ArrayList<>(Arrays.asList("REGISTER", "OPEN_ACCOUNT", "INVEST"));
            // applyGuideStatus or onGuideError runs when the query ends. Both apply the current
            // state, so the controller is refreshed on either path.
            createLoader().load(() -> fetchGuideStatus(tags)).onSuccess(this::applyGuideStatus)
                    .onError(this::onGuideError).start();
        } else {
            // Logged out: no steps are done. The third value is whatever defaultPreference held
            // before; it is then set to 1, so later logged-out resumes pass 1.
            userGuideController.applyState(0, 0, defaultPreference.getValue(getContext()));
            defaultPreference.setValue(getContext(), 1);
        }

        // Runs with whatever banners and guide list earlier loads left; applyGuideStatus runs it
        // again after merging the tags.
        updateBannerLayout();

        updateUserGuideVisibility();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bannerIndicatorMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7,
                getResources().getDisplayMetrics());

        cyclicBanner = (LenderBanner) view.findViewById(R.id.cyclicBanner);
        unusualBanner = (UnusualBannerLayout) view.findViewById(R.id.unusualBanner);

        userGuideContainer = view.findViewById(R.id.userGuideContainer);
        // INVISIBLE keeps its space until updateUserGuideVisibility or onResult decides whether to
        // show or remove it.
        userGuideContainer.setVisibility(View.INVISIBLE);

        // Bind the user guide views
        userGuideController.guideContainer = view.findViewById(R.id.userGuideContainer);
        userGuideController.rootView = view.findViewById(R.id.iconContainer);
        userGuideController.headerBackground = view.findViewById(R.id.labelContainer);
        userGuideController.spacerView = view.findViewById(R.id.arrowContainer);
        userGuideController.contentView = view.findViewById(R.id.step2SummaryContainer);
        userGuideController.bottomLine = view.findViewById(R.id.steps);
        userGuideController.actionButton = (Button) view.findViewById(R.id.action);
        userGuideController.actionButton.setOnClickListener(userGuideController);
        userGuideController.stepOneIcon = (StateableLottieAnimationView) view.findViewById(R.id.step1Icon);
        userGuideController.stepTwoIcon = (StateableLottieAnimationView) view.findViewById(R.id.step2Icon);
        userGuideController.stepThreeIcon = (StateableLottieAnimationView) view.findViewById(R.id.step3Icon);
        userGuideController.stepTwoCheck = (StateableLottieAnimationView) view.findViewById(R.id.arrow1);
        userGuideController.stepThreeCheck = (StateableLottieAnimationView) view.findViewById(R.id.arrow2);
        userGuideController.stepOneTitle = (TextView) view.findViewById(R.id.step1Name);
        userGuideController.stepTwoTitle = (TextView) view.findViewById(R.id.step2Name);
        userGuideController.stepThreeTitle = (TextView) view.findViewById(R.id.step3Name);
        userGuideController.stepTwoSummary = (TextView) view.findViewById(R.id.step2Summary);
        userGuideController.footerText = (TextView) view.findViewById(R.id.about);
        userGuideController.footerText.setOnClickListener(userGuideController);
        userGuideController.secondaryButton = (Button) view.findViewById(R.id.help);
        userGuideController.secondaryButton.setOnClickListener(userGuideController);
        Context context = userGuideController.stepOneTitle.getContext();
        userGuideController.activeTextColor = skin.support.content.res.SkinCompatResources.getColor(context, R.color.dr4_0_c3);
        userGuideController.doneTextColor = skin.support.content.res.SkinCompatResources.getColor(context, R.color.dr4_0_c6);
        // Posted so the controller, as a Runnable, runs after the view has been laid out.
        userGuideController.rootView.post(userGuideController);

        // State changes come back through onGuideStateChanged, and the action button opens the
        // deposit status screen for a result.
        userGuideController.listener = this;
        userGuideController.actionListener = this::openDepositStatus;

        // Banner height is 40% of the screen width; for example, 1080 px wide gives 432 px.
        int height = (int) (getResources().getDisplayMetrics().widthPixels * 0.4f);
        ViewGroup.LayoutParams params = cyclicBanner.getLayoutParams();
        params.height = height;
        cyclicBanner.setLayoutParams(params);

        // The Lottie banner spans the full screen width and takes 0.37333333 of it as height; for
        // example, 1080 px gives 403.2, truncated to 403 px.
        height = (int) (getResources().getDisplayMetrics().widthPixels * 0.37333333f);
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = unusualBanner.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        unusualBanner.setLayoutParams(layoutParams);
        unusualBanner.requestLayout();

        FragmentUtils.showFragment(getChildFragmentManager(), R.id.announcementContainer, announcementFragment);
    }

    /**
     * Target of the guide's action button; the view argument is ignored.
     */
    private void openDepositStatus(View view) {
        DepositStatusActivity.startForResultFromFragment(this, depositRequestCode, false);
    }

    /**
     * Items are the BannerItemWrapper objects set in onResult. The click is logged with its
     * position and name, and nothing more happens when the link is empty. Video banners with an
     * Activity context open the player with a shared-element transition and return early, so the
     * EventsUtils click is not recorded for them. Every other link goes through RouteNavigator,
     * with the name as title and the description as share text.
     */
    @Override
    public final void onBannerClick(Object item, View view, int position) {
        BannerItemWrapper bannerItemWrapper = (BannerItemWrapper) item;
        AnalyticsTracker.logClickAtPosition("B1001", "P1001", position, bannerItemWrapper.bannerItem.getName());
        String link = bannerItemWrapper.bannerItem.getLink();
        if (!StringUtils.isEmpty(link)) {
            AnalyticsHelper.onUmengEvent(view.getContext(), "click_event", "SY_Banner");
            String bannerTitle = bannerItemWrapper.bannerItem.getName();
            String bannerShare = bannerItemWrapper.bannerItem.getDescription();
            Context context = view.getContext();
            // Unwraps TintContextWrapper to its base context, so the Activity check below and the navigation see
            // that context.
            if (context instanceof TintContextWrapper) {
                context = ((TintContextWrapper) context).getBaseContext();
            }
            if (bannerItemWrapper.isVideoBanner() && context instanceof Activity) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        (Activity) context, view, "videoShare");
                context.startActivity(VideoPlayerActivity.createIntent(context, link), options.toBundle());
                return;
            }
            RouteNavigator.navigate(context, link, WebParam.newInstance(link, bannerTitle, link, "", bannerShare));

            EventsUtils.trackClick(view.getContext(), EventsUtils.EventClicks.BANNER);
        }
    }

    /**
     * From the deposit screen only status 9 counts, and a missing extra reads as 1 and is ignored.
     * For status 9, bit 2 is set and saved, then the account-info check picks which dialog to
     * show. A successful protocol bind shows a toast and logs a display event.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == depositRequestCode && resultCode == Activity.RESULT_OK) {
            int currentState = data.getIntExtra("extraStatus", 1);
            if (currentState == 9) {
                guideState |= 2; // 开户
                userGuideController.applyState(guideState, step2State, step3State);
                saveGuideState();
                // true shows the check-detail dialog, which leads to protocol bind; false or any
                // error shows the account-error dialog instead.
                getUiBinder().load(this::loadDepositFlag).onSuccess(this::showDepositEntry)
                        .onError(this::onDepositError).execute();
            }

        } else if (requestCode == protocolBindRequestCode && resultCode == Activity.RESULT_OK) {
            ToastHelper.showToast(getContext(), R.string.settings_toast_protocol_bind);
            AnalyticsTracker.logDisplay("B1223", "P1051");
        }
    }

    private Boolean loadDepositFlag() {
        return ServiceLocator.getDomainService().getAccountInfoService().isSupported();
    }

    private boolean onDepositError(Throwable error) {
        showDepositEntry(false);
        return true;
    }

    private void showDepositEntry(boolean show) {
        if (show) {
            DepositDialogs.showCheckDetail(getContext(), this::openProtocolBind,
                    HeaderFragment::onDepositSkip);
        } else {
            DepositDialogs.showAccountError(getContext(), HeaderFragment::onDepositDismiss);
        }
    }

    /**
     * Both handlers are empty, so these buttons change no state in this fragment.
     */
    private static void onDepositDismiss(DialogInterface dialog, int which) {
    }

    private static void onDepositSkip(View view) {
    }

    /**
     * Starts ProtocolTryActivity with null phone and financial extras; its OK result returns under
     * protocolBindRequestCode.
     */
    private void openProtocolBind(View view) {
        Context context = getContext();
        Intent intent = new Intent(context, ProtocolTryActivity.class);
        intent.putExtra("phone", (String) null);
        intent.putExtra("financial", (String) null);
        startActivityForResult(intent, protocolBindRequestCode);
    }

    /**
     * Runs inside the loader that onResume starts with the three tags.
     */
    private ListEntity fetchGuideStatus(ArrayList<String> tags) {
        return ServiceLocator.getRepositoryManager().getExperienceRepository().loadUserGuideStatus(tags);
    }

    /**
     * Ignored once the fragment is detached or removing. Only OPEN_ACCOUNT and INVEST entries are
     * read, and a later entry with the same tag overwrites an earlier one. Bit 2 is set when the
     * server says so or the local deposit status is 9, and bit 4 when invested; for example,
     * guideState 1 with both true becomes 7. A null or empty result reapplies the current state
     * without saving.
     */
    private void applyGuideStatus(ListEntity tagResults) {
        if (isDetached() || isRemoving()) {
            return;
        }

        // 更新注册+开户+投资状态
        if (tagResults != null && CollectionUtils.isNotEmpty(tagResults.getList())) {
            boolean hasAccount = false;
            boolean hasInvested = false;
            // The cast requires the returned list to be an ArrayList; any other list type throws
            // ClassCastException.
            ArrayList<NewUserGuideStatusEntity> tagStatuses =
                    (ArrayList<NewUserGuideStatusEntity>) tagResults.getList();
            for (NewUserGuideStatusEntity status : tagStatuses) {
                if ("OPEN_ACCOUNT".equals(status.getTag())) {
                    hasAccount = status.isValue();

                } else if ("INVEST".equals(status.getTag())) {
                    hasInvested = status.isValue();
                }
            }

            int depositStatus = AccountUtils.getDepositStatus();
            if (hasAccount || depositStatus == 9) {
                guideState |= 2; // 开户
            }
            if (hasInvested) {
                guideState |= 4; // 投资
            }
            userGuideController.applyState(guideState, step2State, step3State);
            saveGuideState();

            updateBannerLayout();
        } else {
            userGuideController.applyState(guideState, step2State, step3State);
        }
    }

    /**
     * On failure the local bits are kept and still applied, so the guide is shown from saved
     * progress.
     */
    private boolean onGuideError(Throwable error) {
        if (!isDetached() && !isRemoving()) {
            userGuideController.applyState(guideState, step2State, step3State);
        }
        return true;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_header, parent, false);
    }

    /**
     * Starts two independent loads: the header content, whose finish callback calls onAllDone, and
     * the help and about links. It also sets the announcement placement key.
     */
    private void loadHomepage() {
        createLoader().load(this::buildHeaderContent)
                .onSuccess(this::onResult)
                .onFinish(this::onHomepageError)
                .start();

        createLoader().load(this::fetchFeapi).onSuccess(this::applyFeapiTitle).start();
        announcementFragment.setPlacementKey("homepage");
    }

    /**
     * showDeposit is true only when deposit is not blocked, the user is logged in, and the account
     * status payload's count equals 9; that last case also saves real-name info from the payload.
     */
    private HeaderContent buildHeaderContent() {
        HeaderContent content = new HeaderContent();
        content.banners = ServiceLocator.getRepositoryManager().getPlatformRepository().getBanners("appV4Homepage1");
        content.userGuide = ServiceLocator.getRepositoryManager().getPlatformRepository().getUserGuide();

        if (AccountUtils.isDepositBlocked()) {
            content.showDeposit = false;
        } else if (isLoggedIn()) {
            Payload payload = ServiceLocator.getDomainService().getInvestService().getAccountStatus();
            if (payload.count == 9) {
                AccountUtils.saveRealNameInfo(payload);
                content.showDeposit = true;
            } else {
                content.showDeposit = false;
            }
        } else {
            content.showDeposit = false;
        }
        return content;
    }

    private void onHomepageError() {
        onAllDone();
    }

    private ListEntity fetchFeapi() {
        return ServiceLocator.getRepositoryManager().getPlatformRepository().getFeapiItemsExtra();
    }

    /**
     * Only the first item is used. Its url becomes the help path, and its custom field json, when
     * present, supplies the about path and footer title. An empty title hides the footer; with no
     * custom json, the footer and about path stay as they were.
     */
    private void applyFeapiTitle(ListEntity entity) {
        if (entity == null || CollectionUtils.isEmpty(entity.getList())) {
            return;
        }

        FeapiItem item = (FeapiItem) entity.getList().get(0);
        String helpTitle = item.getUrl();
        userGuideController.helpPath = helpTitle;

        if (item.getCustomFieldJson() != null) {
            String aboutTitle = item.getCustomFieldJson().getTitle();
            String aboutPath = item.getCustomFieldJson().getLink();
            userGuideController.aboutPath = aboutPath;
            if (StringUtils.isNotEmpty(aboutTitle)) {
                userGuideController.footerText.setText(aboutTitle);
                userGuideController.footerText.setVisibility(View.VISIBLE);
            } else {
                userGuideController.footerText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks one of four layouts. With neither banner, both are hidden and the guide sits at top
     * margin 0. With the cyclic banner only, the guide is pulled 35dp up over it. With the Lottie
     * banner only, that banner gets a -42dp top margin and the guide margin is 0. With both, both
     * are visible, the Lottie banner again gets -42dp and the guide 0.
     */
    private void updateBannerLayout() {
        boolean hasAnnouncements = !CollectionUtils.isEmpty(announcementFragment.announcements);
        boolean hasBanner = !CollectionUtils.isEmpty(bannerItems);
        boolean hasAnimation = !unusualBanner.getIsAwaysHide();
        boolean hasGuide = !CollectionUtils.isEmpty(userGuideList);

        if (!isReadyForUi()) {
            return;
        }

        if (!hasAnimation && !hasBanner) {
            unusualBanner.setVisibility(View.GONE);

            // Banner固定为第一行
            setBannerVisible(false);

            // 首页背景无广告Banner
            // 引导条提升到最上面，Margin为0
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) userGuideContainer.getLayoutParams();
            lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                    getResources().getDisplayMetrics());
            userGuideContainer.setLayoutParams(lp);

            cyclicBanner.setIndicatorMarginBottom(bannerIndicatorMargin);
        } else if (!hasAnimation) {
            unusualBanner.setVisibility(View.GONE);

            // Banner固定为第一行
            setBannerVisible(true);

            // 首页背景有广告Banner
            // 引导条提升到Banner上面，距上-35dp
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) userGuideContainer.getLayoutParams();
            lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -35,
                    getResources().getDisplayMetrics());
            userGuideContainer.setLayoutParams(lp);

            // A visible guide overlaps the banner's bottom 35dp, so the indicator is lifted by the
            // same amount. At density 3, topMargin is -105 px and the indicator margin becomes 105
            // px; otherwise it is 21 px.
            int margin = !CollectionUtils.isEmpty(userGuideList) && !userGuideController.isComplete() ?
                    -lp.topMargin : bannerIndicatorMargin;
            cyclicBanner.setIndicatorMarginBottom(margin);
        } else if (!hasBanner) {
            unusualBanner.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) unusualBanner.getLayoutParams();
            lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -42,
                    getResources().getDisplayMetrics());

            // Banner固定为第一行
            setBannerVisible(false);

            // 首页背景无广告Banner
            // 引导条提升到最上面，Margin为0
            ViewGroup.MarginLayoutParams blp = (ViewGroup.MarginLayoutParams) userGuideContainer.getLayoutParams();
            blp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                    getResources().getDisplayMetrics());
            userGuideContainer.setLayoutParams(blp);

            cyclicBanner.setIndicatorMarginBottom(bannerIndicatorMargin);

        } else {
            unusualBanner.setVisibility(View.VISIBLE);

            // Banner固定为第一行
            setBannerVisible(true);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) unusualBanner.getLayoutParams();
            lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -42,
                    getResources().getDisplayMetrics());

            // 首页背景有广告Banner
            ViewGroup.MarginLayoutParams blp = (ViewGroup.MarginLayoutParams) userGuideContainer.getLayoutParams();
            blp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                    getResources().getDisplayMetrics());
            userGuideContainer.setLayoutParams(blp);

            cyclicBanner.setIndicatorMarginBottom(bannerIndicatorMargin);

        }

        // The whole header collapses only when there are no announcements, no banners, no
        // animation and no guide content.
        int visibilty = (hasAnnouncements | hasBanner | hasAnimation | hasGuide) ? View.VISIBLE : View.GONE;
        contentView.setVisibility(visibilty);
    }

    /**
     * Shown only when guide content exists and the controller is not complete; otherwise GONE,
     * which frees its space.
     */
    private void updateUserGuideVisibility() {
        if (!CollectionUtils.isEmpty(userGuideList) && !userGuideController.isComplete()) {
            userGuideContainer.setVisibility(View.VISIBLE);
        } else {
            userGuideContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Writes only when all three stores exist, which onResume sets up only for a logged-in user,
     * so logged-out progress is never persisted here.
     */
    private void saveGuideState() {
        Context context = getContext();
        if (context != null && stateStore != null && showStore != null && checkStore != null) {
            stateStore.setValue(context, guideState);
            checkStore.setValue(context, step2State);
            showStore.setValue(context, step3State);
        }
    }

    private boolean isLoggedIn() {
        return AccountStore.getCurrentAccount(getContext()) != null;
    }

    /**
     * Called by the controller when the guide changes. Copies its shown and checked counts back,
     * saves them for the account and relays the layout, because completion changes the indicator
     * margin.
     */
    @Override
    public final void onGuideStateChanged() {
        step2State = userGuideController.shownSteps;
        step3State = userGuideController.checkedSteps;
        saveGuideState();

        updateBannerLayout();
    }

    @Override
    public final void onSkinChanged(skin.support.observe.SkinObservable newSkin, Object extra) {
        super.onSkinChanged(newSkin, extra);
        loadHomepage();
    }

    /**
     * Posts banner_visible or banner_gone on every call, even when the visibility does not change;
     * it does nothing before the view is bound.
     */
    private void setBannerVisible(boolean visible) {
        if (cyclicBanner == null) {
            return;
        }
        if (visible) {
            cyclicBanner.setVisibility(View.VISIBLE);
            EventBus.post("banner_visible");
        } else {
            cyclicBanner.setVisibility(View.GONE);
            EventBus.post("banner_gone");
        }
    }

    @Override
    public final void onDismiss() {
        loadHomepage();
    }

    /**
     * Dropped if the UI is not ready. Banners are stored, wrapped in BannerItemWrapper for
     * onBannerClick, and given a flip interval of the first banner's duration times 1000, so 5
     * gives 5000. The Lottie banner plays only if visible and not already running. Guide content
     * replaces userGuideList, and showDeposit sets bit 2 and saves it.
     */
    private void onResult(HeaderContent content) {
        if (!isReadyForUi()) {
            return;
        }
        if (content.banners != null && !isDetached() && !isRemoving()) {
            bannerItems = content.banners.getBanners();
            // Laid out before binding, so an empty banner list still collapses the banner area.
            updateBannerLayout();

            if (!CollectionUtils.isEmpty(content.banners.getBanners())) {

                List<BannersContent.BannerItem> items = bannerItems;
                List<BannerItemWrapper> list = new ArrayList<>(items.size());
                for (BannersContent.BannerItem item : items) {
                    list.add(new BannerItemWrapper(item));
                }
                cyclicBanner.setBannerItems(list);

                if (content.banners.getBanners() != null && content.banners.getBanners().size() > 0) {
                    cyclicBanner.setFlipInterval(content.banners.getBanners().get(0).getDuration() * 1000);
                }

                cyclicBanner.setOnBannerClickListener(this);
                updateBannerLayout();
                GrowingIoUtils.trackBanner(cyclicBanner.getViewPager(), cyclicBanner.getCount(), "up_ad");
            }

        }

        // Checked again because the banner block above is skipped, not left, when the fragment is
        // detached or removing.
        if (isDetached() || isRemoving()) {
            return;
        }

        if (!unusualBanner.getIsAwaysHide()) {
            updateBannerLayout();
            UnusualBannerLayout unusualBanner = this.unusualBanner;
            if (unusualBanner.getVisibility() == View.VISIBLE && !unusualBanner.animationView.isAnimating()) {
                unusualBanner.animationView.playAnimation();
            }
        }

        UserGuide userGuide = content.userGuide;
        boolean showPreSignup = content.showDeposit;
        if (isDetached() || isRemoving()) {
            return;
        }

        if ((userGuide != null) && !CollectionUtils.isEmpty(userGuide.getList())) {
            userGuideList = userGuide.getList();
            userGuideController.setContentList(userGuideList);

            if (showPreSignup) {
                guideState |= 2; // 开户
                userGuideController.applyState(guideState, step2State, step3State);
                saveGuideState();
            }

            updateUserGuideVisibility();
        } else {
            userGuideContainer.setVisibility(View.GONE);
        }
    }

}
