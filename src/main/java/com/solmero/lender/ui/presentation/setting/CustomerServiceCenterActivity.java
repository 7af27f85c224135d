/*
 * Builds the customer service screen. onCreate sets one click handler on six service rows and the
 * forum link. It hides the online-service row for supervision-limited users and picks a QQ group
 * number from the principal held, as stored in shared preferences. onClick turns each tap into a
 * new screen, a web route or a dialog, and both the online and QQ dialogs read the qqGroupNumber
 * field chosen in onCreate. As a HotTopicView it supplies a HotTopicPresenter from
 * onPasswordChanged, and it shows service tags and at most three hot topics when showSettingItems
 * and showHotTopics are called.
 */
package com.solmero.lender.ui.presentation.setting;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.common.UrlHelper;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.CustomerServiceHotTopic;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.domain.model.setting.ServiceTagItem;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.BaseMVPActivity;
import com.solmero.lender.ui.presentation.MvpView;
import com.solmero.lender.ui.presentation.ViewPresenter;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.unread.UnReadManager;
import com.solmero.lender.ui.util.SharedPreferencesUtils;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.v3.ui.settings.SettingsWeixinGuardVIP;
import com.solmero.lender.v3.ui.settings.feedback.FeedBackActivity;
import com.solmero.lender.widget.CustomerServiceDialog;
import com.solmero.uibinder.TaskFactory;

