/*
 * Shows the current user's account screen (name, account id, VIP badge, verification states and
 * settings rows), and each row opens another screen or action from one click handler.
 * populateProfile reads the session user name and the cached UserProfile, and stores the phone and
 * ID-card flags that openPhoneBinding reads later. It also wires every clickable view to this
 * activity and registers it for broadcasts. Network work goes through sendRequest with callback
 * objects built around this activity. onResume refreshes the gesture-lock icon and sends the
 * avatar request again each time the screen returns.
 */
package com.solmero.lender.ui.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.android.widgets.RoundedImageView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.common.EventsUtils.EventClicks;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;
import com.solmero.lender.ui.settings.AboutDRCompanyActivity;
import com.solmero.lender.ui.settings.LanguageActivity;
import com.solmero.lender.ui.settings.SettingBindCallActivity;
import com.solmero.lender.ui.settings.SettingBindNewCallActivity;
import com.solmero.lender.ui.settings.protection.ProtectionListActivity;
import com.solmero.lender.ui.widget.SettingsItem;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.BroadcastHandler;
import unnamed.AvatarApi;
import unnamed.LogoutRequest;
import unnamed.AssetsRequest;
import unnamed.LogoutCallback;
import unnamed.UserInfoCallback;
import unnamed.ConfigCallback;
import unnamed.UrlBuilder;
import unnamed.BlurUtils;
import unnamed.Logger;
import com.solmero.android.util.extra.StringUtils;
import unnamed.SessionManager;

public class PersonalCenterActivity extends BaseFragmentActivity implements BroadcastHandler, View.OnClickListener {
    /**
     * The avatar is scaled to this width and height before blurring, with this blur radius; all
     * three go straight to BlurUtils.blur in setAvatarBackground.
     */
    private final int thumbWidth = 64;
    private final int thumbHeight = 36;
    private final int blurRadius = 3;

    /**
     * Badge drawables indexed by VIP level from 0 through 10; populateProfile caps higher levels
     * at the last entry.
     */
    private static final int[] vipLevelIcons = new int[] { R.drawable.ic_vip_level_0, R.drawable.ic_vip_level_1, R.drawable.ic_vip_level_2, R.drawable.ic_vip_level_3,
            R.drawable.ic_vip_level_4, R.drawable.ic_vip_level_5, R.drawable.ic_vip_level_6, R.drawable.ic_vip_level_7, R.drawable.ic_vip_level_8, R.drawable.ic_vip_level_9, R.drawable.ic_vip_level_10 };

    @Res(R.id.txtWelcome) private TextView txtWelcome;
    @Res(R.id.txtUserId) private TextView txtUserId;
    @Res(R.id.layoutAvatar) private View layoutAvatar;
    @Res(R.id.imgAvatar) private RoundedImageView imgAvatar;

    @Res(R.id.imgUserLevel) private ImageView imgUsetrLevel;

    @Res(R.id.siRealName) private SettingsItem siRealName;
    @Res(R.id.siBindIphone) private SettingsItem siBindIphone;
    @Res(R.id.siManagePassword) private SettingsItem siManagePassword;
    @Res(R.id.siAbout) private SettingsItem siAbout;
    @Res(R.id.layoutLanguage) private View layoutLanguage;
    @Res(R.id.siLanguage) private SettingsItem siLanguage;
    @Res(R.id.layoutLogout) private LinearLayout layoutLogout;
    @Res(R.id.siGesture) private SettingsItem siGesture;

	/**
	 * Cached by populateProfile so openPhoneBinding can pick its target screen without reading the
	 * profile again; both stay false until populateProfile runs.
	 */
	private boolean mobilePhoneVerified = false;
	private boolean hasIdCard = false;

