/*
 * Shows a plain introduction screen whose content comes from its layout; setup only sets the title
 * from a string resource.
 */
package com.solmero.lender.ui.browse;

import android.os.Bundle;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

public class PlanAppointIntroduceActivity extends BaseFragmentActivity {

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setTitle(R.string.plan_appoint_introduce_title);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_plan_appoint_introduce;
	}
}
