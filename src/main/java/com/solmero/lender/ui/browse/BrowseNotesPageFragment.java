/*
 * Hosts the lending browse page: a header with the user's balance, a bonus icon and a rotating
 * announcement strip, above three list tabs held as child fragments. Login, logout and
 * balance-update broadcasts decide what the header shows. Balance, announcement and promotion
 * requests pass their results back through the static accessors at the bottom. Switching tabs
 * hides the previous child fragment by its tag and shows the chosen one, creating it if needed,
 * then hands its list to the scrolling root layout. View setup clicks the first tab, so a list is
 * shown before the user touches anything.
 */
package com.solmero.lender.ui.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.common.widget.TouchScrollLinearLayout;
import com.solmero.lender.net.api.content.GetPromotionActiviesContentItems;
import com.solmero.lender.v3.net.api_v2.content.AnnounceContent;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.hb.BonusWebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import unnamed.AnnouncementCallback;
import unnamed.AnnouncementClickListener;
import unnamed.AnnouncementRequest;
import unnamed.BalanceCallback;
import unnamed.BalanceRequest;
import unnamed.BroadcastHandler;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import unnamed.PageTrack;
import unnamed.PromotionCallback;
import unnamed.PromotionRequest;
import unnamed.SessionManager;

/**
 * 投借子页面.
 */
