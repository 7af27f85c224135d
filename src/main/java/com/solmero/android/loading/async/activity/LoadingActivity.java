/*
 * Shows a small dialog-style loading screen in one of three stages, chosen by the "stage" extra.
 * The loading stage shows a spinner and close button, the success stage plays a one-shot Lottie
 * animation, and the failed stage shows an icon. Every stage registers StageReceiver. When a
 * broadcast arrives, the receiver finishes this screen and, 200 ms later, starts a fresh
 * LoadingActivity in the success or failed stage. The success screen closes 300 ms after its
 * animation ends and the failure screen after 850 ms. The receiver is unregistered on a
 * close-button click and on destroy.
 */
package com.solmero.android.loading.async.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.android.loading.R;
import com.solmero.android.loading.spinner.SpinnerDrawable;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LoadingActivity extends Activity implements Animator.AnimatorListener, View.OnClickListener {

    ImageView loadingImage;

    private ImageView closeButton;

    private TextView tipsText;

    LottieAnimationView lottieView;

    private RelativeLayout groupLayout;

    private StageReceiver stageReceiver;


    /**
     * Relaunches rather than updating views in place: this instance finishes and a new one opens
     * in the result stage. The tips come from fields set only in the loading stage, so a receiver
     * in any other stage passes null tips.
     */
    final class StageReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            boolean results = intent.getBooleanExtra(resultEffectKey, false);

            Log.i("LoadingActivity", "onReceive: " + results);

            LoadingActivity.this.finish();

            final Intent startIntent = new Intent(context, LoadingActivity.class);
            if (results) {
                startIntent.putExtra("success_tips", successTips);
                startIntent.putExtra("stage", "success_stage");
            } else {
                startIntent.putExtra("failed_tips", failedTips);
                startIntent.putExtra("stage", "failed_stage");
            }

            // new Handler() binds to the main looper, where onReceive runs for a receiver
            // registered without a handler. The new screen opens 200 ms after finish().
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(startIntent);
                }
            }, 200);
        }
    }

    /**
     * Key of the boolean extra in the result broadcast; true selects the success stage, while
     * false or a missing extra selects the failed stage.
     */
    public static String resultEffectKey = "result_effect";

    private String failedTips;

    private String successTips;

    /**
     * Guards both registration and unregistration. The close button and onDestroy can both try to
     * unregister, and unregisterReceiver throws IllegalArgumentException for a receiver that is
     * not registered.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window leave this screen open.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.loading_parent);
        overridePendingTransition(R.anim.fade_int, R.anim.fade_out);
        loadingImage = (ImageView) findViewById(R.id.loading_img);
        closeButton = (ImageView) findViewById(R.id.loading_close);
        closeButton.setOnClickListener(this);
        groupLayout = (RelativeLayout) findViewById(R.id.loading_grounp);
        tipsText = (TextView) findViewById(R.id.loading_tips);

        lottieView = (LottieAnimationView) findViewById(R.id.loading_img_lottie);
        lottieView.addAnimatorListener(this);

        final FrameLayout layout = (FrameLayout) findViewById(R.id.loading_parent);

        // The frame width is set to 60% of the screen width, so a 1080 px screen gives 648 px. It
        // is applied in post() so the layout params exist once the view is attached.
        final float maxWidth = getResources().getDisplayMetrics().widthPixels * 0.6f;
        layout.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.width = (int) maxWidth;
                layout.setLayoutParams(layoutParams);
            }
        });

        stageReceiver = new StageReceiver();
        if (stageReceiver != null && !receiverRegistered) {
            final IntentFilter filter = new IntentFilter();

            filter.addAction("test");

            // Registration happens in every stage, not just loading, so a result broadcast also
            // relaunches a success or failure screen that is still showing.
            registerReceiver(stageReceiver, filter);
            receiverRegistered = true;
        }

        Intent intent = getIntent();
        String stage = intent.getStringExtra("stage");
        // The stage extra must be "success_stage", "failed_stage" or "loading_stage"; any other
        // value ends in the RuntimeException below.
        switch (stage) {
            case "success_stage":
                lottieView.setVisibility(View.VISIBLE);
                loadingImage.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.INVISIBLE);

                // The animation does not loop, so onAnimationEnd fires once and closes the screen.
                // Playback starts 350 ms later through the Handler below.
                lottieView.setAnimation("toastSuccess.json");
                lottieView.loop(false);

                // This local shadows the successTips field, which stays null in this stage.
                String successTips = intent.getStringExtra("success_tips");

                tipsText.setText(successTips);
                tipsText.setTextColor(getResources().getColor(R.color.dr4_0_c8));
                groupLayout.setBackgroundColor(getResources().getColor(R.color.loading_success_bg));


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lottieView.playAnimation();
                    }
                }, 350);
                break;
            case "failed_stage":
                lottieView.setVisibility(View.INVISIBLE);
                loadingImage.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                String tips = intent.getStringExtra("failed_tips");
                tipsText.setText(tips);
                tipsText.setTextColor(getResources().getColor(R.color.dr4_0_c6));
                loadingImage.setBackgroundResource(R.drawable.ic_wancheng_faild);
                groupLayout.setBackgroundColor(getResources().getColor(R.color.loading_failed_bg));

                // The failure screen closes itself after 850 ms because it has no animation end to
                // wait on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 850);
                break;
            case "loading_stage":
                lottieView.setVisibility(View.INVISIBLE);
                loadingImage.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);

                String loadingTips = intent.getStringExtra("loading_tips");
                // Stored in fields so StageReceiver can hand them to the result screen it starts.
                failedTips = intent.getStringExtra("failed_tips");
                this.successTips = intent.getStringExtra("success_tips");

                tipsText.setText(loadingTips);
                tipsText.setTextColor(getResources().getColor(R.color.dr4_0_c5));
                groupLayout.setBackgroundColor(getResources().getColor(R.color.loading_loading_bg));
                // The spinner is attached 200 ms later. SpinnerDrawable starts animating in its
                // constructor, so no start() call is needed here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SpinnerDrawable spinnerDrawable = new SpinnerDrawable();
                        spinnerDrawable.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.loadingProgressWidth));
                        spinnerDrawable.setColor(getResources().getColor(R.color.dr4_0_c5));

                        loadingImage.setImageDrawable(spinnerDrawable);
                    }
                }, 200);
                break;
            default:
                throw new RuntimeException("not suppoert");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterStageReceiver();
    }

    private void unregisterStageReceiver() {
        if (stageReceiver != null && receiverRegistered) {
            unregisterReceiver(stageReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Only the Lottie view registers this listener, and it plays only in the success stage, so
     * this closes the success screen 300 ms after its animation ends.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // consumes every key event except the back key press
        return keyCode != KeyEvent.KEYCODE_BACK
                || event.getAction() != KeyEvent.ACTION_DOWN;
    }

    /**
     * Applies the same fade animations on exit that onCreate uses on entry, whichever path calls
     * finish().
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_int, R.anim.fade_out);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Unregisters before finishing so a result broadcast that arrives while the screen closes
        // cannot relaunch it. onDestroy then finds the flag cleared and skips the call.
        if (v.getId() == R.id.loading_close) {
            unregisterStageReceiver();
            finish();
        }
    }
}
