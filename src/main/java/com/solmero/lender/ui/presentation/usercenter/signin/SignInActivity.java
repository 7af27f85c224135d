/*
 * Hosts the sign-in page: a SignScrollView holding the sign fragment above a social feed fragment.
 * onCreate sizes both parents once the layout is measured and asks SignInInfoPresenter to load
 * data. onSignInInfo then fills the title, the sign fragment and the social list, and allows
 * scrolling only when today's sign-in is done. Scroll stage changes from the view come back
 * through onStateChanged, which swaps the title and the arrow state.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.app.UiModeManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.app.LocaleHelper;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.domain.model.signin.SignInInfo;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.widget.SignScrollView;
import de.hdodenhof.circleimageview.CircleImageView;

import solmero.com.R;

import java.util.List;

/**
 * 签到主页.
 */
public class SignInActivity extends AppActivity implements SignInInfoListener, SignScrollView.ScrollStageListener {

    private View fragmentParent;
    private View socialParent;
    private SignFragment signFragment;
    private SignSocailFragment socialFragment;
    private SignScrollView scrollView;

    /**
     * Height of the window's content view in pixels, set by the runnable posted in onCreate; it is
     * zero until that runs.
     */
    private int contentHeight;
    /**
     * 60dp converted to pixels; subtracted from contentHeight for the social parent and, once
     * signed in, for the sign parent.
     */
    private int offsetPx;
    /**
     * Current scroll stage reported by SignScrollView, updated in onStateChanged.
     */
    private String signMode = "full_up";
    /**
     * Month title built in onSignInInfo and restored when the page returns to full_up.
     */
    private String titleText;
    /**
     * Rule address taken from the latest loaded SignInInfo.
     */
    private String ruleUrl;

    private SignInInfoPresenter presenter;
    /**
     * Whether the current configuration reports night mode; set in onCreate and copied into each
     * SignInInfo before binding.
     */
    private boolean nightMode = false;

    @SuppressWarnings("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        Toolbar toolbar = (Toolbar) findViewById(R.id.signToolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitleTextColor(skin.support.content.res.SkinCompatResources.getColor(this, R.color.sign_in_title_text));

        offsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        fragmentParent = findViewById(R.id.signFragmentParent);
        socialParent = findViewById(R.id.signSocailParent);

        scrollView = (SignScrollView) findViewById(R.id.signScrollView);
        scrollView.setOnScrollStageListener(this);
        signFragment = (SignFragment) getSupportFragmentManager().findFragmentById(R.id.signFragment);
        socialFragment = (SignSocailFragment) getSupportFragmentManager().findFragmentById(R.id.signSocailFragment);

        // 日夜间模式判断
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // Requests automatic day/night switching from the system, then reads the night flag from
        // the current configuration to choose the day or night background.
        uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_AUTO);
        nightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        if (nightMode) {
            this.fragmentParent.setBackgroundResource(R.drawable.sign_in_main_bg_night);
        } else {
            this.fragmentParent.setBackgroundResource(R.drawable.sign_in_main_bg_day);
        }

