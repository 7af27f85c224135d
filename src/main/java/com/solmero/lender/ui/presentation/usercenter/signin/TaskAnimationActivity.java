/*
 * Plays a short sign-in completion animation for one puzzle step and then closes. createIntent
 * packs the step and the reward. onCreate picks the step's label and done images and schedules
 * finish 1500 ms later, and onResume starts the three animations each time the activity resumes.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.ui.presentation.AppActivity;

import solmero.com.R;

/**
 * 任务动画页面.
 */
public class TaskAnimationActivity extends AppActivity {

    @Res
    ImageView imgViewDone;
    @Res
    ImageView imvRing;
    @Res
    ImageView imvStep;
    @Res
    TextView tvGainDrCoin;

    public static Intent createIntent(Context context, String reward, int step) {
        Intent i = new Intent(context, TaskAnimationActivity.class);
        i.putExtra("step", step);
        i.putExtra("reward", reward);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_animation);

        // 注解绑定
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        FrameLayout content = (FrameLayout) root.findViewById(android.R.id.content);
        ViewBinder.bind(this, content.getChildAt(0));

        Intent intent = this.getIntent();
        if (intent != null) {
            int step = intent.getIntExtra("step", 0);
            // Steps 0, 1 and 2 map to the first, second and third day images; other values keep
            // the layout's images.
            switch (step) {
                case 0:
                    imvStep.setImageResource(R.drawable.sign_in_step_1_label_day);
                    imgViewDone.setImageResource(R.drawable.sign_in_step_1_done_day);
                    break;

                case 1:
                    imvStep.setImageResource(R.drawable.sign_in_step_2_label_day);
                    imgViewDone.setImageResource(R.drawable.sign_in_step_2_done_day);
                    break;

                case 2:
                    imvStep.setImageResource(R.drawable.sign_in_step_3_label_day);
                    imgViewDone.setImageResource(R.drawable.sign_in_step_3_done_day);
                    break;

                default:
                    break;
            }

            // The close timer is set only when an intent is present; the main looper makes finish
            // run on the UI thread.
            new Handler(this.getMainLooper()).postDelayed(() -> TaskAnimationActivity.this.onPasswordChanged(), 1500);
        }
    }

    /**
     * Only finishes the activity.
     */
    private void onPasswordChanged() {
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The animations restart on each resume, so returning before the close timer fires replays
        // them.
        imgViewDone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sign_in_done_anim_main_center));
        imvRing.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sign_in_done_anim_ring));
        tvGainDrCoin.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sign_in_done_anim_alpha));
    }
}
