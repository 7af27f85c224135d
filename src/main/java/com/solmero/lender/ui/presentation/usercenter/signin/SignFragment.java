/*
 * Shows the monthly sign-in puzzle: a ViewPager of three puzzle pages of nine days each, a step
 * label image, a task tip and one button area per step. The host SignInActivity calls
 * bindSignInInfo once the view exists. That call builds the pages and the allowed, not-allowed and
 * signed button views, works out the current step and creates the SignInPresenter used to submit
 * sign-ins. onSignInResult either marks today signed, refreshes the buttons, resizes the host and
 * plays a ring animation that ends by scrolling the host down, or shows a failure dialog.
 * signInInfo, pagerAdapter, puzzleHelper and the button views come from bindSignInInfo, so most
 * other methods need it to have run.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.app.LocaleHelper;
import com.solmero.lender.data.entity.SignInResult;
import com.solmero.lender.domain.model.signin.SignInInfo;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.widget.SignScrollView;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

import java.util.ArrayList;

/**
 * 签到碎片页。含有签到碎片ViewPager,及分享，签到等控件。
 */
public class SignFragment extends AppFragment implements SignInResultListener {

    /**
     * Root view inflated once and returned again on later onCreateView calls, so the views it
     * holds outlive view re-creation.
     */
    private View rootView12;

