/*
 * Drawer menu that shows the user header (welcome text, ID, avatar, VIP badge, unread-message
 * icon) and swaps the main content pages inside R.id.content_frame. Checking a radio button in
 * rgMenu reads the button's tag as a MainPages name, switches to that page, closes the drawer and
 * moves the bold, yellow-tinted highlight from the old entry to the new one. switchPage keeps one
 * page showing by hiding the others and adding or showing the target, and records its tag in
 * currentPageTag, which is also written to the saved instance state. Login, logout, profile and
 * invest-event broadcasts refresh the header, the unread count or the invest quota, and logout
 * also drops the login-only pages.
 */
package com.solmero.lender.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.android.widgets.RoundedImageView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseDrawerFragmentActivity;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.AccountNewPageFragment;
import com.solmero.lender.ui.account.transactionhistory.TransactionHistoryPagerFragment;
import com.solmero.lender.ui.browse.BrowseNotesPageFragment;
import com.solmero.lender.ui.forum.ForumWebViewActivity;
import com.solmero.lender.ui.main.MainPages;
import com.solmero.lender.ui.mynotes.MyNotesPageFragment;
import com.solmero.lender.ui.myplans.MyPlansPageFragment;
import com.solmero.lender.ui.news.NewsCenterPageFragment;
import com.solmero.lender.ui.personalcenter.PersonalCenterActivity;
import com.solmero.lender.ui.settings.SettingsPageFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.BroadcastHandler;
import unnamed.DeviceState;
import unnamed.UnreadCountCallback;
import unnamed.InvestQuotaCallback;
import unnamed.UnreadMessagesRequest;
import unnamed.AssetsRequest;
import unnamed.UrlBuilder;
import com.solmero.android.util.extra.StringUtils;
import unnamed.SessionManager;

public class MainMenuFragment extends BaseFragment implements BroadcastHandler, View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {

  /**
   * Badge drawables indexed by VIP level: index 0 is the partner badge, and updateUserInfo clamps
   * levels above 10 to the last entry.
   */
  private static final int[] vipIcons =
      new int[] {R.drawable.vip_partner, R.drawable.vip_1, R.drawable.vip_2, R.drawable.vip_3,
          R.drawable.vip_4, R.drawable.vip_5, R.drawable.vip_6, R.drawable.vip_7, R.drawable.vip_8,
          R.drawable.vip_9, R.drawable.vip_10};

  /**
   * MainPages name of the page last committed by switchPage; null until the first switch. It both
   * stops repeated switches to the same page and finds the page to hide.
   */
  private String currentPageTag;

  @Res(R.id.img_unread)
  private ImageView imgUnread;

  @Res(R.id.view_avatar)
  private View layoutAvatar;

  @Res(R.id.rdg_menu)
  private RadioGroup rgMenu;

  @Res(R.id.txt_welcome)
  private TextView txtWelcome;

  @Res(R.id.img_avatar)
  private RoundedImageView imgAvatar;

  @Res(R.id.txt_userid)
  private TextView txtUserId;

  @Res(R.id.img_vip)
  private ImageView imgVip;

  /**
   * Menu entry that currently carries the highlight, kept so the next selection can restore its
   * normal typeface.
   */
  private TextView selectedTab;

  /**
   * Left compound drawable of selectedTab, kept so its yellow tint can be cleared when another
   * entry is chosen.
   */
  private Drawable selectedTabIcon;

  public MainMenuFragment() {
    // Required so onCreateOptionsMenu is called, which is where the title is set.
    super.setHasOptionsMenu(true);
  }

  /**
   * Queues a hide for every MainPages page except target that the base activity finds under its
   * enum name and that is currently added; nothing takes effect until the caller commits.
   */
  private void hideOtherPages(final FragmentManager fm, final FragmentTransaction transaction,
      final MainPages target) {
    final MainPages[] items = MainPages.values();
    for (final MainPages page : items) {
      if (page != target) {
        final Fragment fragment = getBaseActivity().findFragmentByTag2(page.name());
        if (fragment != null && fragment.isAdded()) {
          transaction.hide(fragment);
        }
      }
    }
  }

  /**
   * Remove page.
   * 
   * @param transaction transaction.
   * @param target target.
   */
  private void removePage(final FragmentTransaction transaction, final MainPages target) {
    // Only queues the removal; the fragment stays until the caller commits the transaction.
    final BaseFragment fragment = getBaseActivity().findFragmentByTag2(target.name());
    if (fragment != null) {
      transaction.remove(fragment);
    }
  }

