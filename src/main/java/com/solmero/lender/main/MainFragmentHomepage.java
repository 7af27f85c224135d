/*
 * Drives a home screen fragment that loads content through sendRequest calls, each paired with a
 * callback object that receives this fragment. It shows a recommended plan, a grid of content
 * cards and a flipping strip of current announcements, and routes taps to plan details, web pages
 * or login. Reloading is gated by a five-minute interval and by a needRefresh flag that account
 * and investment broadcasts set. The options menu offers either a sign-in entry or an account
 * sign-in button depending on session state, and is rebuilt on login or logout broadcasts. Static
 * helpers at the end expose private fields and methods to code holding a fragment reference.
 */
package com.solmero.lender.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.MainPageFragment;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.URLChooser;
import com.solmero.lender.net.URLChooser.BaseURLType;
import com.solmero.lender.net.api_nb.content.DescriptionContent;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_v2.content.AnnounceContent;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.forum.ForumWebViewActivity;
import com.solmero.lender.ui.loan.PlanDetailsActivity;
import com.solmero.lender.ui.widget.SigninPushbutton;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

import java.util.List;

import unnamed.AnnouncementCallback;
import unnamed.AnnouncementClickListener;
import unnamed.AnnouncementRequest;
import unnamed.AppInfo;
import unnamed.AppMsgAdapter;
import unnamed.ApiRequest2;
import unnamed.BroadcastHandler;
import unnamed.ColorHelper;
import unnamed.ConfirmDialog;
import unnamed.ItemBinder;
import unnamed.ItemHolder;
import unnamed.PageTrack;
import unnamed.PrimaryContentCallback;
import unnamed.PrimaryContentRequest;
import unnamed.RegistrationRequest;
import unnamed.RequestCodes;
import unnamed.SecondaryContentCallback;
import unnamed.ServerSwitchConfirmListener;
import unnamed.ServerSwitchListener;
import unnamed.SessionManager;
import unnamed.SigninClickListener;
import unnamed.TertiaryContentCallback;
import unnamed.TertiaryContentRequest;
import unnamed.UrlBuilder;
import unnamed.ToastUtils2;

/**
 * The fragment is its own click listener for header views and grid items and the item binder for
 * the grid adapter, so the wiring in initCoordinator points back to this instance.
 */