@PageTrack(value = "BrowseNotesPageFragment")
public class BrowseNotesPageFragment extends BaseFragment implements BroadcastHandler,
View.OnClickListener, RadioGroup.OnCheckedChangeListener {

  @Res(R.id.img_hb_icon)
  public NetImageView imgHbIcon;
  @Res(R.id.txt_balance)
  private TextView txtBalance;
  @Res(R.id.notes_remind_layout)
  private View layoutSysMsg;
  @Res(R.id.sys_msg_flipper)
  private ViewFlipper flipperSysMsg;
  private RadioGroup tabGroup;
  /**
   * Formatted into the balance label by the broadcast handler; it is public and is not assigned
   * inside this class.
   */
  public double balance;

  private long lastRefreshTime;
  /**
   * Time of the last announcement request, in milliseconds, used to keep announcement requests at
   * least five minutes apart.
   */
  private long lastAnnounceTime;

  private Context context;

  /**
   * 推广活动.
   */
  private GetPromotionActiviesContentItems promotion;

  /**
   * Id of the checked tab's radio button, also used as that tab fragment's tag; 0 means no tab has
   * been shown yet.
   */
  private int currentTab;

  public BrowseNotesPageFragment() {
    // Needed for onCreateOptionsMenu to be called, which is where the custom action bar title is
    // installed.
    setHasOptionsMenu(true);
  }


  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.debug("DR", "broadcast : " + intent.getAction());
    // A login clears the old balance text and fetches the promotion; the check below then also
    // refreshes the balance and shows the balance row.
    if ("solmero.com.action.LOGIN".equals(intent.getAction())) {
      txtBalance.setText("");
      loadPromotion();
    } else if ("solmero.com.action.LOGOUT".equals(intent.getAction())) {
      findViewById(R.id.layout_balance).setVisibility(View.GONE);
      imgHbIcon.setVisibility(View.GONE);
    }
    // A login passes through both branches. The label is set at once from the current balance
    // field while the refresh request is still pending.
    if ("solmero.com.action.LOGIN".equals(intent.getAction())
        || "solmero.com.action.UPDATE_BALANCE".equals(intent.getAction())) {
      refreshData();
      findViewById(R.id.layout_balance).setVisibility(View.VISIBLE);
      txtBalance.setText(getString(R.string.asset_current_balance)
          + MoneyFormatter.format(balance));
    }
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    context = getActivity();
    layoutSysMsg.setVisibility(View.GONE);

    // Logged-out users get no balance row at all; logged-in users start with an empty label until
    // the balance request answers.
    if (SessionManager.getInstance().isLoggedIn()) {
      txtBalance.setText("");
    } else {
      findViewById(R.id.layout_balance).setVisibility(View.GONE);
    }

    ((TouchScrollLinearLayout)findViewById(R.id.content_root)).setHeaderView((LinearLayout) findViewById(R.id.header));

    RadioButton btn = (RadioButton) findViewById(R.id.radio_fixed_return);
    tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
    tabGroup.setOnCheckedChangeListener(this);
    // Clicking the first tab fires onCheckedChanged, which creates and shows that tab's list.
    btn.performClick();

    // This fragment is registered as the handler, so onReceive gets the login, logout and
    // balance-update broadcasts.
    registerBroadcastHandler(this, this);
    txtBalance.setOnClickListener(this);
    imgHbIcon.setOnClickListener(this);

  }

  @Override
  public boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
    // activity and announcement responses skip the default handling
    if (response != null
        && response.getParser().getApiPath().equals("nb/api/public/activities")) {
      // Both paths are compared exactly, query string included, so any other path, parameter or a
      // null response goes to the base handler.
      return true;
    } else if (response != null
        && response.getParser().getApiPath().equals("/feapi/announcements/current?platform=mobile")) {
      return true;
    }

    return super.onApiResponse(response);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_browse_invest_new_activity;
  }

  @Override
  protected int getTitleResId() {
    return R.string.browse_notes_page_title;
  }

  @Override
  protected void onReload() {
    super.onReload();
    if (SessionManager.getInstance().isLoggedIn()) {
      refreshData();
      loadPromotion();
    }
  }

  @Override
  public void onPageVisible() {
    // Once more than 300000 ms (five minutes) have passed since lastRefreshTime, this re-requests
    // announcements and runs onReload, which refreshes balance and promotion for logged-in users.
    if (System.currentTimeMillis() - lastRefreshTime > 5 * 60 * 1000) {
      refreshAnnounces();
      onReload();
    }
    super.onPageVisible();
  }

  private void refreshData() {
    BalanceRequest request = new BalanceRequest();
    sendRequest(request, new BalanceCallback(this));
  }

  private void refreshAnnounces() {
    int minutesInUse = 5;
    // Example: a request at time T blocks further announcement requests until T + 300000 ms. The
    // time is stored before sending, so a failed request also waits out the interval.
    if (System.currentTimeMillis() - lastAnnounceTime >= minutesInUse * 60 * 1000) {
      lastAnnounceTime = System.currentTimeMillis();

      sendRequest(new AnnouncementRequest(), new AnnouncementCallback(this));

    }
  }

  private void loadPromotion() {
    PromotionCallback callback = new PromotionCallback(this);
    // The request is keyed by the session's user id. The bonus icon click does nothing until
    // setPromotion has stored a promotion.
    sendRequest(new PromotionRequest(SessionManager.getInstance().getUserId()), callback);
  }

  @Override
  @Instrumented
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    VdsAgent.onCheckedChanged(this, group, checkedId);
    // Hides the previously shown tab, found by its id tag; this is skipped on the first selection,
    // while currentTab is still 0.
    if (currentTab != 0) {
      BaseFragment fm = findFragment("" + currentTab);
      getChildFragmentManager().beginTransaction().hide(fm).commit();
    }
    showTab(checkedId);
    // Updated only after the new tab is shown, so the next change hides this one.
    currentTab = checkedId;
  }

  private void showTab(int checkedId) {
    String tag = "" + checkedId;
    // A tab fragment created once is found again by its tag and reused, so switching back shows
    // the same fragment rather than building a new one.
    BaseListFragment fragment = (BaseListFragment) findFragment(tag);
    if (fragment == null) {
      fragment = (BaseListFragment) createTabFragment(checkedId);
    }
    fragment.setRetainInstance(false);
    FragmentTransaction tr = getChildFragmentManager().beginTransaction();

    // The fragment is added only when not yet attached, which avoids adding the same fragment
    // twice; a hidden one only needs show.
    if (!fragment.isAdded()) {
      tr.add(R.id.invest_tab_content, fragment, tag);
    }

    tr.show(fragment).commit();
    TouchScrollLinearLayout mainLayout = (TouchScrollLinearLayout) getActivity().findViewById(R.id.content_root);
    // The root layout got the header view in initViews; here it is given the list of the tab now
    // shown, replacing the previous tab's list on every change.
    mainLayout.setChildListView(fragment.getListView());
  }

  private Fragment createTabFragment(int checkedId) {
    BaseListFragment fragment;
    // Any id other than the two listed yields a SecuritizedLoansFragment.
    switch (checkedId) {
      case R.id.radio_fixed_return:
        fragment = new PlansFragment();
        break;
      case R.id.radio_loan:
        fragment = new DispersiveLoansFragment_NewAPI();
        break;
      default:
        fragment = new SecuritizedLoansFragment();
    }
    return fragment;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // A tap on the icon does nothing until a promotion has been stored.
    if (v == imgHbIcon && promotion != null) {
      Intent intent = new Intent(getActivity(), BonusWebViewActivity.class);
      intent.putExtra("needLoginState", true);
      intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_TITLE", promotion.getTitle());

      String link = promotion.getLink();
      // The parameter is appended unless the link already contains client=app anywhere: "/event"
      // becomes "/event?client=app", "/event?id=7" becomes "/event?id=7&client=app", and a null
      // link stays null.
      if (link != null && !link.contains("client=app")) {
        if (link.contains("?")) {
          link += "&client=app";
        } else {
          link += "?client=app";
        }
      }
      intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK",
          link);
      intent.putExtra("description", promotion.getDescription());
      intent.putExtra("needLoginState", true);
      intent.putExtra("bonusShareLink", promotion.getShareLink());
      intent.putExtra("shareIconUrl", promotion.getShareImageURL());
      startActivity(intent);
      EventsUtils.trackClick(EventsUtils.EventClicks.HONG_BAO);
    } else if (v == txtBalance) {
      // A tap on the balance sends logged-out users to the login screen and refreshes the balance
      // for logged-in ones.
      if (!SessionManager.getInstance().isLoggedIn()) {
        Intent intent = new Intent(getActivity(), AccountLoginActivity.class);
        startActivity(intent);
      } else {
        refreshData();
      }
    }
  }

  private void showAnnouncements(final List<AnnounceContent> annocuements) {
    // Stopping and clearing first means each call replaces the strip's contents rather than
    // appending to them.
    flipperSysMsg.stopFlipping();
    flipperSysMsg.removeAllViews();

    LayoutInflater inflater = LayoutInflater.from(getContext());

    long now = System.currentTimeMillis();
    for (final AnnounceContent content : annocuements) {
      // Keeps only announcements whose window covers the present: from must be strictly before the
      // current time in milliseconds, and until must be at or after it.
      if (content.getFrom() >= now || content.getUntil() < now) {
        continue;
      }
      TextView txt = (TextView) inflater.inflate(R.layout.item_browse_fragment_sys_msg, flipperSysMsg,
          false);
      txt.setOnClickListener(new AnnouncementClickListener(this, content));
      txt.setText(content.getName());
      flipperSysMsg.addView(txt);
    }

    if (flipperSysMsg.getChildCount() == 0) {
      layoutSysMsg.setVisibility(View.GONE);
    } else {
      layoutSysMsg.setVisibility(View.VISIBLE);

      // A single announcement stays still; the animations are set and flipping starts only when
      // there are two or more.
      if (flipperSysMsg.getChildCount() > 1) {
        flipperSysMsg.setInAnimation(AnimationUtils.loadAnimation(getContext(),
            R.anim.browse_note_sys_msg_in));
        flipperSysMsg.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
            R.anim.browse_note_sys_msg_out));
        flipperSysMsg.startFlipping();
      }
    }

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setCustomView(R.layout.action_bar_title);
      actionBar.setDisplayShowCustomEnabled(true);
    }
  }

  // Static accessors for the request callbacks.

  public static TextView getTxtBalance(BrowseNotesPageFragment fragment) {
    return fragment.txtBalance;
  }

  public static void showAnnouncements(BrowseNotesPageFragment fragment, List<AnnounceContent> announcements) {
    fragment.showAnnouncements(announcements);
  }

  public static void setPromotion(BrowseNotesPageFragment fragment, GetPromotionActiviesContentItems promotion) {
    fragment.promotion = promotion;
  }
}
