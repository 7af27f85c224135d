/*
 * Runs the screen shown after registration. setContentView in onCreate triggers onContentChanged,
 * which binds the @Res fields, wires the three buttons, reads two skin colors, starts the user
 * guide fetch and posts the activity itself so run sizes the step icons after layout. showGuide
 * picks the reward or guide container from the intent extra, collects the guide's animation names
 * and loads them; showGuideSteps then fills the three steps and starts their animations. The bind
 * button leads to DepositStatusActivity, whose result can lead to a protocol check, a dialog and
 * the protocol bind screen.
 */
package com.solmero.lender.ui.presentation.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.UserGuide;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.deposit.DepositDialogs;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.homepage.UserGuideSteps;
import com.solmero.lender.ui.presentation.homepage.header.userguide.AnimationSet;
import com.solmero.lender.ui.presentation.homepage.header.userguide.CompositionCache;
import com.solmero.lender.ui.presentation.homepage.header.userguide.LottieAnimation;
import com.solmero.lender.ui.presentation.homepage.header.userguide.StateableLottieAnimationView;
import com.solmero.lender.ui.presentation.homepage.header.userguide.TextColorAnimation;
import com.solmero.lender.ui.presentation.protocolbind.ProtocolTryLauncher;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.uibinder.Work;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shown after a successful registration, with the sign-up reward or the guide steps.
 */
public class SignUpSuccessActivity extends AppActivity implements View.OnClickListener, Runnable {

    @Res(R.id.iconContainer)
    private View mIconContainer;
    @Res(R.id.step1Name)
    private TextView mStep1Name;
    @Res(R.id.step2Name)
    private TextView mStep2Name;
    @Res(R.id.step3Name)
    private TextView mStep3Name;

    @Res(R.id.description)
    private TextView mDescription;

    @Res(R.id.step1Icon)
    private StateableLottieAnimationView mStep1Icon;
    @Res(R.id.step2Icon)
    private StateableLottieAnimationView mStep2Icon;
    @Res(R.id.step3Icon)
    private StateableLottieAnimationView mStep3Icon;
    @Res(R.id.arrow1)
    private StateableLottieAnimationView mArrow1;
    @Res(R.id.arrow2)
    private StateableLottieAnimationView mArrow2;

    @Res(R.id.rewardContainer)
    private View mRewardContainer;
    @Res(R.id.guideContainer)
    private View mGuideContainer;
    @Res(R.id.rewardImage)
    private ImageView mRewardImage;
    @Res(R.id.bind)
    private Button mBind;
    @Res(R.id.done)
    private Button mDone;
    @Res(R.id.skip)
    private TextView mSkip;