@PageTrack(value = "SY")
public class MainFragmentHomepage extends MainPageFragment
        implements BroadcastHandler, View.OnClickListener,
        AdapterView.OnItemClickListener, ItemBinder<DescriptionContent.ContentList> {
    /**
     * Computed once at class initialization, so every instance shares it; onActivityResult matches
     * on it to recognise the login that onItemClick launched.
     */
    private static final int loginRequestCode = RequestCodes.nextRequestCode();
    /**
     * Must hold items in the same order as the grid adapter, because onItemClick indexes it with
     * the grid position; nothing in this class assigns it.
     */
    public List<DescriptionContent.ContentList> contentList;
    /**
     * Created in initCoordinator with no data and this fragment as binder.
     */
    public AppMsgAdapter<DescriptionContent.ContentList> contentAdapter;

    @Res(R.id.txt_main_home_rate)
    private TextView txtRate;
    @Res(R.id.txt_main_home_rate_description)
    private TextView txtRateDescription;
    @Res(R.id.layout_sys_msg)
    private View layoutSysMsg;
    @Res(R.id.viewflipper_sys_msg)
    private ViewFlipper flipperSysMsg;
    @Res(R.id.txt_home_more)
    private TextView txtMore;
    @Res(R.id.gridview_loan_card)
    private GridView gridActivities;
    @Res(R.id.txt_plan_name)
    private TextView tvPlanName;
    @Res(R.id.planDetail)
    private LinearLayout tvRecommendation;
    @Res(R.id.layout_recommend)
    private View layoutRecommend;

    @Res(R.id.btn_plan_invest)
    private Button btnInvest;


    /**
     * Recommended plan for the header; null until setPlanDetail stores one, and onClick and
     * updateInvestButton skip plan actions while it is null.
     */
    private PlanDetail palnDetail;
    /**
     * 5 * 60 * 1000 = 300000 ms. It is used both for the whole-page refresh in onResume and for
     * the plan request throttle in refreshPlanDetail.
     */
    private long refreshInterval = 5 * 60 * 1000;
    /**
     * Set by onReceive and cleared at the start of refreshAll, so the next onResume reloads even
     * inside the five-minute window.
     */
    private boolean needRefresh;
    /**
     * Written only through setLastUpdateTime; while it stays 0, the elapsed time in onResume
     * equals the full epoch time, far above 300000, so every resume reloads.
     */
    private long lastUpdateTime;
    /**
     * Stamped in refreshPlanDetail before the request is sent, so even a failed request blocks the
     * next one for five minutes.
     */
    private long lastPlanRequestTime;

    /**
     * Kept so onActivityResult can open this item's page after the login started by onItemClick;
     * it must be set before that login returns.
     */
    private DescriptionContent.ContentList selectedContent;

    public MainFragmentHomepage() {
        // Enabling the options menu here makes onCreateOptionsMenu run whenever the host builds or
        // invalidates its menu.
        setHasOptionsMenu(true);
    }

    /**
     * The caller must ensure palnDetail is non-null; both onClick paths that reach here check it.
     * The plan name goes in the title extra and its loan id in loanId.
     */
    private void openPlanDetails(){
        Intent intent = new Intent(getActivity(), PlanDetailsActivity.class);
        intent.putExtra("title", palnDetail.getName());
        intent.putExtra("loanId", palnDetail.getLoanId());
        getActivity().startActivity(intent);
    }

    /**
     * Only an exact 0 counts as sold out. An open amount of 0 with the waiting list enabled gets
     * the yellow join-queue style. An amount of 0 without a waiting list, or 0.01 with any
     * setting, gets the normal invest label. A null plan leaves the button as it was.
     */
    private void updateInvestButton(){
        if(palnDetail != null){
            // no open amount left but a waiting list is available: offer to join the queue
            if (Double.compare(palnDetail.getOpenAmount(), 0) == 0 && palnDetail.isEnableWaitingList()) {
                btnInvest.setBackgroundResource(R.drawable.qupai_shape_invest_with_yellow);
                btnInvest.setText(getString(R.string.txt_string_plan_deatils_join_invest_line_up));
            } else {
                btnInvest.setText(R.string.loan_list_realname_to_invest_btntxt);
                btnInvest.setBackgroundResource(R.drawable.qupai_shape_invest_btn);
            }
        }
    }

    /**
     * At 120000 ms after lastPlanRequestTime, 120000 < 300000, so nothing is sent. At 300001 ms
     * the stamp moves to now and the announcement request goes out with a callback holding this
     * fragment.
     */
    private void refreshPlanDetail() {
        final long currentTime = System.currentTimeMillis();
        final long interval = currentTime - lastPlanRequestTime;

        if (interval < refreshInterval) return;

        lastPlanRequestTime = currentTime;
        sendRequest(new AnnouncementRequest(), new AnnouncementCallback(this));
    }

    /**
     * A null or empty list only hides the row and leaves old tags attached. Otherwise old tags are
     * removed and one TextView is inflated per tag that has non-empty text.
     */
    private void renderRecommendTags(List<PlanDetail.Tag> items) {
        if (items == null || items.isEmpty()) {
            tvRecommendation.setVisibility(View.GONE);
            return;
        }

        tvRecommendation.removeAllViews();

        final int size = items.size();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i=0; i<size; ++i) {
            final PlanDetail.Tag item = items.get(i);
            if (TextUtils.isEmpty(item.getText())) continue;

            // Inflated with attachToRoot false so the row's layout params apply, while addView
            // below does the attaching.
            final TextView tag = (TextView) inflater.inflate(R.layout.recommend_plan_tag_item, tvRecommendation, false);
            tag.setText(item.getText());
            // ColorHelper.parseColor gets the tag's color string plus the color_d0040d resource
            // color as its second argument.
            tag.setTextColor(ColorHelper.parseColor(item.getTextColor(), getResources().getColor(R.color.color_d0040d)));
            tvRecommendation.addView(tag);
        }

        // If every tag had empty text, for example two tags with blank text, nothing was added and
        // the row is hidden rather than shown empty.
        if (tvRecommendation.getChildCount() == 0) {
            tvRecommendation.setVisibility(View.GONE);
        } else {
            tvRecommendation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The radio matching URLChooser's current type is pre-checked; a type outside the five
     * branches leaves no radio checked.
     */
    private void showServerSwitchDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.server_switch_dialog, null);
        final RadioGroup group = (RadioGroup) findView(view, R.id.radioGroup);
        final BaseURLType selected = URLChooser.getBaseURLType();

        if (selected == BaseURLType.Development) {
            group.check(R.id.rb_test);
        } else if (selected == BaseURLType.Product) {
            group.check(R.id.rb_product);
        } else if (selected == BaseURLType.Demo) {
            group.check(R.id.rb_demo_default);
        } else if (selected == BaseURLType.WwwDemo) {
            group.check(R.id.rb_demo_2);
        } else if (selected == BaseURLType.WwwDev) {
            group.check(R.id.rb_test_2);
        }

        // Registered after the pre-check so that setting the initial selection does not fire the
        // switch listener.
        group.setOnCheckedChangeListener(new ServerSwitchListener(this, dialog));
        dialog.setPositiveButton(getString(R.string.txt_string_switch), new ServerSwitchConfirmListener(this, dialog));
        dialog.setTitle(R.string.txt_string_switch_server);
        dialog.setCustomView(view);
        dialog.show();
    }

    private void showSysMessages(List<AnnounceContent> items) {
        // Stopping and clearing first makes repeated calls replace the announcements rather than
        // append to them.
        flipperSysMsg.stopFlipping();
        flipperSysMsg.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final long currentTime = System.currentTimeMillis();
        // With from = 1000 and until = 2000, an announcement shows at now = 1500 but not at now =
        // 2000, because until must be strictly later than now.
        for (AnnounceContent content : items) {
            // only announcements whose display window contains the current time
            if (content.getFrom() <= currentTime && content.getUntil() > currentTime) {
                final TextView view = (TextView) inflater.inflate(R.layout.listview_system_msg_item, flipperSysMsg, false);
                view.setOnClickListener(new AnnouncementClickListener(this, content));
                view.setText(content.getName());
                flipperSysMsg.addView(view);
            }
        }
        // The strip hides when nothing is current. Flipping starts only with two or more views,
        // since a single view has nothing to flip to.
        if (flipperSysMsg.getChildCount() == 0) {
            layoutSysMsg.setVisibility(View.GONE);
        } else {
            layoutSysMsg.setVisibility(View.VISIBLE);

            if (flipperSysMsg.getChildCount() > 1) {
                flipperSysMsg.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in));
                flipperSysMsg.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.out));
                flipperSysMsg.startFlipping();
            }
        }
    }

    private void refreshAll() {
        // Cleared before sending, so a broadcast arriving while these requests run sets it again
        // for the next resume.
        needRefresh = false;
        requestPrimaryContent();
        requestSecondaryContent();
        requestTertiaryContent();
    }

    private void openForumSignIn() {
        // Opens the forum sign page through UrlBuilder, titled with the app name; other classes
        // reach it through triggerForumSignIn.
        ForumWebViewActivity.launch(getContext(),
                UrlBuilder.build("http://forum.lender.example/index1.html#/user-sign"),
                getResources().getString(R.string.txt_string_app_name), true);
    }

    /**
     * Each of the three request methods enables caching before sending and hands over a callback
     * built with this fragment.
     */
    private void requestPrimaryContent() {
        ApiRequest2 request = new PrimaryContentRequest();
        request.setCacheEnabled(true);
        sendRequest(request, new PrimaryContentCallback(this));
    }

    private void requestSecondaryContent() {
        ApiRequest2 request = new RegistrationRequest();
        request.setCacheEnabled(true);
        sendRequest(request, new SecondaryContentCallback(this));
    }

    private void requestTertiaryContent() {
        ApiRequest2 request = new TertiaryContentRequest();
        request.setCacheEnabled(true);
        sendRequest(request, new TertiaryContentCallback(this));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any of the four actions marks the page stale for the next onResume instead of reloading
        // now; a null intent or action is ignored.
        if (intent != null && intent.getAction() != null) {
            if ("solmero.com.action.LOGIN".equals(intent.getAction())
                    || "solmero.com.action.LOGOUT".equals(intent.getAction())
                    || "solmero.com.action.UPDATE_INVEST_EVENT".equals(intent.getAction())
                    || "solmero.com.action.UPDATE_PROFILE".equals(intent.getAction())) {
                needRefresh = true;
            }

            if (intent.getAction().equals("solmero.com.action.LOGIN") || intent.getAction().equals("solmero.com.action.LOGOUT")) {
                // Invalidating reruns onCreateOptionsMenu, which swaps between the sign-in menu
                // and the account menu.
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void bindView(Context context, View contentView, DescriptionContent.ContentList item, int position) {
        // The holder is kept in the view tag, so a recycled card view builds its ItemHolder only
        // on its first bind.
        ItemHolder holder = (ItemHolder) contentView.getTag();
        if (holder == null) {
            holder = new ItemHolder(this, contentView);
            contentView.setTag(holder);
        }
        holder.bind(item);
    }

    @Override
    protected void initCoordinator(Bundle savedInstanceState) {
        super.initCoordinator(savedInstanceState);
        // Header layout, click targets, grid adapter and broadcast registration are all set up
        // after the base coordinator setup.
        getCoordinatorHelper().setHeaderLayout(R.layout.header_main_home);

        layoutRecommend.setOnClickListener(MainFragmentHomepage.this);
        txtMore.setOnClickListener(MainFragmentHomepage.this);
        btnInvest.setOnClickListener(MainFragmentHomepage.this);

        contentAdapter = new AppMsgAdapter<>(getActivity(), null, this, R.layout.listview_loan_card_item);
        gridActivities.setAdapter(contentAdapter);
        gridActivities.setOnItemClickListener(MainFragmentHomepage.this);
        // Stays hidden until showSysMessages finds at least one current announcement.
        layoutSysMsg.setVisibility(View.GONE);
        registerBroadcastHandler(this, (BroadcastHandler) this);
    }

    @Override
    public boolean handleResponse(APIResponse<? extends JSONDeserializable> response) {
        boolean ret = false;

        // Only the forum sign response, matched by exact request URL, is handled here; every other
        // response goes to the base class.
        final String from = response.getRequest().getUrl();
        if ("http://forum.lender.example/forumserver/api/v1/sign/sign".equals(from)) {
            hideLoading();

            String message;
            // An Error carrying the one fixed server message shows forum_sign_already. An Error
            // with any other message, and any non-Error result, shows forum_sign_error. Returning
            // true marks the response as handled.
            switch (response.getResultType()) {
                case Error:
                    message = "已签到".equals(response.getMessage()) ? getString(R.string.forum_sign_already) : getString(R.string.forum_sign_error);
                    break;
                default:
                    message = getString(R.string.forum_sign_error);
            }
            ToastUtils2.show(getActivity().getApplicationContext(), message);
            ret = true;
        } else {
            ret = super.handleResponse(response);
        }
        return ret;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.coordinator_layout_home;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.page_home;
    }

    @Override
    protected void onRefresh() {
        // A pull refresh reloads the three content requests regardless of the five-minute window,
        // but does not call refreshPlanDetail.
        super.onRefresh();

        refreshAll();
    }

    /**
     * Only the login launched from onItemClick, ending with LOGIN_RESULT, goes on to the stored
     * item's page; other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //通过登陆进入app中间页
        if (requestCode == loginRequestCode && resultCode == AccountLoginActivity.LOGIN_RESULT) {
            WebViewActivity.startWebPageSimple(getActivity(), UrlBuilder.build(selectedContent.getUrl()),
                    selectedContent.getTitle(), false);
        }
    }

    @Override
    public void onClick(View view) {
        // The plan header and the invest button both need a loaded plan and log different event
        // codes before opening details. A tap on either while palnDetail is null does nothing. The
        // more link always works.
        if (palnDetail != null && view == layoutRecommend) {
            EventsUtils.onEvent("SY_RXCP");
            openPlanDetails();
        } else if (view == txtMore) {
            EventsUtils.onEvent("SY_LJGD");
            WebViewActivity.startWebPageSimple(getActivity(), UrlBuilder.build("https://www.lender.example/h5/multipleSecurity"), "", false);
        } else  if(palnDetail!=null && view==btnInvest){
            EventsUtils.onEvent("SY_LJTZ");
            openPlanDetails();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The server switcher appears only when AppInfo.getHost() equals one fixed host name.
        if (AppInfo.getHost().equals("qa.lender.example")) {
            inflater.inflate(R.menu.menu_server_switcher, menu);
        }
        // Logged-out users get the sign-in menu. Logged-in users get an account item whose action
        // view is a SigninPushbutton bound to the app bar, collapsing toolbar and toolbar.
        if (!SessionManager.getInstance().isLoggedIn()) {
            inflater.inflate(R.menu.menu_main_notlogin, menu);
        } else {
            inflater.inflate(R.menu.menu_main_account, menu);

            final MenuItem accountItem = menu.findItem(R.id.menu_item_account);
            final SigninPushbutton signinBtn = new SigninPushbutton(getActivity());
            final int padding = getResources().getDimensionPixelSize(R.dimen.app_title_padding);
            signinBtn.setPadding(padding, padding, padding, padding);
            signinBtn.setSigninDrawables(R.drawable.fortune_scroll_top_flag_default, R.drawable.fortune_scroll_top_flag_checked);
            signinBtn.bindToolbars((AppBarLayout) findView(R.id.appbar), (CollapsingToolbarLayout) findView(R.id.ctl), (Toolbar) findView(R.id.base_toolbar));
            accountItem.setActionView(signinBtn);

            signinBtn.setOnClickListener(new SigninClickListener(this));

        }
        // The host title is emptied and the visible title is set through the coordinator header
        // instead.
        setTitle("");
        getCoordinatorHelper().setTitleText(R.string.txt_string_home);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The event name appends the 1-based position, so the first card logs SY_1.
        selectedContent = contentList.get(position);
        EventsUtils.onEvent("SY_" + (position + 1));

        // An empty url logs the event only. An item needing authentication while logged out goes
        // through login first, and its page opens later in onActivityResult.
        if (!TextUtils.isEmpty(selectedContent.getUrl())) {
            if (!SessionManager.getInstance().isLoggedIn() && selectedContent.getNeedAuthenticated()) {
                //未登录
                Intent intent = new Intent(getActivity(), AccountLoginActivity.class);
                startActivityForResult(intent, loginRequestCode);
            } else {
                //已登录
                WebViewActivity.startWebPageSimple(getActivity(), UrlBuilder.build(selectedContent.getUrl()),
                        selectedContent.getTitle(), false);
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        boolean isHandled = false;
        // Sign-in consumes the event. Switch server shows its dialog, but isHandled stays false,
        // so the item is also passed to super.
        if (itemId == R.id.menu_item_signin) {
            //登录
            EventsUtils.onEvent("SY_DL");
            openActivity(AccountLoginActivity.class);
            isHandled = true;
        } else if (itemId == R.id.menu_item_switch_server) {
            showServerSwitchDialog();
        }

        if (!isHandled) {
            return super.onOptionsItemSelected(item);
        } else {
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Two separate checks run here. The first reloads the page when more than 300000 ms have
        // passed since lastUpdateTime or the page is flagged stale.
        if (System.currentTimeMillis() - lastUpdateTime > refreshInterval || needRefresh) {
            refreshAll();
        }

        final long currentTime = System.currentTimeMillis();
        final long interval = currentTime - lastPlanRequestTime;

        // The second check covers the plan request. For example, resuming 400000 ms after the last
        // plan request passes here, and refreshPlanDetail's own check passes too.
        if (interval > refreshInterval) {
            refreshPlanDetail();
        }
    }


    /**
     * The static helpers from here on read, write or invoke private members on a given fragment;
     * the setters return the value they assign.
     */
    public static long setLastUpdateTime(MainFragmentHomepage mainFragmentHomepage, long l) {
        mainFragmentHomepage.lastUpdateTime = l;
        return l;
    }

    /**
     * Same result as findChildViewById.
     */
    public static View findChildView(MainFragmentHomepage mainFragmentHomepage, int resId) {
        return mainFragmentHomepage.findView(resId);
    }

    public static PlanDetail setPlanDetail(MainFragmentHomepage mainFragmentHomepage, PlanDetail planDetail) {
        mainFragmentHomepage.palnDetail = planDetail;
        return planDetail;
    }

    public static void triggerForumSignIn(MainFragmentHomepage mainFragmentHomepage) {
        mainFragmentHomepage.openForumSignIn();
    }

    /**
     * The raw list must hold only PlanDetail.Tag; any other element type throws ClassCastException
     * when renderRecommendTags reads it.
     */
    public static void renderTagsOf(MainFragmentHomepage mainFragmentHomepage, List items) {
        mainFragmentHomepage.renderRecommendTags(items);
    }

    public static View findChildViewById(MainFragmentHomepage mainFragmentHomepage, int resId) {
        return mainFragmentHomepage.findView(resId);
    }

    public static PlanDetail getPlanDetail(MainFragmentHomepage mainFragmentHomepage) {
        return mainFragmentHomepage.palnDetail;
    }

    /**
     * The raw list must hold only AnnounceContent, for the same reason.
     */
    public static void showSysMessagesOf(MainFragmentHomepage mainFragmentHomepage, List list) {
        mainFragmentHomepage.showSysMessages(list);
    }


    public static TextView getRateDescriptionView(MainFragmentHomepage mainFragmentHomepage) {
        return mainFragmentHomepage.txtRateDescription;
    }

    public static TextView getRateView(MainFragmentHomepage mainFragmentHomepage) {
        return mainFragmentHomepage.txtRate;
    }

    public static TextView getPlanNameView(MainFragmentHomepage mainFragmentHomepage) {
        return mainFragmentHomepage.tvPlanName;
    }

    /**
     * Has no effect until setPlanDetail has stored a non-null plan.
     */
    public static void updateInvestButtonOf(MainFragmentHomepage mainFragmentHomepage) {
        mainFragmentHomepage.updateInvestButton();
    }

    public static View getSysMsgLayout(MainFragmentHomepage mainFragmentHomepage) {
        return mainFragmentHomepage.layoutSysMsg;
    }
}