    @SuppressWarnings("deprecation")
    private void setAvatarBackground(Bitmap bitmap) {
        Bitmap blurred = null;
        try {
        	// Blurs a 64x36 thumbnail with radius 3; an exception from blurring or from setting
        	// the background is only logged, and the previous background stays.
        	blurred = BlurUtils.blur(bitmap, thumbWidth, thumbHeight, blurRadius);
            BitmapDrawable bd = new BitmapDrawable(getResources(), blurred);
            // setBackground exists from API 16 (Jelly Bean); older devices need the deprecated
            // setBackgroundDrawable, which is why the warning is suppressed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                layoutAvatar.setBackground(bd);
            } else {
                layoutAvatar.setBackgroundDrawable(bd);
            }
        } catch (Exception e) {
            Logger.error("PersonalCenterActivity", e.toString());
        }
    }

    private void populateProfile() {
        final String username = SessionManager.getInstance().getUserName();
        final UserProfile profile = UserProfileUtils.getInstance().getProfile();
		mobilePhoneVerified = profile.isMobilePhoneVerified();
		// An empty ID-card string counts as no card on file.
		hasIdCard = !StringUtils.isEmpty(profile.getIdCard());

        // Every settings row, plus the avatar, its backdrop and the badge, reports to onClick,
        // which tells them apart by reference.
        siRealName.setOnClickListener(this);
        siBindIphone.setOnClickListener(this);
        siAbout.setOnClickListener(this);
        siLanguage.setOnClickListener(this);
        siManagePassword.setOnClickListener(this);
        layoutLogout.setOnClickListener(this);
        siGesture.setOnClickListener(this);
        layoutAvatar.setOnClickListener(this);
        imgAvatar.setOnClickListener(this);
        imgUsetrLevel.setOnClickListener(this);

        // Broadcasts arrive in onReceive, which reloads user info on login or on a balance change.
        registerBroadcastHandler(this, this);

        // The real-name row only shows whether a name is on file; the name itself is not shown on
        // this screen.
        if (TextUtils.isEmpty(profile.getRealName())) {
            siRealName.setDescription(getString(R.string.personal_realname_unverified));
        } else {
            siRealName.setDescription(getString(R.string.personal_realname_verified));
        }
        // A verified phone is shown in its masked form in place of a status label.
        if (!profile.isMobilePhoneVerified()) {
            siBindIphone.setDescription(getString(R.string.personal_phone_unbound));
        } else {
            siBindIphone.setDescription(profile.getMaskedPhone());
        }
        txtWelcome.setText(username);

        // personal_user_id is a format string that receives the account id.
        txtUserId.setText(getString(R.string.personal_user_id,
                profile.getAid()));
        // Clamps the level to the last index: level 14 gives min(10, 14) = 10 and shows
        // ic_vip_level_10, while level 3 shows ic_vip_level_3.
        int lvl = vipLevelIcons[Math.min(vipLevelIcons.length - 1, profile.getVipLevel())];
        imgUsetrLevel.setImageResource(lvl);
    }

    /**
     * Static accessors let code outside this class that holds the activity rerun populateProfile,
     * set the blurred backdrop or reach the private avatar view.
     */
    public static void refreshProfile(PersonalCenterActivity pc) {
        pc.populateProfile();
    }

    public static void applyAvatarBackground(PersonalCenterActivity pc, Bitmap bitmap) {
        pc.setAvatarBackground(bitmap);
    }

    public static RoundedImageView getImgAvatar(PersonalCenterActivity pc) {
        return pc.imgAvatar;
    }

    private void logout() {
    	// Shows the loading indicator, then sends the logout request; the reply goes to
    	// LogoutCallback, which is built with this activity.
    	showLoading();
		LogoutRequest reqUserInfo = new LogoutRequest();
        LogoutCallback callback = new LogoutCallback(this);
		sendRequest(reqUserInfo, callback);
    }

    private void openPhoneBinding() {
        Intent intent;
        // Uses the flag cached by populateProfile. A verified user goes to SettingBindCallActivity
        // with the masked number and whether an ID card is on file; anyone else goes to
        // SettingBindNewCallActivity.
        if (mobilePhoneVerified) {
            intent = new Intent(this, SettingBindCallActivity.class);
            intent.putExtra("callNumber", UserProfileUtils.getInstance().getProfile().getMaskedPhone());
            intent.putExtra("cardVerify", hasIdCard);
        } else {
			intent = new Intent(this, SettingBindNewCallActivity.class);
        }
		startActivity(intent);
	}

    private void requestUserInfo(){
        // user info.
        AssetsRequest reqUserInfo = new AssetsRequest();
        // Asks for fresh account data; the reply goes to UserInfoCallback, which holds this
        // activity.
        UserInfoCallback callback = new UserInfoCallback(this);
        sendRequest(reqUserInfo, callback);
    }

    private void fetchConfig() {
		ConfigCallback callback = new ConfigCallback(this);
        // Called from onResume, so the avatar request is sent again every time the screen becomes
        // visible.
        sendRequest(AvatarApi.avatarRequest(), callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the login and balance-update actions trigger a refresh; any other action is
        // ignored.
        if("solmero.com.action.LOGIN".equals(intent.getAction()) || "solmero.com.action.UPDATE_BALANCE".equals(intent.getAction())){
            requestUserInfo();
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
    	// Keeps the welcome text, which holds the user name, out of GrowingIO view tracking before
    	// populateProfile fills it.
    	GrowingIO.ignoredView(txtWelcome);
        populateProfile();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one onClick passes when it opens RealNameAuthenticationActivity.
		// On RESULT_OK the row switches to verified without waiting for a profile reload; any
		// other result leaves it unchanged.
		switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					siRealName.setDescription(getString(R.string.personal_realname_verified));
				}
			break;
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO agent before dispatching it.
		VdsAgent.onClick(this, v);
		// Read on each click so the real-name choice and the VIP URL use the current cached
		// profile.
		UserProfile profile = UserProfileUtils.getInstance().getProfile();
		// Views are matched by reference against the bound fields, so a click from a view not
		// listed here does nothing.
		if (v == siRealName) {
			// With no real name yet, this opens the authentication flow for a result (code 1,
			// handled in onActivityResult); otherwise it shows the stored details read-only.
			if (StringUtils.isEmpty(profile.getRealName())) {
				startActivityForResult(new Intent(this, RealNameAuthenticationActivity.class), 1);
			} else {
				openActivity(RealNameAuthShowActivity.class);
			}
		} else if (v == siBindIphone) {
			openPhoneBinding();
		} else if (v == layoutLogout) {
			logout();
		} else if (v == siAbout) {
			EventsUtils.trackClick(EventClicks.ABOUT);
			startActivity(new Intent(this, AboutDRCompanyActivity.class));
		} else if (v == siManagePassword) {
			// BlankActivity receives the layout to inflate and its title through extras; this
			// screen has no class of its own.
			Intent f = new Intent(this, BlankActivity.class);
			f.putExtra("layoutId", R.layout.layout_manage_password);
			f.putExtra("title", getString(R.string.setting_manage_password));
			startActivity(f);
		} else if (v == siGesture) {
			Intent in = new Intent(this, ProtectionListActivity.class);
			in.putExtra("nothing", true);
			// fromPage carries the simple class name, that is "PersonalCenterActivity".
			in.putExtra("fromPage", PersonalCenterActivity.class.getSimpleName());
			startActivity(in);
        } else if (v == layoutAvatar) {
            Intent intent = new Intent(this, PersonalDetailsActivity.class);
            startActivity(intent);
        } else if (v == imgAvatar) {
            Intent intent = new Intent(this, AvatarChangeActivity.class);
            startActivity(intent);
        } else if (v == imgUsetrLevel) {
            // The VIP page URL carries the user's level and bonus points as query parameters and
            // goes through UrlBuilder.build before it opens in WebViewActivity.
            WebViewActivity.start(this, UrlBuilder.build("https://forum.lending.example/home.php?mod=space&do=vip"
                + "&viplevel=" + profile.getVipLevel()
                + "&vippoint=" + profile.getBonusPoint()
                + "&from=mobileapp"), getString(R.string.personal_vip_title), false, false);
        } else if (v == siLanguage) {
            openActivity(LanguageActivity.class);
        }
	}

    @Override
    protected void onDestroy() {
		// Clears the logout row's listener before the base class tears down.
		layoutLogout.setOnClickListener(null);
        super.onDestroy();
    }

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume so the icon follows a protection setting changed on another
		// screen: green when enabled, grey otherwise.
		if (RequestUtils.isProtectionEnabled()) {
			siGesture.setImageIcon(R.drawable.green_round_btn_bg);
		} else {
			siGesture.setImageIcon(R.drawable.grey_round_btn_bg);
		}

		fetchConfig();
	}
}
