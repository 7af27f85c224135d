/*
 * Shows a fixed screen with a title and an up arrow, and adds a single action-bar item that opens
 * the withdrawal-instructions web page through RouteNavigator. Every menu selection is reported to
 * the VdsAgent instrumentation, with the same handled flag the method returns.
 */
package com.solmero.lender.ui.presentation.wallet.withdraw;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * @Description：不能提现界面
 */

public class UnAvailableCashActivity extends AppActivity {
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_empty_layout);
		setTitle(R.string.withdraw_empty_activity_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.withdraw_explanation_menu, menu);

		MenuItem myMenuItem = menu.findItem(R.id.actionbar_help);
		// Replaces the item's title from the inflated menu with this screen's own string.
		myMenuItem.setTitle(getString(R.string.withdraw_explanation_title));
		return super.onCreateOptionsMenu(menu);
	}

	@Override @Instrumented public boolean onOptionsItemSelected(MenuItem item) {
		VdsAgent.onOptionsItemSelected(this, item);
		if (item.getItemId() == R.id.actionbar_help) {
			//跳转H5页面
			RouteNavigator.navigate(UnAvailableCashActivity.this,
					AppConfigurator.getWwwEnvironment().buildUrl("/mkt/Withdrawal-instructions/index.html"), null);
			// The instrumentation is told the click was handled, which matches the true returned
			// next.
			VdsAgent.handleClickResult(new Boolean(true));
			return true;
		}
		// Any other item, such as the up arrow, goes to the superclass, and its result is passed
		// to VdsAgent and then returned.
		boolean handled = super.onOptionsItemSelected(item);
		VdsAgent.handleClickResult(new Boolean(handled));
		return handled;
	}
}
