/*
 * Hosts the four main tabs in R.id.content_frame and switches them when a radio button in rgTabs
 * is checked. Each button's tag names a MainTab. switchTab detaches the previous tab's fragment
 * and adds, attaches or shows the chosen one under the enum name, then records that name in
 * currentTab, which is saved under "lastTab" and used to restore the tab. Choosing Mine while
 * logged out goes back to the previous tab and starts login for a result, and a successful login
 * then selects Mine. Broadcasts can switch tabs by name or return to HomePage on logout.
 */
package com.solmero.lender.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.BroadcastHandler;
import unnamed.RequestCodes;
import unnamed.AnalyticsTracker;
import unnamed.SwitchTabTask;
import unnamed.Logger;
import unnamed.SessionManager;

public class MainTabFragment extends BaseFragment implements BroadcastHandler,
                                                             RadioGroup.OnCheckedChangeListener {

  /**
   * Taken once per class load from RequestCodes, so onActivityResult can tell this fragment's
   * login request apart from other results.
   */
  private static final int loginRequestCode = RequestCodes.nextCode();

  private final String tabStateKey = "lastTab";

  @Res(R.id.rg_tabs)
  private RadioGroup rgTabs;

  private String currentTab;

  public MainTabFragment() {
    super.setHasOptionsMenu(true);
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    if (intent != null && intent.getAction() != null) {
      if (intent.getAction().equals("com.solmero.lender.SWITCH_MAIN_TAB")) {
        try {
          // The "event" extra must be a MainTab name; a missing or unknown name throws in valueOf
          // and is logged. The switch is posted to rgTabs, so it runs later on the UI thread.
          MainTab tab = MainTab.valueOf(intent.getStringExtra("event"));
          rgTabs.post(new SwitchTabTask(this, tab));
        } catch (Exception e) {
          Logger.error("MainTabFragment.onReceive", e.getMessage(), e);
        }
      } else if (intent.getAction().equals("solmero.com.action.LOGOUT")) {
        // Clicking the HomePage radio button checks it, so the switch goes through
        // onCheckedChanged like a user tap.
        findView(MainTab.HomePage.getId()).performClick();
      }
    }
  }

  @Override
  protected void onInitView(final Bundle savedInstanceState) {
    // =====> Init Control
    if (currentTab == null && savedInstanceState != null) {
      // Because currentTab already holds the saved name, the click on that tab below reaches
      // switchTab, which returns early and leaves the fragments the framework restored as they
      // are.
      currentTab = savedInstanceState.getString(tabStateKey);
    }
    // =====> Register receiver
    registerBroadcastHandler(this, this);
    // The listener must be in place before the performClick calls, or those clicks would not reach
    // switchTab.
    rgTabs.setOnCheckedChangeListener(this);
    if (savedInstanceState == null || savedInstanceState.getString(tabStateKey) == null) {
      findView(MainTab.HomePage.getId()).performClick();
    } else {
      currentTab = savedInstanceState.getString(tabStateKey);
      if (currentTab != null) {
        findView(MainTab.valueOf(currentTab).getId()).performClick();
      }
    }
    // Register receiver
    registerBroadcastHandler(this, this);
  }

  /**
   * Switch tabs.
   * 
   * @param tab Tab type.
   */
  public void switchTab(final MainTab tab) {
    // Example: the first switch from HomePage to Discovery detaches the home fragment, creates
    // MainFragmentDiscover, adds it under the tag "Discovery", shows it and sets currentTab to
    // "Discovery". Switching back finds the home fragment by its tag, re-attaches it and shows it.
    if (tab != null && !tab.name().equals(this.currentTab)) {
      final FragmentManager fm = getActivity().getSupportFragmentManager();
      final FragmentTransaction transaction = fm.beginTransaction();
      // Detach last tab's fragment
      final Fragment lastTabFragment = findFragment(currentTab);
      if (lastTabFragment != null && !lastTabFragment.isDetached()) {
        transaction.detach(lastTabFragment);
      }

      BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(tab.name());
      if (fragment == null) {
        switch (tab) {
          case HomePage:
            fragment = new MainFragmentHomepage();
            break;
          case Financing:
            fragment = new MainFragmentFinancing();
            break;
          case Discovery:
            fragment = new MainFragmentDiscover();
            break;
          case Mine:
            fragment = new MainFragmentMine();
            break;
          default:
            break;
        }
        // A page view is recorded only when the tab's fragment is newly created, not when an
        // existing one is shown again.
        AnalyticsTracker.trackPageView(getActivity(), fragment);
      }
      fragment.setPageVisible(true);
      if (!fragment.isAdded()) {
        transaction.add(R.id.content_frame, fragment, tab.name());
      }
      // A fragment detached by an earlier switch is attached again so its view is rebuilt.
      if (fragment.isDetached()) {
        transaction.attach(fragment);
      }
      transaction.show(fragment).commitAllowingStateLoss();

      // Set current tab
      this.currentTab = tab.name();
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_tabs;
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Only a successful login started by this fragment selects Mine. The user is now logged in, so
    // onCheckedChanged lets the switch through.
    if (requestCode == loginRequestCode && resultCode == AccountLoginActivity.LOGIN_RESULT) {
      findView(MainTab.Mine.getId()).performClick();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  @Instrumented
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    VdsAgent.onCheckedChanged(this, group, checkedId);
    MainTab tab = MainTab.valueOf(findView(checkedId).getTag().toString());
    // The guard applies only once a tab has been shown. Clicking the previous tab re-enters this
    // method, and switchTab ignores that click because the tab is already current. Login is then
    // started for a result.
    if (tab == MainTab.Mine && !SessionManager.getInstance().isLoggedIn() && currentTab != null) {
      findView(MainTab.valueOf(currentTab).getId()).performClick();
      Intent loginIntent = new Intent(getActivity(), AccountLoginActivity.class);
      this.startActivityForResult(loginIntent, loginRequestCode);
      return;
    }
    switchTab(tab);
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    // Saves the current tab name so onInitView or onViewStateRestored can select it again.
    outState.putString(tabStateKey, currentTab);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // This runs only while currentTab is still unset; it restores the saved tab by clicking its
    // button.
    if (currentTab == null && savedInstanceState != null) {
      currentTab = savedInstanceState.getString(tabStateKey);
      if (currentTab != null) {
        findView(MainTab.valueOf(currentTab).getId()).performClick();
      }
    }
  }
}