    @Res
    private ViewPager signInPuzzlePager;
    @Res
    private ImageView signInStep;
    @Res
    private TextView signInAwardTip;
    @Res
    private TextView signInTaskTips;
    @Res
    private RelativeLayout signInStepOneButtonLayout;
    @Res
    private RelativeLayout signInStepTwoButtonLayout;
    @Res
    private RelativeLayout signInStepThreeButtonLayout;
    /**
     * Index, 0 to 2, of the page holding today's sign-in; set in bindSignInInfo and used by
     * onDismiss to place the buttons.
     */
    private int currentStep;
    private SignInInfo signInInfo;
    private SignInPagerAdapter pagerAdapter;
    /**
     * There are two separate not-allowed instances because a view can sit in only one step layout
     * at a time.
     */
    private View notAllowedTwoView;
    private View notAllowedThreeView;
    private View allowedView;
    /**
     * Package-visible; null until bindSignInInfo inflates it, and until then updateSocialArrow
     * does nothing.
     */
    View signedView;
    private SignInPresenter puzzleHelper;
    /**
     * Stays null when the host is not a SignInActivity, and then bindSignInInfo returns without
     * binding anything.
     */
    private SignInActivity signInActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SignInActivity) {
            signInActivity = (SignInActivity) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //第一次进入的默认隐藏,等待接口数据更新
        rootView12.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView12 == null) {
            rootView12 = inflater.inflate(R.layout.sign_puzzle_fragment, container, false);
        }
        return rootView12;
    }

    @Override
    public final void onSignInResult(SignInResult result) {
        // A null result is treated as a failure, not an exception.
        if (result != null && result.isResult()) {
            // Today must be marked signed first, because refreshButtons below reads isTodaySign to
            // show the signed view; with no reward the tip count is getTotleDays() + 1, one more
            // than bindSignInInfo shows.
            signInInfo.setTodaySign(true);
            signInAwardTip.setText(signInInfo.hasReward() ? signInInfo.getRewardDesc()
                    : getString(R.string.reward_empty_tips, signInInfo.getTotleDays() + 1));
            //签到成功，播放动画
            int currentItem = signInPuzzlePager.getCurrentItem();
            //刷新按钮显示
            refreshButtons(currentItem);
            //修改签到高度
            signInActivity.updateFragmentHeight(signInInfo);
            //点亮一个拼图并播放拼图动画，播放结束后播放底图动画。
            rootView12.post(() -> playStepAnimation(currentItem));
        } else {
            // The message falls back from the result's own text to the generic failure string when
            // the result is null or its message is empty.
            String errorMessage = result == null ? null : result.getMsg();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.sign_in_failed);
            }
            final Context context1 = getContext();
            // A detached fragment has no context, so no dialog is shown.
            if (context1 == null) {
                return;
            }
            final SignInFailedDialog dialog = new SignInFailedDialog(context1);
            // Try again only dismisses the dialog; it does not submit again.
            dialog.tryAgainButton.setOnClickListener(v -> dialog.dismiss());
            dialog.tipsView.setText(errorMessage);
            dialog.show();
            // At most one VdsAgent show call runs: the classes are checked in the order
            // TimePickerDialog, Dialog, PopupMenu, Toast, and tracked skips the rest after the
            // first match.
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/solmero/lender/ui/presentation/usercenter/signin/SignInFailedDialog",
                    "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/lender/ui/presentation/usercenter/signin/SignInFailedDialog",
                    "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/lender/ui/presentation/usercenter/signin/SignInFailedDialog",
                    "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/lender/ui/presentation/usercenter/signin/SignInFailedDialog",
                    "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
            }
        }
    }

    private void playStepAnimation(int currentItem) {
        // The page fragment comes from the adapter built in bindSignInInfo, so this needs that
        // call to have run.
        final SignInPuzzleFragment fragment = (SignInPuzzleFragment) pagerAdapter.getItem(currentItem);
        // Scrolling to the sign area is the final step whether or not the ring animation plays.
        Runnable animationEndRun = this::scrollToSignArea;
        // getStepTipInfos() must hold an entry at this page index; a null content only skips
        // showing the tip.
        final String tip = signInInfo.getStepTipInfos().get(currentItem).getContent();
        View visibleItem;
        // The piece to light is milestone + 1; e.g. milestone 3 animates highlighted piece 4 and
        // places the ring over normal piece 4.
        if (fragment.puzzleViewHighlight != null) {
            int milestone = fragment.puzzleViewHighlight.getMilestone();
            fragment.puzzleViewHighlight.playItemAnimation(milestone + 1);
            visibleItem = fragment.puzzleViewNormal.getItemView(milestone + 1);
        } else {
            visibleItem = null;
        }
        // With no highlight view or no matching normal piece, the scroll runs at once and no ring
        // is shown.
        if (visibleItem == null) {
            if (animationEndRun != null) {
                animationEndRun.run();
            }
            return;
        }
        // Centres the ring on the piece: e.g. piece x 100, width 80 and ring width 120 give 100 +
        // 40 − 60 = 80; y is worked out the same way with heights.
        int x = (int) visibleItem.getX() + visibleItem.getWidth() / 2 - fragment.imageViewRing.getWidth() / 2;
        int y = (int) visibleItem.getY() + visibleItem.getHeight() / 2 - fragment.imageViewRing.getHeight() / 2;

        fragment.imageViewRing.setX(x);
        fragment.imageViewRing.setY(y);
        final View imageView = fragment.imageViewRing;
        Animation ringAnimation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.sign_in_each_day_ring);
        ringAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The tip is placed at the ring's left edge, just below the ring.
                if (tip != null) {
                    fragment.signInTip.setVisibility(View.VISIBLE);
                    fragment.signInTip.setText(tip);
                    fragment.signInTip.setX(fragment.imageViewRing.getX());
                    fragment.signInTip.setY(fragment.imageViewRing.getY() + fragment.imageViewRing.getHeight());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The ring is hidden when its animation ends, and only then does the scroll run.
                fragment.imageViewRing.setVisibility(View.GONE);
                if (animationEndRun != null) {
                    animationEndRun.run();
                }
            }
        });
        imageView.startAnimation(ringAnimation);
    }

    /**
     * Shows the social arrow under the signed view: "full_down" points it down and sets the social
     * text, "full_up" only points it up, and any other value just makes the image visible; a null
     * direction throws from the String switch.
     */
    public final void updateSocialArrow(String arrowDirection) {
        if (signedView != null) {
            ImageView signSocialTipImage = (ImageView) signedView.findViewById(R.id.signSocailBottomImage);
            signSocialTipImage.setVisibility(View.VISIBLE);
            switch (arrowDirection) {
                case "full_down":
                    signSocialTipImage.setImageResource(R.drawable.sign_arrow_down);
                    TextView signSocailBottomTip = (TextView) signedView.findViewById(R.id.signSocailBottomTip);
                    signSocailBottomTip.setText(R.string.sign_social);
                    break;
                case "full_up":
                    signSocialTipImage.setImageResource(R.drawable.sign_arrow_up);
                    break;
                default:
                    break;
            }
        }
    }

    public final void bindSignInInfo(SignInInfo info) {
        // Returns early when the host is not a SignInActivity or the fragment is not added,
        // leaving the root hidden.
        if (signInActivity == null || !isAdded()) {
            return;
        }
        signInInfo = info;
        //Info 解析结束后显示
        rootView12.setVisibility(View.VISIBLE);
        //创建拼图管理类
        puzzleHelper = new SignInPresenter(getUiBinder(), appModule, info, this);
        // With no reward the tip uses getTotleDays() unchanged.
        signInAwardTip.setText(info.hasReward() ? info.getRewardDesc()
                : getString(R.string.reward_empty_tips, info.getTotleDays()));
        signInPuzzlePager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.page_padding));
        // With three pages, a limit of 3 keeps all of them created whichever one is shown.
        signInPuzzlePager.setOffscreenPageLimit(3);
        signInPuzzlePager.setPageTransformer(false, new SignInPageTransformer());
        //设置拼图显示
        FragmentManager fragmentManager = getChildFragmentManager();
        SignInPresenter presenter = puzzleHelper;
        // Pages are built only when the presenter has none yet. Each page covers nine days: pages
        // before the one in progress get completed pieces, pages after it get normal pieces, and
        // the page in progress gets normal and highlight pieces plus a count measured from its
        // first day. E.g. 12 days falls in the 9 to 17 branch: page 0 is completed, page 1 is in
        // progress with 12 − 1 − 9 = 2, page 2 is normal. From 27 days on, all three pages are
        // completed.
        if (presenter.puzzleFragments == null) {
            int puzzleMonthDays = presenter.signInInfo.getMonthDays();
            presenter.puzzleFragments = new ArrayList<>();
            // 每页对应九天的拼图
            if (puzzleMonthDays < 9) {
                SignInPuzzleFragment first = new SignInPuzzleFragment();
                first.setArguments(SignInPuzzleFragment.newArguments(0, presenter.getNormalPieces(0),
                        presenter.getHighlightPieces(0), puzzleMonthDays - 1));
                presenter.puzzleFragments.add(first);
                SignInPuzzleFragment second = new SignInPuzzleFragment();
                second.setArguments(SignInPuzzleFragment.newArguments(1, presenter.getNormalPieces(1)));
                presenter.puzzleFragments.add(second);
                SignInPuzzleFragment third = new SignInPuzzleFragment();
                third.setArguments(SignInPuzzleFragment.newArguments(2, presenter.getNormalPieces(2)));
                presenter.puzzleFragments.add(third);
            } else if (puzzleMonthDays < 18) {
                SignInPuzzleFragment first = new SignInPuzzleFragment();
                first.setArguments(SignInPuzzleFragment.newArguments(0, presenter.getCompletedPieces(0)));
                presenter.puzzleFragments.add(first);
                SignInPuzzleFragment second = new SignInPuzzleFragment();
                second.setArguments(SignInPuzzleFragment.newArguments(1, presenter.getNormalPieces(1),
                        presenter.getHighlightPieces(1), puzzleMonthDays - 1 - 9));
                presenter.puzzleFragments.add(second);
                SignInPuzzleFragment third = new SignInPuzzleFragment();
                third.setArguments(SignInPuzzleFragment.newArguments(2, presenter.getNormalPieces(2)));
                presenter.puzzleFragments.add(third);
            } else if (puzzleMonthDays < 27) {
                SignInPuzzleFragment first = new SignInPuzzleFragment();
                first.setArguments(SignInPuzzleFragment.newArguments(0, presenter.getCompletedPieces(0)));
                presenter.puzzleFragments.add(first);
                SignInPuzzleFragment second = new SignInPuzzleFragment();
                second.setArguments(SignInPuzzleFragment.newArguments(1, presenter.getCompletedPieces(1)));
                presenter.puzzleFragments.add(second);
                SignInPuzzleFragment third = new SignInPuzzleFragment();
                third.setArguments(SignInPuzzleFragment.newArguments(2, presenter.getNormalPieces(2),
                        presenter.getHighlightPieces(2), puzzleMonthDays - 1 - 18));
                presenter.puzzleFragments.add(third);
            } else {
                SignInPuzzleFragment first = new SignInPuzzleFragment();
                first.setArguments(SignInPuzzleFragment.newArguments(0, presenter.getCompletedPieces(0)));
                presenter.puzzleFragments.add(first);
                SignInPuzzleFragment second = new SignInPuzzleFragment();
                second.setArguments(SignInPuzzleFragment.newArguments(1, presenter.getCompletedPieces(1)));
                presenter.puzzleFragments.add(second);
                SignInPuzzleFragment third = new SignInPuzzleFragment();
                third.setArguments(SignInPuzzleFragment.newArguments(2, presenter.getCompletedPieces(2)));
                presenter.puzzleFragments.add(third);
            }
        }
        // The adapter wraps the presenter's list, so getItem in playStepAnimation returns these
        // same fragment instances.
        pagerAdapter = new SignInPagerAdapter(fragmentManager, presenter.puzzleFragments);
        signInPuzzlePager.setAdapter(pagerAdapter);
        //设置拼图滑页监听器
        signInPuzzlePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // On each page change the task tip, step label and button areas are reset for the
            // selected page.
            @Override
            public void onPageSelected(int index) {
                onAllDone();
                updateStepImage(index);
                refreshButtons(index);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //构建非全签按钮
        notAllowedTwoView = LayoutInflater.from(getContext()).inflate(R.layout.sign_not_allowed, null, false);
        // Inflated with a null parent, so these views belong to no layout until onDismiss or
        // refreshButtons adds them.
        notAllowedThreeView = LayoutInflater.from(getContext()).inflate(R.layout.sign_not_allowed, null, false);
        //构建全签按钮
        allowedView = LayoutInflater.from(getContext()).inflate(R.layout.sign_allowed, null, false);
        Button signActionButton = (Button) allowedView.findViewById(R.id.signActionButton);
        // The action button and the whole allowed view both submit the same sign-in request.
        signActionButton.setOnClickListener(this::onSignActionClick);
        allowedView.setOnClickListener(this::onAllowedClick);
        //构建已签到按钮
        signedView = LayoutInflater.from(getContext()).inflate(R.layout.sign_signed, null, false);
        // Step rule: under 9 days gives 0, 10 to 17 give 1, 19 or more give 2; exactly 9 gives 0
        // if signed today and 1 if not, and exactly 18 gives 1 or 2 the same way.
        int monthDays = signInInfo.getMonthDays();
        boolean todaySign = signInInfo.isTodaySign();
        //计算当前拼图页并更新拼图
        currentStep = monthDays < 9 ? 0 :
                monthDays == 9 ? (todaySign ? 0 : 1) :
                        monthDays > 9 && monthDays < 18 ? 1 :
                                monthDays == 18 ? (todaySign ? 1 : 2) :
                                        2;
        onAllDone();
        //更新步骤标签
        updateStepImage(currentStep);
        refreshButtons(currentStep);
        signInPuzzlePager.setCurrentItem(currentStep);
    }

    /**
     * 按当前步骤把可签到按钮和不可签到按钮放入各步骤的按钮区。
     */
    private void onDismiss() {
        // The step layouts must be empty first, as refreshButtons makes them, because adding a
        // view that already has a parent throws IllegalStateException. Step 1 puts
        // notAllowedTwoView in the third layout; step 2 adds only the allowed view, leaving the
        // earlier layouts empty.
        switch (currentStep) {
            case 0:
                signInStepOneButtonLayout.addView(allowedView);
                signInStepTwoButtonLayout.addView(notAllowedTwoView);
                signInStepThreeButtonLayout.addView(notAllowedThreeView);
                break;
            case 1:
                signInStepTwoButtonLayout.addView(allowedView);
                signInStepThreeButtonLayout.addView(notAllowedTwoView);
                break;
            case 2:
                signInStepThreeButtonLayout.addView(allowedView);
                break;
            default:
                break;
        }
    }

    /**
     * 根据当前所在的宝石区来更新宝石区按钮的显示。当步骤所位于第一区时，只显示第一区的按钮，
     * 其余两个区的按钮不显示；同理对第二区和第三区对按钮进行处理。
     */
    private void updateStepButtons(int index) {
        // An index outside 0 to 2 changes no visibility.
        switch (index) {
            case 0:
                signInStepOneButtonLayout.setVisibility(View.VISIBLE);
                signInStepTwoButtonLayout.setVisibility(View.GONE);
                signInStepThreeButtonLayout.setVisibility(View.GONE);
                break;
            case 1:
                signInStepOneButtonLayout.setVisibility(View.GONE);
                signInStepTwoButtonLayout.setVisibility(View.VISIBLE);
                signInStepThreeButtonLayout.setVisibility(View.GONE);
                break;
            case 2:
                signInStepOneButtonLayout.setVisibility(View.GONE);
                signInStepTwoButtonLayout.setVisibility(View.GONE);
                signInStepThreeButtonLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新宝石区按钮
     */
    final void refreshButtons(int index) {
        // All three layouts are cleared first, since each button view can have only one parent.
        // When signed, only step one's layout gets signedView, and only that layout is shown.
        boolean todaySign = signInInfo.isTodaySign();
        signInStepOneButtonLayout.removeAllViews();
        signInStepTwoButtonLayout.removeAllViews();
        signInStepThreeButtonLayout.removeAllViews();
        if (todaySign) {
            signedView.findViewById(R.id.signSignedBottom).setVisibility(LocaleHelper.isSupported() ? View.VISIBLE : View.VISIBLE);
            signInStepOneButtonLayout.addView(signedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            updateStepButtons(0);
        } else {
            // When not signed, currentStep decides where the buttons go but index decides which
            // layout is shown; e.g. currentStep 0 while viewing page 2 shows the third layout
            // holding notAllowedThreeView.
            onDismiss();
            updateStepButtons(index);
        }
    }

    final void updateStepImage(int index) {
        // Needs puzzleHelper from bindSignInInfo; the presenter supplies the icon for each index.
        signInStep.setImageResource(puzzleHelper.getStepLabelIcon(index));
    }

    private void onSignActionClick(View v) {
        puzzleHelper.submitSignIn();
    }

    private void onAllowedClick(View v) {
        puzzleHelper.submitSignIn();
    }

    final void onAllDone() {
        // Resets the task tip to a fixed string; it runs on bind and on every page change.
        signInTaskTips.setText(R.string.sign_in_upgrading);
    }

    private void scrollToSignArea() {
        // A detached fragment stops here, before getActivity() is used.
        if (getContext() == null) {
            return;
        }
        LocaleHelper.isSupported();
        SignScrollView signScrollView = (SignScrollView) getActivity().findViewById(R.id.signScrollView);
        // Scrolling is enabled before fullScroll moves to the bottom, and the arrow then points
        // down.
        signScrollView.setScrollable(true);
        signScrollView.fullScroll(View.FOCUS_DOWN);
        updateSocialArrow("full_down");
    }
}