    /**
     * Text colors read from skin resources in onContentChanged and used as the start and end
     * colors of the step name animations.
     */
    private int step1Color;
    private int step2Color;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up_success);

        AnalyticsTracker.pageStart("P1016");
    }

    /**
     * showGuide reads this flag back to choose between the guide and reward containers; when the
     * extra is absent, the reward container is shown.
     */
    public static Intent createIntent(Context context, boolean isFromUserGuide) {
        Intent intent = new Intent(context, SignUpSuccessActivity.class);
        intent.putExtra("isFromUserGuide", isFromUserGuide);
        return intent;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The framework calls this once setContentView has set the layout, so the @Res fields are
        // bound here before any listener or callback uses them.
        ViewBinder.bind(this, findViewById(android.R.id.content));

        mDone.setOnClickListener(this);
        mSkip.setOnClickListener(this);
        mBind.setOnClickListener(this);

        step1Color = skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c3);
        step2Color = skin.support.content.res.SkinCompatResources.getColor(this, R.color.dr4_0_c6);

        // The guide fetch runs as background work and showGuide receives the result; no error
        // handler is attached.
        getUiBinderView()
                .call((Work<UserGuide>) this::fetchUserGuide)
                .onSuccess(this::showGuide)
                .start();

        // Posting to the decor view delays run until after the first layout pass, when
        // mIconContainer has a measured width.
        getWindow()
                .getDecorView()
                .post(this);
    }

    private UserGuide fetchUserGuide() {
        return getRepositoryManager()
                .getPlatformRepository()
                .getUserGuide();
    }

    /**
     * Runs from the CompositionCache.loadAll callback, possibly after the activity is gone; the
     * isDestroyed check avoids touching views and calling Glide.with, which rejects a destroyed
     * activity.
     */
    private void showGuideSteps(final List content, final Map animations) {
        if (isDestroyed()) return;

        for (Object nv_ : content) {
            UserGuide.ContentList nv = (UserGuide.ContentList) nv_;
            UserGuide.ContentList.CustomerFieldJson customer
                    = nv.getCustomFieldJson();

            if (customer == null) continue;

            String code = customer.getMissionName();
            // A null mission name is mapped to an empty string because switching on a null String
            // throws. Unknown names match no case and items without custom fields were skipped
            // above.
            switch (code == null ? "" : code) {
                case "registration":
                    mStep1Name.setText(nv.getContent());
                    mStep1Icon.setStates(UserGuideSteps.buildStates(customer.getAnimationShow(), customer.getAnimationCheck()));
                    mStep1Icon.setTransitions(UserGuideSteps.buildTransitions(customer.getAnimationShow(), customer.getAnimationCheck()));
                    // Registration also supplies the reward image and replaces the description
                    // that showGuide set.
                    Glide.with(this)
                            .load(nv.getIcon())
                            .into(mRewardImage);
                    mDescription.setText(getString(R.string.sign_up_success_format_sign_up_award, nv.getContent()));
                    break;
                case "authentication":
                    mStep2Name.setText(nv.getContent());
                    mStep2Icon.setStates(UserGuideSteps.buildStates(customer.getAnimationShow(), customer.getAnimationCheck()));
                    mStep2Icon.setTransitions(UserGuideSteps.buildTransitions(customer.getAnimationShow(), customer.getAnimationCheck()));
                    mBind.setText(nv.getCustomFieldJson().getButton());
                    break;
                case "purchase":
                    mStep3Name.setText(nv.getContent());
                    mStep3Icon.setStates(UserGuideSteps.buildStates(customer.getAnimationShow(), customer.getAnimationCheck()));
                    mStep3Icon.setTransitions(UserGuideSteps.buildTransitions(customer.getAnimationShow(), customer.getAnimationCheck()));
                    break;
            }
        }

        // The step 1 name starts in step2Color, and the step2 set animates it to step1Color.
        mStep1Name.setTextColor(step2Color);

        // main contains the step2 and step3 sets. step2 animates the step 1 icon and name; step3
        // animates the step 2 icon, the first arrow and the step 2 name color.
        AnimationSet
                main = new AnimationSet(false),
                step2 = new AnimationSet(true),
                step3 = new AnimationSet(true);

        main.add(step2);
        main.add(step3);

        step2.add(new LottieAnimation(mStep1Icon, 1, true));
        step2.add(new TextColorAnimation(mStep1Name, step1Color));

        step3.add(new LottieAnimation(mStep2Icon, 0, true));
        step3.add(new LottieAnimation(mArrow1, 0, true));
        step3.add(new TextColorAnimation(mStep2Name, step2Color));

        main.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from DepositStatusActivity the account status decides the next step: status 9
        // checks whether protocol binding is supported, status 4 closes the screen, and any other
        // status leaves it open.
        if (requestCode == depositStatusRequestCode) {
            int status = AccountUtils.getAccountStatus();

            if (status == 9) {
                getUiBinder()
                        .call(this::checkProtocolBindRequired)
                        .onSuccess(this::showBindResultDialog)
                        .onError(this::onProtocolCheckError)
                        .start();
            } else if (status == 4) {
                finish();
            }
        } else if (requestCode == protocolBindRequestCode) {
            // Only RESULT_OK from the protocol bind screen shows the toast, records the event and
            // finishes; any other result keeps the screen open.
            if (resultCode == RESULT_OK) {
                ToastHelper.show(this, R.string.settings_toast_protocol_bind);
                AnalyticsTracker.trackEvent("B1223", "P1051");
                finish();
            }
        }
    }

    /**
     * Returns the service's isSupported answer, which showBindResultDialog receives as its flag.
     */
    private Boolean checkProtocolBindRequired() {
        return getDomainService().getAccountInfoService()
                .isSupported();
    }

    /**
     * A failed check falls back to the same dialog as an unsupported answer and returns true after
     * showing it.
     */
    private boolean onProtocolCheckError(final Throwable throwable) {
        showBindResultDialog(false);
        return true;
    }

    /**
     * true shows the check-detail dialog, whose bind action opens the protocol bind screen under
     * protocolBindRequestCode; false shows the open-account-success dialog. The other listeners
     * passed are empty methods.
     */
    private void showBindResultDialog(final boolean shouldShow) {
        if (shouldShow) {
            DepositDialogs.showCheckDetail(this,
                    this::onBindProtocolClick,
                    SignUpSuccessActivity::onDialogConfirm);
        } else {
            DepositDialogs.showOpenAccountSuccess(this, SignUpSuccessActivity::onDialogCancel);
        }
    }

    private void onBindProtocolClick(final View view) {
        // Jump to protocol_bind page
        ProtocolTryLauncher.start(this, protocolBindRequestCode);
    }

    private static void onDialogConfirm(final View view) {
    }

    private static void onDialogCancel(final View view) {
    }

    /**
     * Only the back path writes the _show_register_guideline preference; the done and skip buttons
     * call finish directly and leave it unchanged.
     */
    @Override
    public final boolean onBackFinish() {
        ObjectCache.getDefaultPrefs()
                .edit()
                .putBoolean("_show_register_guideline", true)
                .apply();
        return super.onBackFinish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Done and skip record their clicks and close the screen; bind records its click and opens
        // DepositStatusActivity for a result that onActivityResult handles.
        switch (v.getId()) {
            case R.id.done:
                AnalyticsTracker.trackClick("B1060", "P1016");
                finish();
                break;
            case R.id.skip:
                AnalyticsTracker.trackClick("B1062", "P1017");
                finish();
                break;
            case R.id.bind:
                AnalyticsTracker.trackClick("B1061", "P1017");
                DepositStatusActivity.startForResult(this, depositStatusRequestCode, false);
                break;
        }
    }

    @Override
    public void run() {
        animateIcon(mStep1Icon);
        animateIcon(mStep2Icon);
        animateIcon(mStep3Icon);
    }

    /**
     * Sizes an icon as a square whose side is the container width times 0.8181818, divided by
     * three and truncated, so a 300 px container gives 81 px. A zero width, as before layout,
     * leaves the size unchanged.
     */
    private void animateIcon(LottieAnimationView v) {
        int width = mIconContainer.getWidth();
        if (width > 0) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.width = lp.height = (int) (width * 0.8181818F / 3);
            v.setLayoutParams(lp);
        }
    }

    /**
     * Resets the description, then shows the reward container unless the intent flag marks the
     * screen as coming from the user guide. A null or empty guide hides the guide container and
     * stops there.
     */
    private void showGuide(final UserGuide t) {
        mDescription.setText(R.string.sign_up_success_note);

        boolean isFromUserGuide = getIntent().getBooleanExtra("isFromUserGuide", false);
        if (isFromUserGuide) {
            mRewardContainer.setVisibility(View.GONE);
            mGuideContainer.setVisibility(View.VISIBLE);
        } else {
            mRewardContainer.setVisibility(View.VISIBLE);
            mGuideContainer.setVisibility(View.GONE);
        }

        if (t == null || CollectionUtils.isEmpty(t.getList())) {
            mGuideContainer.setVisibility(View.GONE);
            return;
        }

        List contentList = t.getList();
        List names = new ArrayList();
        // Collects each item's check name and then its show name, skipping empty names and items
        // without custom fields; duplicates are kept. Three items with both names give six
        // entries.
        for (Object nv_ : contentList) {

            UserGuide.ContentList content = (UserGuide.ContentList) nv_;

            UserGuide.ContentList.CustomerFieldJson customer = content.getCustomFieldJson();
            if (customer != null) {
                if (StringUtils.isNotEmpty(customer.getAnimationCheck())) {
                    names.add(customer.getAnimationCheck());
                }
                if (StringUtils.isNotEmpty(customer.getAnimationShow())) {
                    names.add(customer.getAnimationShow());
                }
            }
        }
        String[] animationNames = new String[names.size()];
        names.toArray(animationNames);

        // showGuideSteps runs with the original content list once the cache delivers the
        // compositions.
        CompositionCache.getInstance(this)
                .loadAll(animations -> showGuideSteps(contentList, animations), animationNames);
    }

    /**
     * Request codes taken from UniqueIds.next() when the class loads; onActivityResult tells the
     * deposit and protocol flows apart by them.
     */
    private static final int depositStatusRequestCode = UniqueIds.next();
    private static final int protocolBindRequestCode = UniqueIds.next();
}
