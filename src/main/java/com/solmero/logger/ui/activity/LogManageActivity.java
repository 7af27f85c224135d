/*
 * Shows log files on a screen with a side drawer. It inflates the navigation menu, builds one
 * LogManageFragment for the trace log directory and one for the continued log directory, and swaps
 * between them in the container when a drawer item is picked, with the trace fragment shown first.
 * The drawer toggle is created when content is set and synced after creation and on configuration
 * changes, and the Home button opens or closes the drawer.
 */
package com.solmero.logger.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;

import com.solmero.logger.R;
import com.solmero.logger.ui.fragment.LogManageFragment;
import com.solmero.logger.util.LogFiles;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 管理日志文件
 */
public class LogManageActivity extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener {

  private LogManageFragment continuedLogFragment; // 持续日志
  private LogManageFragment traceLogFragment; // Trace日志

  private ActionBarDrawerToggle drawerToggle;
  private NavigationView navigationView;
  private DrawerLayout drawerLayout;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.logger_activity_log_manage);
  }

  /**
   * Runs inside setContentView, so the views, the drawer toggle and both fragments exist before
   * onPostCreate and any menu callback read them.
   */
  @Override public void onContentChanged() {
    super.onContentChanged();
    drawerLayout = findViewById(R.id.drawer);
    navigationView = findViewById(R.id.navigation);
    navigationView.inflateMenu(R.menu.logger_menu_log_manage_navigation);
    navigationView.setNavigationItemSelectedListener(this);

    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 0, 0);
    drawerLayout.addDrawerListener(drawerToggle);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    continuedLogFragment =
        LogManageFragment.newInstance(this, LogFiles.getContinuedLogDir(this));
    traceLogFragment =
        LogManageFragment.newInstance(this, LogFiles.getTraceLogDir(this));

    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, traceLogFragment)
        .commit();
  }

  @Override public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Makes the toggle's indicator match whether the drawer is open, once any state restored in
    // onCreate has been applied.
    drawerToggle.syncState();
  }

  @Override @Instrumented public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    VdsAgent.onOptionsItemSelected(drawerToggle, item);
    boolean handled = true;
    // 点击Home键时打开或关闭抽屉
    if (item != null && item.getItemId() == android.R.id.home && drawerToggle.isDrawerIndicatorEnabled()) {
      // Lock modes are respected: a visible drawer closes unless it is locked open, and otherwise
      // it opens unless it is locked closed. With the drawer shut and LOCK_MODE_LOCKED_CLOSED set,
      // nothing moves, yet the click still counts as handled.
      int drawerLockMode = drawerLayout.getDrawerLockMode(Gravity.START);
      if (drawerLayout.isDrawerVisible(Gravity.START)
          && drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
        drawerLayout.closeDrawer(Gravity.START);
      } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
        drawerLayout.openDrawer(Gravity.START);
      }
      VdsAgent.handleClickResult(new Boolean(true));
    } else {
      // Any other item, a null item, or Home while the drawer indicator is disabled is left
      // unhandled.
      handled = false;
      VdsAgent.handleClickResult(new Boolean(false));
    }
    VdsAgent.handleClickResult(new Boolean(handled));
    return handled;
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    drawerToggle.onConfigurationChanged(newConfig);
  }

  @Override public boolean onNavigationItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Each branch reuses a fragment built in onContentChanged, and an unknown id leaves the
    // container as it is.
    if(R.id.traceLog == id){
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.container, traceLogFragment).commit();
    }else if(R.id.continuedLog == id){
      getSupportFragmentManager().beginTransaction().replace(R.id.container, continuedLogFragment)
          .commit();
    }
    // Returning false keeps the picked item from being shown as selected in the NavigationView,
    // and the drawer closes whichever item was chosen.
    drawerLayout.closeDrawer(Gravity.LEFT);
    return false;
  }
}