  /**
   * Reuses the fragment already registered under the page's enum name, otherwise builds a new one
   * for that page; either way it is marked visible for the base class. New fragments are not
   * retained across configuration changes.
   */
  private Fragment getPageFragment(final MainPages page) {
    BaseFragment fragment = findFragment(page.name());
    if (fragment != null) {
      fragment.setPageVisible(true);
    } else {
      switch (page) {
        case BrowseNotesPage:
          fragment = new BrowseNotesPageFragment();
          break;
        case NewsCenterPage:
          fragment = new NewsCenterPageFragment();
          break;
        case AccountDetailsPage:
          fragment = new AccountNewPageFragment();
          break;
        case MyPlansPage:
          fragment = new MyPlansPageFragment();
          break;
        case MyNotesPage:
          fragment = new MyNotesPageFragment();
          break;
        case TransactionHistoryPage:
          fragment = new TransactionHistoryPagerFragment();
          break;
        case SettingsPage:
          fragment = new SettingsPageFragment();
          break;
        default:
          break;
      }
      fragment.setPageVisible(true);
      fragment.setRetainInstance(false);
    }
    return fragment;
  }

  private void initDefaultTab() {
    // Tints are cleared on every menu icon first, so after this only the browse notes entry stays
    // highlighted.
    clearTabIconFilters();
    // Show the browse notes page by default
    switchPage(MainPages.BrowseNotesPage);
    // Set color to current button
    selectedTab = ((TextView) findView(R.id.menu_browse_notes));
    // getCompoundDrawables returns left, top, right, bottom; index 0 is the left icon, and the
    // bold text and tint are applied only when the entry has one.
    selectedTabIcon = selectedTab.getCompoundDrawables()[0];
    if (selectedTabIcon != null) {
      selectedTab.setTypeface(Typeface.DEFAULT_BOLD);
      selectedTabIcon.setColorFilter(getResources().getColor(R.color.colorYellow),
          PorterDuff.Mode.SRC_IN);
    }
  }

  /**
   * Removes the tint from the left icon of each menu entry, including the forum button, which does
   * not map to a page.
   */
  private void clearTabIconFilters() {
    int[] tabIds = new int[] {R.id.menu_browse_notes, R.id.menu_calendar, R.id.menu_account_details, R.id.menu_my_notes,
        R.id.menu_my_plans, R.id.button_forum, R.id.menu_settings};
    for (int id : tabIds) {
      TextView tab1 = (TextView) findView(id);
      Drawable icon1 = tab1.getCompoundDrawables()[0];
      icon1.setColorFilter(null);
    }
  }

  @Override
  protected void onInitView(final Bundle savedInstanceState) {
    // =====> Init Control
    rgMenu.setOnCheckedChangeListener(this);
    // =====> Init data
    // Set login account info
    updateUserInfo();
    // =====> Register listener
    registerBroadcastHandler(this, this);
    // Init default value
    initDefaultTab();
    // Init view
    imgAvatar.setBackgroundColor(Color.WHITE);
    // =====> Add listener
    layoutAvatar.setOnClickListener(this);
    imgUnread.setOnClickListener(this);
    findView(R.id.button_forum).setOnClickListener(this);
    findView(R.id.button_mall).setOnClickListener(this);
    findView(R.id.button_social_news).setOnClickListener(this);
  }

  /**
   * Switch working pages.
   * 
   * @param page Page to switch.
   */
  public void switchPage(final MainPages page) {
    // The page is already the current one, possibly with its add still pending.
    if (page.name().equals(currentPageTag)) {
      return;
    }
    final FragmentTransaction fragmentTransaction =
        getActivity().getSupportFragmentManager().beginTransaction();
    final FragmentManager fm = getActivity().getSupportFragmentManager();

    // Everything goes into one transaction: hide all other pages, hide the previous page by its
    // tag, then add or show the target. Example: the first switch from BrowseNotesPage to
    // MyNotesPage hides the browse page, creates MyNotesPageFragment, adds it under the tag
    // "MyNotesPage" and sets currentPageTag to that name.
    this.hideOtherPages(fm, fragmentTransaction, page);
    if (currentPageTag != null) {
      final Fragment lastPageFrag = fm.findFragmentByTag(this.currentPageTag);
      if (lastPageFrag != null) {
        fragmentTransaction.hide(lastPageFrag);
      }
    }
    final Fragment currentTabFrag = this.getPageFragment(page);
    // New fragments are added to content_frame under their enum name, so later lookups by
    // page.name() find them; fragments that are already added are only shown again.
    if (!currentTabFrag.isAdded()) {
      fragmentTransaction.add(R.id.content_frame, currentTabFrag, page.name());
    } else {
      fragmentTransaction.show(currentTabFrag);
    }
    // commitAllowingStateLoss does not throw after the activity has saved its state, and the
    // commit runs later on the main thread, which is why currentPageTag is updated right away.
    fragmentTransaction.commitAllowingStateLoss();
    this.currentPageTag = page.name();
  }

