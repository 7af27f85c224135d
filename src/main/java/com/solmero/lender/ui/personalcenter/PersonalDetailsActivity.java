package com.solmero.lender.ui.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.android.widgets.RoundedImageView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AvatarApi;
import unnamed.AvatarInfoCallback;
import unnamed.UrlBuilder;

/**
 * Details screen with user ID, VIP level and the avatar change entry. Avatar info is requested
 * again on every resume, so it is current after returning from other screens.
 */
public class PersonalDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
	private UserProfile profile;
	private static final int[] vipLevelIcons = new int[]{2130837865, 2130837866, 2130837867, 2130837868,
			2130837869, 2130837870, 2130837871, 2130837872, 2130837873, 2130837874, 2130837875};
	@Res(R.id.userIDshow) private TextView userIDshow;
	@Res(R.id.layChangeAvatar) private View layChangeAvatar;
	@Res(R.id.imgAvatar) private RoundedImageView imgAvatar;

	@Res(R.id.layUserLevel) private View layUserLevel;
	@Res(R.id.imgUserLevel) private ImageView imgUserLevel;

	/**
	 * Static access point for callers outside this class.
	 */
	public static RoundedImageView getImgAvatar(PersonalDetailsActivity pc) {
		return pc.imgAvatar;
	}

	private void loadData() {
		AvatarInfoCallback callback = new AvatarInfoCallback(this);
		sendRequest(AvatarApi.avatarRequest(), callback);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setTitle(getString(2131034911));

    	profile = UserProfileUtils.getInstance().getProfile();

		userIDshow.setText(String.valueOf(profile.getAid()));

		layChangeAvatar.setOnClickListener(this);

		// Clamps only at the top, so level 15 shows index 10. A negative level makes the lookup
		// throw.
		int lvl = vipLevelIcons[Math.min(vipLevelIcons.length-1, profile.getVipLevel())];
		imgUserLevel.setImageResource(lvl);
		layUserLevel.setOnClickListener(this);

	}

	@Override
	public boolean onNavigationClick() {
		onBackPressed();
		return super.onNavigationClick();
	}

	@Override
	protected int getLayoutId() {
		return 2130903129;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()){
			case R.id.layChangeAvatar:
				startActivity(new Intent(this, AvatarChangeActivity.class));
				break;

			case R.id.layUserLevel:
				// Read again at click time instead of using the field set in onInit, so the link
				// carries current level and points.
				UserProfile profile = UserProfileUtils.getInstance().getProfile();
				WebViewActivity.start(this, UrlBuilder.build("http://forum.lending.example/home.php?mod=space&do=vip"
						+ "&viplevel=" + profile.getVipLevel()
						+ "&vippoint=" + profile.getBonusPoint()
						+ "&from=mobileapp"), getString(2131034149), false, false);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		if (KeyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes the screen here and still passes the event on to super.
			finish();
		}
		return super.onKeyDown(KeyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}
}
