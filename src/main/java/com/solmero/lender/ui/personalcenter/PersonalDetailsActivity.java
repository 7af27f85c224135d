/*
 * Shows the user's account id and VIP badge, with one row that opens the avatar-change screen and
 * another that opens the VIP page in a web view. onInit reads the cached profile once to fill in
 * the id and the badge. onResume sends the avatar request every time the screen returns, and the
 * reply is handled by AvatarInfoCallback, which is built around this activity.
 */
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

public class PersonalDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Snapshot taken in onInit; onClick reads the profile again and does not use this field.
	 */
	private UserProfile profile;
	private static final int[] vipLevelIcons = new int[]{R.drawable.ic_vip_level_0, R.drawable.ic_vip_level_1, R.drawable.ic_vip_level_2, R.drawable.ic_vip_level_3,
			R.drawable.ic_vip_level_4, R.drawable.ic_vip_level_5, R.drawable.ic_vip_level_6, R.drawable.ic_vip_level_7, R.drawable.ic_vip_level_8, R.drawable.ic_vip_level_9, R.drawable.ic_vip_level_10};
	@Res(R.id.userIDshow) private TextView userIDshow;
	@Res(R.id.layChangeAvatar) private View layChangeAvatar;
	@Res(R.id.imgAvatar) private RoundedImageView imgAvatar;

	@Res(R.id.layUserLevel) private View layUserLevel;
	@Res(R.id.imgUserLevel) private ImageView imgUserLevel;

	/**
	 * Lets code outside the class that is given the activity reach the private avatar view.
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
		setTitle(getString(R.string.personal_details_title));

    	profile = UserProfileUtils.getInstance().getProfile();

		userIDshow.setText(String.valueOf(profile.getAid()));

		layChangeAvatar.setOnClickListener(this);

		// Same clamp as the personal centre: any level above 10 shows the last badge, so level 12
		// gives min(10, 12) = 10.
		int lvl = vipLevelIcons[Math.min(vipLevelIcons.length-1, profile.getVipLevel())];
		imgUserLevel.setImageResource(lvl);
		layUserLevel.setOnClickListener(this);

	}

	@Override
	public boolean onNavigationClick() {
		// onBackPressed already finishes the activity before the base navigation handling runs.
		onBackPressed();
		return super.onNavigationClick();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_personal_details;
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
		// Dispatches on view id; only the two rows given this listener in onInit can reach here.
		switch (v.getId()){
			case R.id.layChangeAvatar:
				startActivity(new Intent(this, AvatarChangeActivity.class));
				break;

			case R.id.layUserLevel:
				// This local variable hides the field, so the VIP URL is built from the level and
				// bonus points read at click time.
				UserProfile profile = UserProfileUtils.getInstance().getProfile();
				WebViewActivity.start(this, UrlBuilder.build("https://forum.lending.example/home.php?mod=space&do=vip"
						+ "&viplevel=" + profile.getVipLevel()
						+ "&vippoint=" + profile.getBonusPoint()
						+ "&from=mobileapp"), getString(R.string.personal_vip_title), false, false);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		// The back key finishes the activity here, and the event still passes to the base class.
		if (KeyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(KeyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so avatar data is requested again after
		// returning from AvatarChangeActivity.
		loadData();
	}
}
