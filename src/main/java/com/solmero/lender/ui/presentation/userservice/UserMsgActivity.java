package com.solmero.lender.ui.presentation.userservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.common.v3.secure.SystemProperties;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.MsgEntity;
import com.solmero.lender.data.entity.MsgList;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.unread.UnReadManager;
import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;
import com.solmero.lender.ui.presentation.welfare.UserWelfareActivity;
import com.solmero.lender.ui.util.SharedPreferencesUtils;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.util.v3.DateFormatUtils;
import com.solmero.lender.v3.ui.news.AnnouncementActivity;
import com.solmero.lender.widget.EmptyView;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.lender.widget.v3.DividerItemDecoration;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:消息中心
 */

public class UserMsgActivity extends AppActivity implements View.OnClickListener, LenderRefreshLayout.PullListener {
    @Res
    private Button btnLogin;
    @Res
    private EmptyView emptyView;
    @Res
    private View layoutUnLogin;
    @Res
    private LoadMoreFooterView footerView;
    @Res
    private View layoutSocial;
    @Res
    private View layoutAnnouncement;
    @Res
    private View layoutMemberMsg;
    @Res
    private ImageView imgAnnounceUnread;
    @Res
    private ImageView imgMemberNext;

    @Res
    private RecyclerView recyclerView;
    @Res
    private LinearLayout llPushCard;
    @Res
    private TextView tvPushNegative;
    @Res
    private TextView tvPositive;
    @Res
    private LenderRefreshLayout layoutRefresh;

    private int pageIndex = 0;

    private boolean listLoaded = false;