import solmero.com.R;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class CustomerServiceCenterActivity extends BaseMVPActivity implements
        View.OnClickListener,HotTopicView {
    private static final String TAG2 = "CustomerServiceCenterActivity";

    /**
     * Views looked up in onCreate after setContentView; the tag, topic and visibility methods
     * below depend on them being bound.
     */
    TextView unreadBadge ;

    FlowLayout tagFlowLayout ;

    View topicContainer ;

    RecyclerView topicRecyclerView ;

    View onlineServiceItem ;

    View qqItem ;

    /**
     * Created on the first call-service tap and kept, so later taps show the same dialog again.
     */
    private CustomerServiceDialog callServiceDialog;

    /**
     * Stays empty when no principal is held; the online dialog then shows its no-QQ message
     * instead of a number.
     */
    String qqGroupNumber = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service_center);

        findViewById(R.id.view_more_service).setOnClickListener(this);
        findViewById(R.id.view_wechat_service).setOnClickListener(this);
        findViewById(R.id.view_feedback).setOnClickListener(this);
        findViewById(R.id.view_online_service).setOnClickListener(this);
        findViewById(R.id.view_call_service).setOnClickListener(this);
        findViewById(R.id.view_qq).setOnClickListener(this);

        unreadBadge = (TextView) findViewById(R.id.tv_unread);
        tagFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        topicContainer = findViewById(R.id.topic_layout);
        topicRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_topic);
        onlineServiceItem = findViewById(R.id.layoutOnlineService);
        qqItem = findViewById(R.id.layoutQQ);

        findViewById(R.id.tv_topic_bottom).setOnClickListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle(R.string.support_title);

        /** 如果是受限制的监管用户，这隐藏客服 */
        if(AccountUtils.isSupervisionLimitedUser()){
            onlineServiceItem.setVisibility(View.GONE);
        }

        // 没有持有本金,就隐藏QQ群
        // 投资少于10万显示小组一，其他小组显示
        double availableAmount = Double.valueOf(SharedPreferencesUtils.getPrefs(this, null)
                .getString("SP_ASSET_HOLDING_PRINCIPAL", "0"));
        // The stored value defaults to "0", so a missing key hides the QQ row, and a value that is
        // not a number makes Double.valueOf throw. For example, "50000" is under 100000 and gets
        // the first group, while "250000" gets the second.
        if(availableAmount == 0){
            qqItem.setVisibility(View.GONE);
        }else {
            if(availableAmount < 100000){
                qqGroupNumber = "672450563";
            }else {
                qqGroupNumber = "1025555611";
            }
        }

        UnReadManager.bindBadge(unreadBadge, null, 4);
    }

    @Override
    public void onClick(View view) {
        // Ids not matched by any case fall through and the tap does nothing.
        switch (view.getId()){
            case R.id.view_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.view_more_service:
                // The help centre path is resolved into a full URL by UrlHelper and opened through
                // the router, with the help centre title for the web page.
                String url = UrlHelper.resolveUrl("/mkt/ldm/lender-h5-help-center/index" +
                        ".html");
                RouteNavigator.navigate(this, url, WebParam.newInstance(url, getString(R.string
                        .contactUS_helpCenter)));
                break;
            case R.id.view_wechat_service:
                startActivity(new Intent(this, SettingsWeixinGuardVIP.class));
                break;
            case R.id.view_online_service:
                // Inflated with a null parent because the view is handed to the dialog as its
                // custom content.
                final LayoutInflater inflater = LayoutInflater.from(this);
                View dialogView = inflater.inflate(R.layout
                        .activity_customer_service_dialog_online, null);

                TextView tvTip = (TextView)dialogView.findViewById(R.id.tvOnlineTip);
                // Selectable text lets the user copy the group number straight from the dialog.
                tvTip.setText(TextUtils.isEmpty(qqGroupNumber) ?
                        getString(R.string.customer_service_online_dialog_msg_no_qq) :
                        getString(R.string.customer_service_online_dialog_msg, qqGroupNumber));
                tvTip.setTextIsSelectable(true);

                AlertDialog2 mdialog = new AlertDialog2.Builder(this).setTitle(getString(R.string
                        .customer_service_online_service))
                        .setCustomView(dialogView)
                        .setPositiveButton(getString(R.string.message_iKonw), null)
                        .setCancelable(true).build();
                mdialog.show();

                break;
            case R.id.view_qq:
                final LayoutInflater qqLayoutInflater = LayoutInflater.from(this);
                View qqDialogView = qqLayoutInflater.inflate(R.layout
                        .activity_customer_service_dialog_qq, null);

                TextView qqGroup = (TextView) qqDialogView.findViewById(R.id.tvQQGroup);
                // The QQ row is visible only when principal is held, so qqGroupNumber is normally
                // set by the time this runs.
                qqGroup.setText(getString(R.string.customer_dialog_msg_group, qqGroupNumber));

                // copy qq group
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copied on the tap, so the number can be pasted into QQ to find the group.
                cm.setText(qqGroupNumber.trim());

                // The positive button tries to open the QQ app, while the negative one only closes
                // the dialog.
                AlertDialog2 alertDialog = new AlertDialog2.Builder(this).setTitle(getString(R
                        .string.customer_dialog_qq_title))
                        .setCustomView(qqDialogView)
                        .setPositiveButton(getString(R.string.customer_dialog_button_positive),
                            (dialog, which) -> openQqChat(dialog, which))
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setCancelable(true).build();
                alertDialog.show();

                break;
            case R.id.view_call_service:

                // Lazy creation means CustomerServiceDialog.create runs at most once for each
                // instance of this activity.
                if(callServiceDialog == null){
                    callServiceDialog = CustomerServiceDialog.create(this);
                }

                callServiceDialog.show();

                break;

            case R.id.tv_topic_bottom:
                // The forum address comes from the configured forum environment, and no extra web
                // parameters are passed.
                RouteNavigator.navigate(this, AppConfigurator.getForumEnvironment().getForumUrl(),null);
                break;
        }
    }

    /**
     * Starts QQ through the launch intent for its package. Any exception thrown while the intent
     * is resolved or started is caught, so the tap cannot crash the screen; the dialog arguments
     * are not used.
     */
    private void openQqChat(DialogInterface dialog, int i) {
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            startActivity(intent);
        }catch (Exception e){
            new AlertDialog2.Builder(this).setMessage(R.string
                    .customer_dialog_noQQApp).create();
        }
    }


    /**
     * Supplies this view's presenter, built from a new TaskFactory task and the app component.
     */
    @Override
    public final ViewPresenter onPasswordChanged() {
        return new HotTopicPresenter(TaskFactory.create(), getAppComponent());
    }


    @Override
    public final MvpView isFinishingNow() {
        return this;
    }

    @Override
    public final void attachPresenter(BasePresenter iBasePresenter) {
    }

    /**
     * Clearing first means a repeated call replaces the tags instead of adding to them, and an
     * empty list leaves the flow layout empty. Each tag is inflated against the flow layout for
     * its layout params without being attached, then added once.
     */
    @Override
    public final void showSettingItems(List<ServiceTagItem> tagItems) {
        tagFlowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for(final ServiceTagItem item : tagItems){
            View tagView = inflater.inflate(R.layout.grid_item_customer_service_tag, tagFlowLayout, false);
            ((TextView)tagView.findViewById(R.id.button_tag)).setText(item.getTitle());
            // The tag item is captured in the lambda, so each button opens its own item's URL.
            tagView.findViewById(R.id.button_tag).setOnClickListener(view -> openTag(item,view));

            tagFlowLayout.addView(tagView);
        }
    }

    private void openTag(ServiceTagItem item, View tagView){
        RouteNavigator.navigate(this,item.getUrl(),null);
    }

    @Override
    public final void showHotTopics(ListEntity<CustomerServiceHotTopic> topics) {
        // A null entity or an empty list hides the whole topic section instead of showing an empty
        // list.
        if(topics == null || CollectionUtils.isEmpty(topics.getList())){
            topicContainer.setVisibility(View.GONE);
            return ;
        }

        topicContainer.setVisibility(View.VISIBLE);

        topicRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<CustomerServiceHotTopic> topicList = topics.getList();
        // Shows at most three topics: a list of five is cut to subList(0, 3), which is a view over
        // the first three entries.
        if(topicList.size() > 3){
            topicList = topicList.subList(0, 3);
        }

        HotTopicAdapter topicAdapter = new HotTopicAdapter(topicList);
        topicRecyclerView.setAdapter(topicAdapter);

        // The divider drawable is loaded through SkinCompatResources so it follows the active
        // skin.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(skin.support.content.res.SkinCompatResources.getDrawable(this,R.drawable.lender4_divider_horizontal));
        topicRecyclerView.addItemDecoration(itemDecoration);
    }

}
