/*
 * Drives a three-step onboarding header on the home page: login, authentication and purchase, each
 * one bit in the completed, shown and checked masks. Callers feed progress through applyState,
 * which waits until setContentList has loaded the step animations through CompositionCache and
 * applyContentAnimations has bound titles and icon states; state that arrives earlier is parked
 * and replayed then. playStepAnimations builds one combined animation run, and its end callback
 * either collapses the whole header once every step is done or plays the special layout for login
 * and purchase done without authentication. refreshStepViews sets the same end states directly
 * without animating, but only after run() has sized the icons and a pre-draw pass has marked the
 * views laid out. updateButton and onClick both key off the index of the first unfinished step,
 * choosing the button label and its target.
 */
package com.solmero.lender.ui.presentation.homepage.header.userguide;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.android.common.UrlHelper;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.UserGuide;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.homepage.UserGuideSteps;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.usercenter.account.AuthRegisterDemonActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class HomeUserGuideHeader
  implements View.OnClickListener, Animation2.AnimationListener, Runnable {
  /**
   * Fraction of the root width shared by the three icons; resizeToWidth gives each icon a third of
   * it, e.g. a 1080 px root yields 1080 * 0.8181818 / 3 = 294.5, truncated to a 294 px square.
   */
  private static final float STEP_RATIO = 0.8181818F;
  /**
   * Step bits in the order login, auth, purchase; a mask of 7 means all three, and
   * countTrailingOnes relies on this order to find the next step.
   */
  private static final int STEP_LOGIN = 0x01;
  private static final int STEP_AUTH = 0x02;
  private static final int STEP_PURCHASE = 0x04;

  public interface OnGuideStateListener {
    void onGuideStateChanged();
  }

  public View guideContainer;
  public View rootView;
  public View headerBackground;
  public View spacerView;
  public View bottomLine;
  public View contentView;
  public StateableLottieAnimationView stepOneIcon;
  public StateableLottieAnimationView stepTwoIcon;
  public StateableLottieAnimationView stepTwoCheck;
  public StateableLottieAnimationView stepThreeIcon;
  public StateableLottieAnimationView stepThreeCheck;
  public TextView stepOneTitle;
  public TextView stepTwoTitle;
  public TextView stepTwoSummary;
  public TextView stepThreeTitle;
  public Button actionButton;
  public Button secondaryButton;
  public TextView footerText;

  public View.OnClickListener actionListener;
  public OnGuideStateListener listener;
  public String aboutPath;
  public String helpPath;

  /**
   * Keys last passed to loadAll; a second request with equal keys is skipped until
   * applyContentAnimations clears this.
   */
  private String[] lastAnimationKeys;
  /**
   * Keys whose animations were last bound to the views; a callback carrying equal keys returns
   * without rebinding.
   */
  private String[] loadedAnimationKeys;
  /**
   * Set to true only in applyContentAnimations; until then applyState parks its arguments instead
   * of animating.
   */
  private boolean dataReady;
  /**
   * Non-null while the collapse animation runs, which keeps onAnimationEnd from starting a second
   * one.
   */
  private ValueAnimator heightAnimator;
  public int activeTextColor;
  public int doneTextColor;
  public int completedSteps;
  /**
   * Steps whose completed animation has been queued; playStepAnimations sets a bit when it queues
   * one, and checkedSteps is filled the same way for the current-step animation.
   */
  public int shownSteps;
  public int checkedSteps;
  /**
   * Set by the pre-draw listener that run() installs; refreshStepViews keeps deferring itself
   * while this is false.
   */
  private boolean laidOut;
  /**
   * Only the latest applyState call made before data is ready is kept; earlier pending values are
   * overwritten.
   */
  private boolean hasPendingState;
  private int pendingCompletedSteps;
  private int pendingShownSteps;
  private int pendingCheckedSteps;
  private List<UserGuide.ContentList> contentList;

  /**
   * The shown and checked masks passed in decide the last argument of each LottieAnimation queued
   * by playStepAnimations, which then extends them with the steps it queues.
   */
  public void applyState(int completed, int shown, int checked) {
    if (!dataReady) {
      hasPendingState = true;
      pendingCompletedSteps = completed;
      pendingShownSteps = shown;
      pendingCheckedSteps = checked;
      return;
    }
    this.completedSteps = completed;
    this.shownSteps = shown;
    this.checkedSteps = checked;
    playStepAnimations();
    updateButton();
  }

  public void refreshStepViews() {
    // laidOut only turns true after run() registers the pre-draw listener and a draw follows;
    // until then every call re-posts itself to the container's message queue.
    if (!laidOut) {
      guideContainer.post(this::refreshDeferred);
      return;
    }

    if (stepOneIcon != null) {
      stepOneIcon.setOnTransitionListener(null);
      stepTwoCheck.setOnTransitionListener(null);
      stepTwoIcon.setOnTransitionListener(null);
      stepThreeCheck.setOnTransitionListener(null);
      stepThreeIcon.setOnTransitionListener(null);
    }

    boolean stepOneCompleted = (completedSteps & STEP_LOGIN) == STEP_LOGIN;
    boolean stepTwoCompleted = (completedSteps & STEP_AUTH) == STEP_AUTH;
    boolean stepThreeCompleted = (completedSteps & STEP_PURCHASE) == STEP_PURCHASE;
    boolean stepOneShown = (shownSteps & STEP_LOGIN) == STEP_LOGIN;
    boolean stepThreeShown = (shownSteps & STEP_PURCHASE) == STEP_PURCHASE;
    boolean stepOneChecked = (checkedSteps & STEP_LOGIN) == STEP_LOGIN;

    // Icon states are 1 for a completed step, 0 for the next step and 2 otherwise; step one uses 0
    // only when its checked bit is set. Example: completedSteps = 1 gives icons 1, 0, 2.
    stepOneIcon.setState(stepOneCompleted ? 1
        : stepOneChecked ? 0
        : 2);
    stepTwoIcon.setState(stepTwoCompleted ? 1
        : stepOneCompleted ? 0
        : 2);
    stepThreeIcon.setState(stepThreeCompleted ? 1
        : stepTwoCompleted ? 0
        : 2);
    // Check marks for steps two and three switch to 0 once the step before them is completed,
    // otherwise they stay at 2.
    stepTwoCheck.setState(stepOneCompleted ? 0
        : 2);
    stepThreeCheck.setState(stepTwoCompleted ? 0
        : 2);

    // Login and purchase done without authentication, with both completed animations already
    // shown: only the spacer and the step-two icon stay visible, as at the end of the second
    // branch of onAnimationEnd.
    if (stepOneCompleted && !stepTwoCompleted && stepThreeCompleted
        && stepOneShown && stepThreeShown) {
      headerBackground.setAlpha(0);
      stepOneIcon.setAlpha(0);
      stepThreeIcon.setAlpha(0);
      spacerView.setAlpha(1);
      spacerView.setVisibility(View.VISIBLE);
      // The icon moves left by its own width and is centred in contentView using integer division,
      // e.g. content height 300 and icon height 120 give a y offset of 90.
      float x = -stepTwoIcon.getWidth();
      stepTwoIcon.setTranslationX(x);
      stepTwoIcon.setTranslationY(
          (contentView.getHeight() - stepTwoIcon.getLayoutParams().height) / 2);
      // Before measurement the width is 0, so the icon is hidden rather than left visible at its
      // unshifted position.
      stepTwoIcon.setAlpha(x == 0 ? 0 : 1f);
      bottomLine.setAlpha(0);
    } else {
      headerBackground.setAlpha(1);
      stepOneIcon.setAlpha(1);
      stepTwoIcon.setAlpha(1);
      stepThreeIcon.setAlpha(1);
      spacerView.setAlpha(1);
      spacerView.setVisibility(View.INVISIBLE);
      stepTwoIcon.setTranslationX(0);
      stepTwoIcon.setTranslationY(0);
      bottomLine.setAlpha(1);
    }

    // Example: completedSteps = 5 (login and purchase) gives 1, so step two's title gets the
    // active colour even though step three is done.
    int nextStep = countTrailingOnes(completedSteps);

    stepOneTitle.setTextColor(doneTextColor);
    stepTwoTitle.setTextColor(doneTextColor);
    stepThreeTitle.setTextColor(doneTextColor);
    switch (nextStep) {
      case 0:
        stepOneTitle.setTextColor(activeTextColor);
        break;
      case 1:
        stepTwoTitle.setTextColor(activeTextColor);
        break;
      case 2:
        stepThreeTitle.setTextColor(activeTextColor);
        break;
      default:
        break;
    }

    // Same test as isComplete: all three steps completed and all three completed animations shown.
    if (completedSteps == (STEP_LOGIN | STEP_AUTH | STEP_PURCHASE)
        && shownSteps == (STEP_LOGIN | STEP_AUTH | STEP_PURCHASE)) {
      guideContainer.setVisibility(View.GONE);
    } else {
      guideContainer.setVisibility(View.VISIBLE);
    }

    updateButton();
  }

  private void refreshDeferred() {
    refreshStepViews();
  }

  // Index of the first step that is not yet completed.
  private static int countTrailingOnes(int value) {
    // Counts low set bits until the first zero; 3 gives 2, and 7 gives 3, which the switches in
    // this class treat as all steps done.
    int count = 0;
    while ((value & 1) != 0) {
      value >>= 1;
      count++;
    }
    return count;
  }

  public boolean isComplete() {
    return completedSteps == (STEP_LOGIN | STEP_AUTH | STEP_PURCHASE)
        && shownSteps == (STEP_LOGIN | STEP_AUTH | STEP_PURCHASE);
  }

  /**
   * Queues, for every step, either its completed animation or its current-step animation, choosing
   * by completedSteps. The last LottieAnimation argument is true only when the step's bit was
   * clear in the shown or checked mask before this call.
   */
  private void playStepAnimations() {
    // The old names hold completion bits, the new names hold the shown and checked bits as passed
    // to applyState.
    boolean oldLogin = (completedSteps & STEP_LOGIN) == STEP_LOGIN;
    boolean oldAuth = (completedSteps & STEP_AUTH) == STEP_AUTH;
    boolean oldPurchase = (completedSteps & STEP_PURCHASE) == STEP_PURCHASE;
    boolean newLogin = (shownSteps & STEP_LOGIN) == STEP_LOGIN;
    boolean newAuth = (shownSteps & STEP_AUTH) == STEP_AUTH;
    boolean newPurchase = (shownSteps & STEP_PURCHASE) == STEP_PURCHASE;
    boolean newLoginChecked = (checkedSteps & STEP_LOGIN) == STEP_LOGIN;
    boolean newAuthChecked = (checkedSteps & STEP_AUTH) == STEP_AUTH;
    boolean newPurchaseChecked = (checkedSteps & STEP_PURCHASE) == STEP_PURCHASE;

    // The outer set reports its end to onAnimationEnd; it holds one group for completed steps and
    // one for current steps, both built with the same flag.
    AnimationSet animationSet = new AnimationSet(false);
    animationSet.listener = this;
    AnimationSet showGroup = new AnimationSet(true);
    AnimationSet checkGroup = new AnimationSet(true);
    animationSet.add(showGroup);
    animationSet.add(checkGroup);

    if (oldLogin) {
      showGroup.add(new LottieAnimation(stepOneIcon, 1,
          !newLogin));
      showGroup.add(new TextColorAnimation(stepOneTitle, doneTextColor));
      shownSteps |= STEP_LOGIN;
    } else {
      checkGroup.add(new LottieAnimation(stepOneIcon, 0,
          !newLoginChecked));
      checkGroup.add(new TextColorAnimation(stepOneTitle, activeTextColor));
      checkedSteps |= STEP_LOGIN;
    }

    if (oldAuth) {
      showGroup.add(new LottieAnimation(stepTwoIcon, 1,
          !newAuth));
      showGroup.add(new LottieAnimation(stepTwoCheck, 0,
          !newAuth));
      showGroup.add(new TextColorAnimation(stepTwoTitle, doneTextColor));
      shownSteps |= STEP_AUTH;
    } else if (!oldPurchase || !oldLogin) {
      // Step two becomes current only once login is done; otherwise it goes to state 2 with false
      // as the last argument.
      if (oldLogin) {
        checkGroup.add(new LottieAnimation(stepTwoIcon, 0,
            !newAuthChecked));
        checkGroup.add(new LottieAnimation(stepTwoCheck, 0,
            !newAuthChecked));
        checkGroup.add(new TextColorAnimation(stepTwoTitle, activeTextColor));
        checkedSteps |= STEP_AUTH;
      } else {
        checkGroup.add(new LottieAnimation(stepTwoIcon, 2,
            false));
        checkGroup.add(new LottieAnimation(stepTwoCheck, 2,
            false));
        checkGroup.add(new TextColorAnimation(stepTwoTitle, doneTextColor));
      }
    }

    if (oldPurchase) {
      showGroup.add(new LottieAnimation(stepThreeIcon, 1,
          !newPurchase));
      showGroup.add(new LottieAnimation(stepThreeCheck, 0,
          !newPurchase));
      showGroup.add(new TextColorAnimation(stepThreeTitle, doneTextColor));
      shownSteps |= STEP_PURCHASE;
    } else if (oldAuth) {
      checkGroup.add(new LottieAnimation(stepThreeIcon, 0,
          !newPurchaseChecked));
      checkGroup.add(new LottieAnimation(stepThreeCheck, 0,
          !newPurchaseChecked));
      checkGroup.add(new TextColorAnimation(stepThreeTitle, activeTextColor));
      checkedSteps |= STEP_PURCHASE;
    } else {
      checkGroup.add(new LottieAnimation(stepThreeIcon, 2,
          false));
      checkGroup.add(new LottieAnimation(stepThreeCheck, 2,
          false));
      checkGroup.add(new TextColorAnimation(stepThreeTitle, doneTextColor));
    }

    animationSet.start();
  }

  @Override
  public void run() {
    if (rootView == null) return;

    resizeToWidth(stepOneIcon);
    resizeToWidth(stepTwoIcon);
    resizeToWidth(stepThreeIcon);

    ViewGroup.LayoutParams lp = spacerView.getLayoutParams();
    lp.height = stepTwoIcon.getLayoutParams().height;
    spacerView.setLayoutParams(lp);

    guideContainer.getViewTreeObserver()
        .addOnPreDrawListener(preDrawListener);
  }

  /**
   * Removes itself on the first pre-draw, so laidOut is set once; returning true lets that draw go
   * ahead.
   */
  private ViewTreeObserver.OnPreDrawListener preDrawListener =
      new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
          laidOut = true;
          guideContainer.getViewTreeObserver()
              .removeOnPreDrawListener(preDrawListener);
          return true;
        }
      };

  private void resizeToWidth(LottieAnimationView animationView) {

    int containerWidth = rootView.getWidth();
    // A root not yet measured leaves the icon's layout params as they were.
    if (containerWidth <= 0) return;

    ViewGroup.LayoutParams lp = animationView.getLayoutParams();
    int size = (int) (containerWidth * STEP_RATIO / 3);
    lp.height = size;
    lp.width = size;
    animationView.setLayoutParams(lp);
  }

  private void updateButton() {
    // With fewer than three entries, the built-in labels are used. Otherwise, labels are picked by
    // list position while titles are matched by mission name. Entries 0 to 2 without custom field
    // JSON fall back to the built-in labels.
    if (contentList == null || 3 > contentList.size()) {
      // An index of 3, meaning every step is done, disables the button with the completed label.
      int nextStep = countTrailingOnes(completedSteps);
      switch (nextStep) {
        case 0:
          actionButton.setEnabled(true);
          actionButton.setText(R.string.home_button_guide_step_1);
          break;

        case 1:
          actionButton.setEnabled(true);
          actionButton.setText(R.string.home_button_guide_step_2);
          break;

        case 2:
          actionButton.setEnabled(true);
          actionButton.setText(R.string.home_button_guide_step_3);
          break;
        default:
          actionButton.setEnabled(false);
          actionButton.setText(R.string.home_button_guide_complete);
      }
    } else {
      int nextStep = countTrailingOnes(completedSteps);
      switch (nextStep) {
        case 0:
          actionButton.setEnabled(true);
          actionButton.setText(
              TextUtils.isEmpty(customButton(0)) ?
                  actionButton.getContext().getString(R.string.home_button_guide_step_1) :
                  customButton(0));
          break;

        case 1:
          actionButton.setEnabled(true);
          actionButton.setText(
              TextUtils.isEmpty(customButton(1)) ?
                  actionButton.getContext().getString(R.string.home_button_guide_step_2) :
                  customButton(1));
          break;

        case 2:
          actionButton.setEnabled(true);
          actionButton.setText(
              TextUtils.isEmpty(customButton(2)) ?
                  actionButton.getContext().getString(R.string.home_button_guide_step_3) :
                  customButton(2));
          break;
        default:
          actionButton.setEnabled(false);
          actionButton.setText(R.string.home_button_guide_complete);
      }
    }
  }

  /**
   * Returns null when the entry at that list position has no custom fields; callers treat null and
   * empty alike through TextUtils.isEmpty. The index stays in range because updateButton only
   * calls this when the list holds at least three entries.
   */
  private String customButton(int index) {
    UserGuide.ContentList.CustomerFieldJson json = contentList.get(index).getCustomFieldJson();
    return json == null ? null : json.getButton();
  }

  /**
   * A null list is stored and returns before updateButton, so the button keeps its current text
   * until the next update falls back to built-in labels.
   */
  public void setContentList(List<UserGuide.ContentList> list) {
    contentList = list;

    if (list == null) return;

    Context context = guideContainer.getContext();
    List<String> animations = new ArrayList<>();

    // Keys are gathered check before show for each entry in list order, so the same keys in
    // another order count as a change and trigger a new load.
    for (UserGuide.ContentList cl : list) {
      UserGuide.ContentList.CustomerFieldJson customerFieldJson =
          cl.getCustomFieldJson();
      if (customerFieldJson == null) continue;

      if (StringUtils.isNotEmpty(customerFieldJson.getAnimationCheck())) {
        animations.add(customerFieldJson.getAnimationCheck());
      }

      if (StringUtils.isNotEmpty(customerFieldJson.getAnimationShow())) {
        animations.add(customerFieldJson.getAnimationShow());
      }
    }

    String[] array = new String[animations.size()];
    animations.toArray(array);
    if (lastAnimationKeys == null || !Arrays.equals(lastAnimationKeys, array)) {
      CompositionCache.getInstance(context)
          .loadAll((compositions) -> applyContentAnimations(array, list, compositions),
              array);
    }
    lastAnimationKeys = array;

    updateButton();
  }

  /**
   * Runs from the CompositionCache callback with the keys and list captured when the request was
   * made, so a later setContentList does not change what is bound here.
   */
  private void applyContentAnimations(String[] keys, List<UserGuide.ContentList> list,
      Map<?, ?> compositions) {
    // Clearing the request keys lets the next setContentList ask again; a repeat with keys already
    // bound then stops at the check below.
    lastAnimationKeys = null;

    if (loadedAnimationKeys != null && Arrays.equals(loadedAnimationKeys, keys)) return;

    for (UserGuide.ContentList cl : list) {
      UserGuide.ContentList.CustomerFieldJson customerFieldJson =
          cl.getCustomFieldJson();
      if (customerFieldJson == null) continue;
      // Entries are matched by mission name, not position, and unknown names are ignored; a
      // mission name must not be null, since a string switch on null throws NullPointerException.
      switch (customerFieldJson.getMissionName()) {
        case "registration":
          stepOneTitle.setText(cl.getContent());
          stepOneIcon.setStates(UserGuideSteps.buildStates(customerFieldJson.getAnimationShow(),
              customerFieldJson.getAnimationCheck()));
          stepOneIcon.setTransitions(UserGuideSteps.buildTransitions(customerFieldJson
              .getAnimationShow(), customerFieldJson.getAnimationCheck()));
          break;

        case "authentication":
          stepTwoTitle.setText(cl.getContent());
          stepTwoSummary.setText(stepTwoSummary.getContext()
              .getString(R.string.home_label_user_guide_step_2_summary, cl.getContent()));
          stepTwoIcon.setStates(UserGuideSteps.buildStates(customerFieldJson.getAnimationShow(),
              customerFieldJson.getAnimationCheck()));
          stepTwoIcon.setTransitions(UserGuideSteps.buildTransitions(customerFieldJson
              .getAnimationShow(), customerFieldJson.getAnimationCheck()));
          break;

        case "purchase":
          stepThreeTitle.setText(cl.getContent());
          stepThreeIcon.setStates(UserGuideSteps.buildStates(customerFieldJson.getAnimationShow(),
              customerFieldJson.getAnimationCheck()));
          stepThreeIcon.setTransitions(UserGuideSteps.buildTransitions(customerFieldJson
              .getAnimationShow(), customerFieldJson.getAnimationCheck()));
          break;
      }
    }
    // Marks the data ready and replays the state parked by applyState, clearing the pending flag
    // only after the replay.
    dataReady = true;
    if (hasPendingState) {
      applyState(pendingCompletedSteps, pendingShownSteps, pendingCheckedSteps);
      hasPendingState = false;
    }

    // Recorded only after binding, so a callback that returned early above never marks new keys as
    // bound.
    loadedAnimationKeys = keys;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    Context context = v.getContext();
    switch (v.getId()) {
      case R.id.action:
        // The action target follows the first unfinished step: the register screen, the caller's
        // listener, or the products route; with all steps done nothing happens.
        switch (countTrailingOnes(completedSteps)) {
          case 0:
            AnalyticsTracker.logClick("B1156", "P1001");
            context.startActivity(AuthRegisterDemonActivity.createIntent(context));
            break;

          case 1:
            // Without an actionListener a step-two click does nothing and is not logged.
            if (actionListener != null) {
              AnalyticsTracker.logClick("B1063", "P1001");
              actionListener.onClick(v);
            }
            break;

          case 2:
            RouteNavigator.navigate(context,
                "dr-lender://root/products?type=TTZ", null);
            break;
        }
        break;
      case R.id.about:
        if (StringUtils.isNotEmpty(aboutPath)) {
          String url = UrlHelper.resolveUrl(aboutPath);
          RouteNavigator.navigate(context, url, WebParam.newInstance(url, ""));
        }
        break;

      case R.id.help:
        if (TextUtils.isEmpty(helpPath)) break;
        // The help path is resolved against a fixed host, while the about path goes through
        // UrlHelper.
        String url = AppConfigurator.resolveUrl("www.lender-platform.example", helpPath);
        RouteNavigator.navigate(context, url, WebParam.newInstance(url, ""));
        break;
    }
  }

  @Override
  public void onAnimationEnd(Animation2 animation) {
    if (completedSteps == (STEP_LOGIN | STEP_AUTH | STEP_PURCHASE)
        && guideContainer.getVisibility() == View.VISIBLE
        && heightAnimator == null) {
      // The height shrinks toward the negated top margin, floored at 0: a top margin of -40 gives
      // 40, a margin of 16 gives 0.
      int targetHeight = Math.max(0,
          -((ViewGroup.MarginLayoutParams)
              guideContainer.getLayoutParams()).topMargin);
      ValueAnimator animator =
          ValueAnimator.ofInt(guideContainer.getHeight(), targetHeight)
              .setDuration(800);
      heightAnimator = animator;
      animator.addUpdateListener(this::updateHeight);
      animator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // WRAP_CONTENT is restored after hiding so the container measures normally if it is
          // shown again.
          guideContainer.setVisibility(View.GONE);
          ViewGroup.LayoutParams lp = guideContainer.getLayoutParams();
          lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
          guideContainer.setLayoutParams(lp);
          heightAnimator = null;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          // Cancelling only clears the guard; the container keeps the last animated height.
          heightAnimator = null;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      animator.start();
      Animation anim = AnimationUtils.loadAnimation(guideContainer.getContext(), R.anim.user_guide_out);
      guideContainer.startAnimation(anim);
    } else if (completedSteps == (STEP_LOGIN | STEP_PURCHASE)
        && shownSteps == (STEP_LOGIN | STEP_PURCHASE) && (checkedSteps & STEP_AUTH) != STEP_AUTH) {
      // Setting the auth checked bit makes this branch run once. The fades and the move end with
      // only the spacer and the step-two icon visible, as refreshStepViews shows for the same
      // masks.
      checkedSteps |= STEP_AUTH;
      new LottieAnimation(stepTwoIcon, 0, true).start();
      headerBackground.animate()
          .alpha(0)
          .start();
      stepOneIcon.animate()
          .alpha(0)
          .start();
      stepThreeIcon.animate()
          .alpha(0)
          .start();
      spacerView.setAlpha(0);
      spacerView.setVisibility(View.VISIBLE);
      spacerView.animate()
          .alpha(1)
          .start();
      stepTwoIcon.animate()
          .translationX(-stepTwoIcon.getWidth())
          .translationY(spacerView.getTop())
          .start();

      bottomLine.animate()
          .alpha(0)
          .start();
    }
    if (listener != null) listener.onGuideStateChanged();
  }

  private void updateHeight(ValueAnimator animator) {
    // Each frame writes the animated value into the layout params, so the container is laid out
    // again at that height.
    ViewGroup.LayoutParams lp = guideContainer.getLayoutParams();
    int value = (int) animator.getAnimatedValue();
    lp.height = value;
    guideContainer.setLayoutParams(lp);
  }
}
