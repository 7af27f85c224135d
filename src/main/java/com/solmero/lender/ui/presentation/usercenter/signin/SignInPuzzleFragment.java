/*
 * Shows one step of the sign-in puzzle in one of three states chosen by its argument bundle. Done
 * shows a finished image, highlight stacks a highlighted puzzle over a normal one at a milestone,
 * and normal shows only the plain puzzle. The static builders write the bundle keys that
 * onViewCreated reads back, so the two must stay in step. PuzzleAnimationListener reads the
 * highlight view and the ring, then calls startTaskAnimation, which opens TaskAnimationActivity
 * for this step and runs the finish callback after 1.5 seconds.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.widget.PuzzleView;

import solmero.com.R;

public class SignInPuzzleFragment extends AppFragment {

    /**
     * Package-visible so PuzzleAnimationListener can compare its milestone with its max step.
     */
    @Res
    PuzzleView puzzleViewHighlight;
    @Res
    PuzzleView puzzleViewNormal;
    @Res
    private ImageView imageViewShadow; //拼图阴影
    @Res
    private ImageView imgViewDone; //对号的ImageView
    /**
     * Shown and hidden by PuzzleAnimationListener around the animation.
     */
    @Res
    View imageViewRing; //“戒指”的ImageView
    @Res
    TextView signInTip;

    /**
     * Step read from the arguments and passed to TaskAnimationActivity, which has images for steps
     * 0 to 2.
     */
    private int stepIndex;
    /**
     * 1 done, 2 highlight, 3 normal, or 0 when the bundle has no status; 0 matches no case and
     * leaves every view as laid out.
     */
    private int signInStatus;

    /**
     * Done state: no drawable arrays and no shadow; a doneDrawable of 0 keeps the layout's default
     * image.
     */
    public static Bundle createDoneArgs(int step, int doneDrawable) {
        Bundle bundle = new Bundle();
        bundle.putInt("step", step);
        bundle.putInt("sign_in_status", 1);
        bundle.putInt("done_drawable", doneDrawable);
        bundle.putBoolean("has_shadow", false);
        return bundle;
    }

    /**
     * Normal state: only the plain drawables, with the shadow shown.
     */
    public static Bundle createNormalArgs(int step, int[] normalDrawables) {
        Bundle bundle = new Bundle();
        bundle.putInt("step", step);
        bundle.putInt("sign_in_status", 3);
        bundle.putIntArray("normal_drawables", normalDrawables);
        bundle.putBoolean("has_shadow", true);
        return bundle;
    }

    /**
     * Highlight state: both drawable arrays plus the milestone the highlight view is set to.
     */
    public static Bundle createHighlightArgs(int step, int[] normalDrawables, int[] highlightDrawables, int milestone) {
        Bundle bundle = new Bundle();
        bundle.putInt("step", step);
        bundle.putInt("sign_in_status", 2);
        bundle.putIntArray("normal_drawables", normalDrawables);
        bundle.putIntArray("highlight_drawables", highlightDrawables);
        bundle.putInt("milestone", milestone);
        bundle.putBoolean("has_shadow", true);
        return bundle;
    }

    /**
     * The newArguments overloads pick the state by argument shape: one drawable for done, one
     * array for normal, and two arrays plus a milestone for highlight.
     */
    public static Bundle newArguments(int step, int doneDrawable) {
        return createDoneArgs(step, doneDrawable);
    }

    public static Bundle newArguments(int step, int[] normalDrawables) {
        return createNormalArgs(step, normalDrawables);
    }

    public static Bundle newArguments(int step, int[] normalDrawables, int[] highlightDrawables, int milestone) {
        return createHighlightArgs(step, normalDrawables, highlightDrawables, milestone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in_puzzle, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            stepIndex = bundle.getInt("step");
            signInStatus = bundle.getInt("sign_in_status", 0);
            switch (signInStatus) {
                case 1: {
                    puzzleViewNormal.setVisibility(View.GONE);
                    puzzleViewHighlight.setVisibility(View.GONE);
                    imgViewDone.setVisibility(View.VISIBLE);
                    int doneDrawable = bundle.getInt("done_drawable", 0);
                    if (doneDrawable != 0) {
                        imgViewDone.setImageResource(doneDrawable);
                    }
                }
                break;

                case 2: {
                    // Milestone defaults to 0 when missing; the normal puzzle stays visible under
                    // the highlighted one.
                    int milestone = bundle.getInt("milestone", 0);
                    int[] normalDrawables = bundle.getIntArray("normal_drawables");
                    int[] highlightDrawables = bundle.getIntArray("highlight_drawables");
                    puzzleViewNormal.setVisibility(View.VISIBLE);
                    puzzleViewHighlight.setVisibility(View.VISIBLE);
                    imgViewDone.setVisibility(View.GONE);
                    puzzleViewNormal.setDrawables(normalDrawables);
                    puzzleViewHighlight.setDrawables(highlightDrawables);
                    puzzleViewHighlight.setMilestone(milestone);
                }
                break;

                case 3: {
                    int[] normalDrawables = bundle.getIntArray("normal_drawables");
                    puzzleViewNormal.setDrawables(normalDrawables);
                    puzzleViewNormal.setVisibility(View.VISIBLE);
                    puzzleViewHighlight.setVisibility(View.GONE);
                    imgViewDone.setVisibility(View.GONE);
                }
                break;
            }

            boolean hasShadow = bundle.getBoolean("has_shadow");
            //根据是否有拼图阴影，来决定ImageView是否GONE掉
            imageViewShadow.setVisibility(hasShadow ? View.VISIBLE : View.GONE);
        }

        // Runs even without arguments. Only an explicit MODE_NIGHT_YES setting picks the night
        // shadow; other modes, including auto, pick the day one.
        UiModeManager uiModeManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
        boolean nightMode = (uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES);
        if (nightMode) {
            imageViewShadow.setImageResource(R.drawable.sign_puzzle_shadow_night);
        } else {
            imageViewShadow.setImageResource(R.drawable.sign_puzzle_shadow_day);
        }
    }

    /**
     * Must be called while attached, since it uses getActivity and getContext. The callback runs
     * 1500 ms later through a Handler on the calling thread's looper, alongside
     * TaskAnimationActivity's own 1500 ms close timer.
     */
    public final void startTaskAnimation(String reward, final Runnable onFinished) {
        FragmentActivity activity = this.getActivity();
        Intent intent = TaskAnimationActivity.createIntent(getContext(), reward, stepIndex);
        activity.startActivity(intent);

        new Handler().postDelayed(() -> {
            runIfNotNull(onFinished);
        }, 1500);
    }

    /**
     * Runs the optional callback only when it is present.
     */
    private static void runIfNotNull(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
