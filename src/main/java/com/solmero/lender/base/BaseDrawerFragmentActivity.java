package com.solmero.lender.base;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

import com.solmero.lender.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.DrawerPostTask;
import unnamed.DrawerToggle;

/**
 * Activity whose layout holds a navigation drawer on the start edge, opened and closed from the
 * action bar home button.
 */
public class BaseDrawerFragmentActivity extends BaseFragmentActivity {
	private View drawerContainer;

	private ActionBarDrawerToggle drawerToggle;

	private DrawerLayout drawerLayout;

	/**
	 * Static access to the private toggle; it is null until initContent has run.
	 */
	public static ActionBarDrawerToggle getDrawerToggle(BaseDrawerFragmentActivity activity) {
		return activity.drawerToggle;
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		drawerContainer = findViewByIdTyped(R.id.left_drawer);
		drawerLayout = findViewByIdTyped(R.id.drawer_layout);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
		drawerToggle = new DrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);

		// Posted, so DrawerPostTask runs on the UI thread after initContent has returned.
		drawerLayout.post(new DrawerPostTask(this));

		// Set the drawer toggle as the DrawerListener
		drawerLayout.setDrawerListener(drawerToggle);
	}

	public DrawerLayout getDrawerLayout() {
		return drawerLayout;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.base_hook_nav_layout;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// drawerToggle is created in initContent, so this relies on that having completed.
		super.onConfigurationChanged(newConfig);

		// Pass any configuration change to the drawer toggles
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	@Instrumented
	public boolean onOptionsItemSelected(MenuItem item) {
		// Recorded for analytics before the toggle can consume the event.
		VdsAgent.onOptionsItemSelected(this, item);
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