  /**
   * Refresh unread message count.
   */
  private void refreshUnreadCount() {
    // When logged in, the count is fetched and the callback gets this fragment, so it can reach
    // the icon through getUnreadView. When logged out, the icon is hidden directly.
    if (SessionManager.getInstance().isLoggedIn()) {
      sendRequest(new UnreadMessagesRequest(), new UnreadCountCallback(this));
    } else {
      imgUnread.setVisibility(View.GONE);
    }
  }

  /**
   * Switches to browse notes first, so that none of the pages removed next is the current one.
   * Their next visit goes through getPageFragment and builds fresh fragments.
   */
  private void resetPagesOnLogout() {
    // Go back to the browse notes page.
    this.switchPage(MainPages.BrowseNotesPage);
    // Remove some pages
    final FragmentManager fm = getBaseActivity().getSupportFragmentManager();
    final FragmentTransaction transaction = fm.beginTransaction();
    removePage(transaction, MainPages.AccountDetailsPage);
    removePage(transaction, MainPages.MyNotesPage);
    removePage(transaction, MainPages.MyPlansPage);
    transaction.commitAllowingStateLoss();
  }

  /**
   * Refresh invest quota.
   */
  private void refreshInvestQuota() {
    final AssetsRequest request = new AssetsRequest();
    // The callback receives this fragment, as with the unread count request.
    sendRequest(request, new InvestQuotaCallback(this));
  }

