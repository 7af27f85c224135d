/*
 * Displays the real name and ID-card number from the cached profile as read-only text, and opens
 * the phone dialer on a fixed number when the contact row is tapped.
 */
package com.solmero.lender.ui.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 实名认证信息
 */
public class RealNameAuthShowActivity extends BaseFragmentActivity implements View.OnClickListener {
	@Res(R.id.txtRealName) private TextView txtRealName;
	@Res(R.id.txtIdNumber) private TextView txtIdNumber;
	@Res(R.id.layKefu) private View layKefu;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setTitle(getString(R.string.realname_info_title));

		// The values are read once during setup and are not refreshed on resume.
		UserProfile profile = UserProfileUtils.getInstance().getProfile();
		txtRealName.setText(profile.getRealName());
		txtIdNumber.setText(profile.getIdCard());
		layKefu.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_realname_auth_show;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()){
			case R.id.layKefu:
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call, so no call permission is needed.
				Intent intent = new Intent("android.intent.action.DIAL");
				intent.setData(Uri.parse("tel:" + "4000000000"));
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