    private MsgAdapter msgAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_msg);
        boolean isLogin = AccountStore.getCurrentAccount(this) != null ? true : false;
        layoutUnLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        footerView.setVisibility(isLogin ? View.VISIBLE : View.GONE);

        layoutSocial.setOnClickListener(this);
        layoutAnnouncement.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        layoutRefresh.setOnRefreshListener(this);
        layoutMemberMsg.setOnClickListener(this);

        if (isLogin) {
            initMessageList();
        }

        AccountStore.addListener(this, loginListener);

        //AutoTrack 屏蔽的View ID
        ArrayList<Integer> ignoreIds = new ArrayList<>();
        ignoreIds.add(R.id.txtTitle);
        ignoreIds.add(R.id.txtDate);
        ignoreIds.add(R.id.txtContent);
        GrowingIoUtils.ignoreViews(this, ignoreIds);
        AnalyticsTracker.pageStart("P1096");
    }

    @Override
    public void onResume() {
        super.onResume();
        layoutMemberMsg.setVisibility(AccountStore.hasAccount(this) ? View.VISIBLE : View.GONE);

        long lastAnnounceTime = SharedPreferencesUtils.getPrefs(this, null).getLong("latestAnnounceTime" + AccountUtils.getAid(), -1);
        long lastMessageTime = SharedPreferencesUtils.getPrefs(this, null).getLong("latestCreateTime" + AccountUtils.getAid(), -1);
        imgAnnounceUnread.setVisibility(lastMessageTime > lastAnnounceTime ? View.VISIBLE : View.GONE);

        boolean isRequested = SharedPreferencesUtils.getPrefs(this, null).getBoolean("key_requedted_notification_permission", false);
        boolean donotAllowedPermission = !(isRequested || NotificationManagerCompat.from(this).areNotificationsEnabled());
        if (donotAllowedPermission) {
            llPushCard.setVisibility(View.VISIBLE);
            tvPushNegative.setOnClickListener(this);
            tvPositive.setOnClickListener(this);
        } else {
            llPushCard.setVisibility(View.GONE);
        }

        if (AccountStore.hasAccount(this)) {
            getUiBinderView()
                    .work(() -> fetchVipMessages())
                    .onSuccess(msgList -> updateVipStatus(msgList)).start();
        }
    }

    @Override
    public void finish() {
        super.finish();
        UnReadManager.markStationRead();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountStore.removeListener(this, loginListener);
    }

    private AccountStore.AccountStoreListener loginListener = new AccountStore.AccountStoreListener() {

        @Override
        public void onAccountsPresent() {
            layoutUnLogin.setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);
            initMessageList();
            listLoaded = true;
        }

        @Override
        public void onPasswordChanged() {
            layoutUnLogin.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);
            if (msgAdapter != null) {
                msgAdapter.clear();
            }
        }
    };

    @Override
    public boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
        return false;
    }

    @Override
    public final void onRefresh(boolean triggeredByUser) {
        if (triggeredByUser) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }
        loadInvestMessages();
    }

    private void loadInvestMessages() {
        getUiBinderView()
                .work(() -> fetchInvestMessages())
                .onSuccess(msgList -> showMessages(msgList))
                .onError(throwable -> onLoadError(throwable))
                .start();
    }

    private MsgList fetchInvestMessages() {
        return getRepositoryManager().getWithdrawRepository().loadMsgList(pageIndex, 20, "INVEST");
    }

    private void showMessages(MsgList msgList) {
        if (msgList == null || CollectionUtils.isEmpty(msgList.getMsgList())) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            msgAdapter.replaceItems(msgList.getMsgList(), pageIndex == 0);
            footerView.setHasMore(msgList.getMsgList().size() >= 20);
            emptyView.setVisibility(View.GONE);
            markMessagesRead();
        }
        layoutRefresh.finishRefresh();
    }

    private boolean onLoadError(Throwable throwable) {
        layoutRefresh.finishRefresh();
        return false;
    }

    private static MsgList fetchVipMessages() {
        return ServiceLocator.instance.repositoryManager
                .getWithdrawRepository().loadMsgList(0, 20, "VIP");
    }

    private void updateVipStatus(MsgList msgList) {
        if (msgList != null && !CollectionUtils.isEmpty(msgList.getMsgList())) {
            long lastMessageTime = msgList.getMsgList().get(0).getSentTm();
            SharedPreferencesUtils.getPrefs(this, null).edit().putLong("latestCreateVIPTime" + AccountUtils.getAid(), lastMessageTime).apply();
        }

        long lastMessageTime = SharedPreferencesUtils.getPrefs(this, null).getLong("latestCreateVIPTime" + AccountUtils.getAid(), -1);
        long lastSeenTime = SharedPreferencesUtils.getPrefs(this, null).getLong("latestReadVIPTime" + AccountUtils.getAid(), -1);
        imgMemberNext.setVisibility(lastMessageTime > lastSeenTime ? View.VISIBLE : View.GONE);
        markMessagesRead();
    }

    private void markMessagesRead() {
        getUiBinderView().work(() -> markMessagesReadTask()).start();
    }

    private Void markMessagesReadTask() {
        getRepositoryManager().getWithdrawRepository().markMessagesRead();
        return null;
    }

    private void initMessageList() {
        // 初始用户信息列表内容
        if (msgAdapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.shape_settings_divider));
            this.msgAdapter = new MsgAdapter(new ArrayList<>());
            recyclerView.setAdapter(msgAdapter);
            recyclerView.setNestedScrollingEnabled(false);
        }
        loadInvestMessages();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.btnLogin:
                startActivity(AuthLoginDemonActivity.createIntent(this));
                break;
            case R.id.layoutSocial:
                if (AccountStore.getCurrentAccount(this) == null) {
                    // 未登录时进入登录页，登录后进入社区
                    startActivity(AuthLoginDemonActivity.createIntent(this));
                } else {
                    String url = AppConfigurator.resolveUrl("forum.lending.example", "/index1.html#/home/2");
                    RouteNavigator.navigate(this, url, WebParam.newInstance(url, getResources().getString(R.string.msg_social)));
                }
                AnalyticsTracker.logClick("B1311", "P1096");
                break;
            case R.id.layoutMemberMsg:
                startActivity(UserWelfareActivity.createIntent(this));
                AnalyticsTracker.logClick("B1312", "P1096");
                break;
            case R.id.layoutAnnouncement:
                startActivity(AnnouncementActivity.createIntent(this));
                AnalyticsTracker.logClick("B1310", "P1096");
                break;
            case R.id.tvPushNegative:
                SharedPreferencesUtils.getPrefs(this, null).edit().putBoolean("key_requedted_notification_permission", true).apply();
                llPushCard.setVisibility(View.GONE);
                break;
            case R.id.tvPositive:
                //启动系统设置-> 通知页面
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String emuiVersion = SystemProperties.getSystemProperty("ro.build.version.emui");
                    boolean isEMUI = false;
                    if (!TextUtils.isEmpty(emuiVersion)) {
                        String processedEmuiVersion = emuiVersion.toLowerCase();
                        isEMUI = processedEmuiVersion.contains("emui") || processedEmuiVersion.contains("emotionui");
                    }

                    if(!isEMUI) {
                        // 非 EMUI 系统打开应用通知设置页
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", "solmero.com");
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                    } else {
                        // EMUI 系统打开应用详情页
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.fromParts("package", "solmero.com", null));
                    }
                }else{
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.fromParts("package", "solmero.com", null));
                }

                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
        }
    }

    final class MsgAdapter extends SimpleListAdapter {

        public MsgAdapter(List<MsgEntity> msgList) {
            super(msgList, R.layout.list_item_appmsg);
        }

        @Override
        public void bindItem(CachedViewHolder holder, Object item, int position) {
            MsgEntity msg = (MsgEntity) item;
            holder.setText(R.id.txtTitle, msg.getTitle());
            if (StringUtils.isEmpty(msg.getContent())) {
                holder.setText(R.id.txtContent, "");
            } else {
                holder.setText(R.id.txtContent, Html.fromHtml(msg.getContent()));
            }
            TextView contentTextView = (TextView) holder.findView(R.id.txtContent);
            contentTextView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
            holder.setText(R.id.txtDate, DateFormatUtils.formatRelativeDate(msg.getSentTm()));
        }
    }

    final static class ClickableLinkMovementMethod extends LinkMovementMethod {

        private static ClickableLinkMovementMethod instance;

        private ClickableLinkMovementMethod() {
        }

        public static ClickableLinkMovementMethod getInstance() {
            if (instance == null) {
                instance = new ClickableLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    return super.onTouchEvent(widget, buffer, event);
                }
            }
            return false;
        }
    }
}