        // The activity passes itself as the listener, so loaded data arrives in onSignInInfo.
        presenter = new SignInInfoPresenter(getUiBinder(), getAppComponent(), this);
        // Posted so it runs after layout, when the content view has a real height; read directly
        // in onCreate it would be zero. Example: content 1800px and offsetPx 180px give a sign
        // area of 1800 and a social area of 1620.
        fragmentParent.post(() -> {
            contentHeight = getWindow().getDecorView().findViewById(android.R.id.content).getHeight();
            fragmentParent.getLayoutParams().height = contentHeight;
            fragmentParent.requestLayout();
            socialParent.getLayoutParams().height = contentHeight - offsetPx;
        });
        // Starts the load; the result comes back through onSignInInfo.
        presenter.loadSignInInfo();
    }

    /**
     * Sets the title only when a support action bar exists.
     */
    private void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }


    /**
     * Binds one load result: marks night mode on the info, locks or unlocks scrolling by today's
     * sign state, sets the month title, resizes the sign area and hands the info to the sign
     * fragment. It then fills the social panel if that fragment is attached and asks for the
     * options menu to be rebuilt.
     */
    @Override
    public final void onSignInInfo(final SignInInfo signInInfo) {
        signInInfo.setNightModel(nightMode);

        if (signInInfo.isTodaySign()) {
            LocaleHelper.isSupported();
            scrollView.setScrollable(true);
        } else {
            scrollView.setScrollable(false);
        }

        titleText = this.getString(R.string.title_sign_in, signInInfo.getCurrentMonth());
        setActionBarTitle(titleText);

        updateFragmentHeight(signInInfo);
        signFragment.bindSignInInfo(signInInfo);
        // The social fragment's views exist only once it is added; its root starts INVISIBLE and
        // is shown here.
        if (socialFragment.isAdded()) {
            socialFragment.rootView.setVisibility(View.VISIBLE);
            // Button target priority: a custom message with its own URL, then the unread count
            // routed to the message page, otherwise the forum tasks page. The target goes into the
            // tag, which SignSocailFragment reads on click. Example: no custom message and 4
            // unread give the unread text with 4 and the message route.
            SignInInfo.SignButtonConfig buttonConfig = signInInfo.getSignButtonConfig();
            if (buttonConfig != null && buttonConfig.hasCustomMessage()) {
                socialFragment.actionButton.setText(buttonConfig.getContent());
                socialFragment.actionButton.setTag(buttonConfig.getUrl());
            } else if (buttonConfig != null && buttonConfig.hasUnreadMessage()) {
                socialFragment.actionButton.setText(socialFragment.getString(R.string.unread_messages,
                        Integer.valueOf(buttonConfig.getUnreadCount())));
                socialFragment.actionButton.setTag("dr-lender://user/message");
            } else {
                socialFragment.actionButton.setText(R.string.walk_to_forum);
                socialFragment.actionButton.setTag(AppConfigurator.resolveUrl("forum.example", "/tasks"));
            }
            List socialItems = signInInfo.getSocailInfos();
            // When isEmpty reports no items the feed is hidden; otherwise old rows are removed
            // first so repeated loads do not stack duplicate rows.
            if (CollectionUtils.isEmpty(socialItems)) {
                socialFragment.contentLayout.setVisibility(View.GONE);
            } else {
                socialFragment.contentLayout.removeAllViews();
                socialFragment.contentLayout.setVisibility(View.VISIBLE);
                // Each row is inflated without a parent, its clicks go to the social fragment, and
                // its tag holds the item URL that the click handler routes to.
                for (SignInInfo.SignSocailItem item : (List<SignInInfo.SignSocailItem>) socialItems) {
                    View itemView = LayoutInflater.from(socialFragment.getContext())
                            .inflate(R.layout.sign_social_list_item, null, false);
                    itemView.setOnClickListener(socialFragment);
                    ((TextView) itemView.findViewById(R.id.signSocailItemSubject)).setText(item.getSubject());
                    CircleImageView avatarView = (CircleImageView) itemView.findViewById(R.id.signSocailItemAvatar);
                    Glide.with(socialFragment.getContext()).load(item.getAvatar()).into(avatarView);
                    ((TextView) itemView.findViewById(R.id.signSocailItemUserName)).setText(item.getAuthor());
                    ((TextView) itemView.findViewById(R.id.signSocialItemView)).setText(Integer.toString(item.getViews()));
                    ((TextView) itemView.findViewById(R.id.signSocialItemReplies))
                            .setText(Integer.toString(item.getReplies()));
                    ((TextView) itemView.findViewById(R.id.signSocialItemTime)).setText(item.getDateLine());
                    itemView.setTag(item.getUrl());
                    socialFragment.contentLayout.addView(itemView);
                }
            }
        }
        ruleUrl = signInInfo.getRuleUrl();

        // Asks for the options menu to be rebuilt after ruleUrl and the data change.
        invalidateOptionsMenu();
    }

    /**
     * Signed in: the sign area shrinks by offsetPx; not signed in: it fills the whole content
     * height. Example: content 1800 and offset 180 give 1620 after sign-in and 1800 before.
     */
    public final void updateFragmentHeight(SignInInfo signInInfo) {
        // 根据签到状态调整签到页内容在ScrollView当中的显示高度
        if (signInInfo.isTodaySign()) {
            // 已签到
            LocaleHelper.isSupported();
            fragmentParent.getLayoutParams().height = contentHeight - offsetPx;
        } else {
            // 未签到
            fragmentParent.getLayoutParams().height = contentHeight;
        }
        fragmentParent.requestLayout();
    }

    /**
     * Listener callback: restores the social tip text and shows its image in the sign fragment's
     * view, and does nothing if that view is gone.
     */
    @Override
    public final void onPasswordChanged() {
        if (signFragment.getView() != null) {
            ((TextView) signFragment.getView().findViewById(R.id.signSocailBottomTip)).setText(R.string.sign_social);
            ((ImageView) signFragment.getView().findViewById(R.id.signSocailBottomImage)).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Called by SignScrollView on stage changes: the arrow follows the stage and the menu is
     * rebuilt. The title is cleared at full_down and restored at full_up; any other stage leaves
     * the title as it is.
     */
    @Override
    public final void onStateChanged(String state) {
        signMode = state;
        signFragment.updateSocialArrow(signMode);
        invalidateOptionsMenu();
        if (signMode.equals("full_down")) {
            setActionBarTitle("");
        } else if (signMode.equals("full_up")) {
            setActionBarTitle(titleText);
        }
    }

}