  /**
   * Update user information.
   */
  public void updateUserInfo() {
    // When logged out, the three login-only entries are hidden, browse notes is checked, and the
    // header returns to the login prompt and default avatar. When logged in, the header is filled
    // from the session and the current profile.
    final boolean isLogined = SessionManager.getInstance().isLoggedIn();
    // Menu items only available after login
    final int visibility = isLogined ? View.VISIBLE : View.GONE;
    findView(R.id.menu_account_details).setVisibility(visibility);
    findView(R.id.menu_my_notes).setVisibility(visibility);
    findView(R.id.menu_my_plans).setVisibility(visibility);
    if (visibility == View.GONE) {
      rgMenu.check(R.id.menu_browse_notes);
      txtWelcome.setText(getString(R.string.welcome_login));
      imgVip.setVisibility(View.GONE);
      txtUserId.setVisibility(View.GONE);
      imgAvatar.setImageResource(R.drawable.icon_person);
    } else {
      String fullName = SessionManager.getInstance().getDisplayName();
      UserProfile profile = UserProfileUtils.getInstance().getCurrentProfile();
      // With a profile whose real name is empty, the masked phone number replaces the session
      // display name. With no profile, the display name is kept.
      if (profile != null && StringUtils.isEmpty(profile.getRealName())) {
        fullName = UserProfileUtils.getInstance().getCurrentProfile().getMaskedPhone();
      }
      final String welcomeTxt = getString(R.string.welcome_back, fullName);
      txtWelcome.setText(welcomeTxt);
      if (profile != null) {
        txtUserId.setVisibility(View.VISIBLE);
        imgVip.setVisibility(View.VISIBLE);
        // The ID line is the user_id string followed directly by the profile's aid.
        txtUserId.setText(getString(R.string.user_id) + profile.getAid());
        imgAvatar.setImageUrl(profile.getProfilePictureURL(), R.drawable.icon_person);
        // Example: VIP level 3 gives vip_3; level 14 gives min(10, 14) = 10, so vip_10.
        int vipIcon = vipIcons[Math.min(vipIcons.length - 1, profile.getVipLevel())];
        imgVip.setImageResource(vipIcon);
        // The level-0 partner badge is shown only while DeviceState.isActive() is true.
        if ((profile.getVipLevel() == 0) && !DeviceState.isActive()) {
          imgVip.setVisibility(View.GONE);
        }
      } else {
        txtUserId.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onReceive(final Context context, Intent intent) {
    // Each action is checked on its own, so a logout both refreshes the header and unread state
    // and resets the pages.
    if ("solmero.com.action.LOGIN".equals(intent.getAction())
        || "solmero.com.action.LOGOUT".equals(intent.getAction())) {
      updateUserInfo();
      refreshUnreadCount();
    }
    if (intent.getAction().equals("solmero.com.action.LOGOUT")) {
      resetPagesOnLogout();
    }
    // An invest-event broadcast refreshes the quota unless its "event" extra is exactly the invest
    // quota URI.
    if ("solmero.com.action.UPDATE_INVEST_EVENT".equals(intent.getAction())
        && !"dr://solmero.com/invest_quota".equals(intent.getStringExtra("event"))) {
      refreshInvestQuota();
    }
    if ("solmero.com.action.UPDATE_PROFILE".equals(intent.getAction())) {
      updateUserInfo();
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_main_menu;
  }

  @Override
  protected void onPageResume() {
    super.onPageResume();
    // The unread count is fetched again on every page resume, so the icon follows messages read on
    // other screens.
    this.refreshUnreadCount();
  }

  @Override
  @Instrumented
  public void onCheckedChanged(final RadioGroup group, final int checkedId) {
    VdsAgent.onCheckedChanged(this, group, checkedId);
    // The checked button's tag must be the name of a MainPages constant, because valueOf throws
    // for any other text. A button with no tag changes neither the page nor the highlight.
    final Object tag = findView(checkedId).getTag();
    if (tag != null) {
      final MainPages page = MainPages.valueOf(tag.toString());
      if (page != null) {
        switchPage(page);
        EventsUtils.trackPage(page);
      }
      // Close drawer
      final DrawerLayout drawer = ((BaseDrawerFragmentActivity) getActivity()).getDrawerLayout();
      if (drawer != null) {
        drawer.closeDrawers();
      }
      // Change the color of 'Selected' tab icon
      if (selectedTab != null) {
        // Clears the tint and bold text of the previously highlighted entry before the new one
        // takes them.
        selectedTabIcon.setColorFilter(null);
        selectedTab.setTypeface(Typeface.DEFAULT);
      }
      selectedTab = ((TextView) findView(checkedId));
      selectedTabIcon = selectedTab.getCompoundDrawables()[0];
      if (selectedTabIcon != null) {
        selectedTab.setTypeface(Typeface.DEFAULT_BOLD);
        selectedTabIcon.setColorFilter(getResources().getColor(R.color.colorYellow),
            PorterDuff.Mode.SRC_IN);
      }
    }
  }

  @Override
  @Instrumented
  public void onClick(final View view) {
    VdsAgent.onClick(this, view);
    // A tap on the avatar opens the login screen and closes the drawer when logged out, or opens
    // the personal center when logged in.
    if (view == layoutAvatar) {
      final boolean isLogined = SessionManager.getInstance().isLoggedIn();
      if (!isLogined) {
        final Intent loginIntent = new Intent(getActivity(), AccountLoginActivity.class);
        startActivity(loginIntent);
        // Close drawer
        final DrawerLayout drawer = ((BaseDrawerFragmentActivity) getActivity()).getDrawerLayout();
        if (drawer != null) {
          drawer.closeDrawers();
        }
      } else {
        openActivity(PersonalCenterActivity.class);
      }
    } else if (view.getId() == R.id.button_forum) {
      EventsUtils.trackClick(EventsUtils.EventClicks.FORUM);
      // The forum, mall and social news buttons each log a click event and then open
      // ForumWebViewActivity with a built URL and a title.
      ForumWebViewActivity.start(getActivity(),
          UrlBuilder.build("https://forum.p2p.example"),
          getString(R.string.forum), true);
    } else if (view.getId() == R.id.button_mall) {
      EventsUtils.trackClick(EventsUtils.EventClicks.MALL);
      ForumWebViewActivity.start(getActivity(),
          UrlBuilder.build("https://store.p2p.example"),
          getString(R.string.mall), true);
    } else if (view.getId() == R.id.button_social_news) {
      EventsUtils.trackClick(EventsUtils.EventClicks.SOCIAL_NEWS);
      ForumWebViewActivity.start(getActivity(),
          UrlBuilder.build("https://read.p2p.example"),
          getString(R.string.social_news), true);
    } else if (view == imgUnread) {
      // BlankActivity is told which layout to show through the "layoutId" extra, here the message
      // center.
      Intent intent = new Intent(getBaseActivity(), BlankActivity.class);
      intent.putExtra("layoutId",
          R.layout.fragment_message_center);
      startActivity(intent);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The title is set before the superclass builds the menu.
    setTitleRes(R.string.txt_string_app_name);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Stores the current page tag under "lastFragmentTag".
    outState.putString("lastFragmentTag", currentPageTag);
    super.onSaveInstanceState(outState);
  }

  /** Lets the unread count callback show or hide the message icon. */
  public static ImageView getUnreadView(MainMenuFragment fragment) {
    // Static accessor for the unread icon, so the unread count callback can show or hide it.
    return fragment.imgUnread;
  }
}
