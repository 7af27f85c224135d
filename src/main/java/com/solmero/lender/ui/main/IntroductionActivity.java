/*
 * Shows a swipeable series of intro images with a page indicator and, on the last page, the
 * controls that leave the intro. initContent hides the action bar, stores itself in the static
 * activity field and binds the adapter to the pager and indicator. Each page is an
 * IntroductionFragment that picks its image from pageImages by its section number. Its clicks
 * record that the intro was seen and then use the static activity to start the next screens and
 * finish the intro, so initContent must have run before any page click.
 */
package com.solmero.lender.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.android.widgets.viewpagerindicator.CirclePageIndicator;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.ui.account.register.RegistActivity1;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;

import unnamed.GesturePasswordManager;
import unnamed.IntroPagerAdapter;
import unnamed.PushSession;

public class IntroductionActivity extends BaseFragmentActivity {
    /**
     * Page images in display order; a fragment's section number indexes this array, so valid
     * numbers run from 0 to length - 1, and the last index marks the page with the exit controls.
     */
    public static int[] pageImages = {R.drawable.bg_intro_01, R.drawable.bg_intro_02,
            R.drawable.bg_intro_03, R.drawable.bg_intro_04};

    /**
     * Shared with the fragments, which use it to start activities and finish the intro.
     */
    static Activity activity;
    private IntroPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intro;
    }

    @Override
    protected void initContent(Bundle bundle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        activity = this;
        pagerAdapter = new IntroPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.id_page_viewpager);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.id_page_indicator);
        pageIndicator.setViewPager(viewPager);
    }

    @Override
    public boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
        // Returns false for every response.
        return false;
    }

    /**
     * Intro Page Fragment
     */
    @Instrumented
    public static class IntroductionFragment extends Fragment implements View.OnClickListener {
        private Button startButton;
        private ImageView imageView;
        private TextView loginText;
        private TextView enterText;

        /**
         * Stores the index in the arguments Bundle, which the framework keeps when it recreates
         * the fragment through the public no-argument constructor.
         */
        public static IntroductionFragment newInstance(int sectionNumber) {
            IntroductionFragment fragment = new IntroductionFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public IntroductionFragment() {
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.intro_page_fragment, container, false);

            return rootView;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // An index outside pageImages would throw here.
            int pageNum = getArguments().getInt("section_number");
            imageView = (ImageView) getView().findViewById(R.id.intro_page_img);
            imageView.setImageResource(IntroductionActivity.pageImages[pageNum]);
            // Only the last page, index 3 with four images, wires up the exit controls.
            if (pageNum == IntroductionActivity.pageImages.length - 1) {
                startButton = (Button) getView().findViewById(R.id.id_intro_button);
                loginText = (TextView) getView().findViewById(R.id.id_intro_login);
                enterText = (TextView) getView().findViewById(R.id.id_intro_enter);
                View divide = getView().findViewById(R.id.id_intro_divide);
                // With no saved user profile the divider is shown, otherwise the start button is;
                // all three controls get this listener either way.
                if (UserProfileUtils.getInstance().getUserProfile() == null) {
                    divide.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.VISIBLE);
                }
                startButton.setOnClickListener(this);
                loginText.setOnClickListener(this);
                enterText.setOnClickListener(this);
            }
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            //记录已看过的引导页版本
            RequestUtils.saveValue("initialStatus", "introPageVersion", "3.4.0");
            if (v == startButton || v == loginText) {

                // With gesture lock enabled the unlock screen opens instead of the main screen,
                // and the push session is started only on the direct path.
                if (GesturePasswordManager.getInstance().isEnabled()) {
                    RequestUtils.startActivity(IntroductionActivity.activity, UnlockGesturePasswordActivity.class);
                } else {
                    PushSession.getInstance().start();
                    Intent intent = new Intent(IntroductionActivity.activity, MainActivity.class);
                    IntroductionActivity.activity.startActivity(intent);
                }
                // Finishing removes the intro from the back stack on both branches.
                IntroductionActivity.activity.finish();
            } else if (v == enterText) {
                PushSession.getInstance().start();
                Intent intent = new Intent(IntroductionActivity.activity, MainActivity.class);
                IntroductionActivity.activity.startActivity(intent);
                // Started after MainActivity so registration sits on top and going back from it
                // lands on the main screen.
                Intent regIntent = new Intent(IntroductionActivity.activity, RegistActivity1.class);
                IntroductionActivity.activity.startActivity(regIntent);
                IntroductionActivity.activity.finish();
            }
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // Forwards visibility changes to the instrumentation agent after the framework handles
            // them; onResume and onPause do the same.
            VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        }

        @Override
        public void onResume() {
            super.onResume();
            VdsAgent.onFragmentResume(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            VdsAgent.onFragmentPause(this);
        }
    }
}
