/*
 * Activity shell that gives its base class the activities layout, does no view setup, and returns
 * false from onRequestError without looking at the response.
 */
package com.solmero.lender.ui.account;

import android.os.Bundle;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.android.network.APIResponse;

public class AccountActivitiesActivity extends BaseFragmentActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activities_activity;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
	}

	@Override
	public boolean onRequestError(APIResponse response) {
		return false;
	}

}
