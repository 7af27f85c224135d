/*
 * Shows the user's invitation statistics: monthly and all-time rewards, coupon counts, registered
 * and investing friends, and a history list that can be opened and closed. initViews wires up the
 * history list and the click targets, then sends the monthly and all-time requests. Each callback
 * is built with this activity, and the static bind methods fill the matching panel. Both panels
 * follow one rule: the investment figures appear only when at least two friends invested.
 * Otherwise the investment block is hidden, and the count is left-aligned with extra padding. If
 * either statistics request fails, the error layout is shown.
 */
package com.solmero.lender.ui.invitation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.v3.net.api_v2.content.InvitationAllContent;
import com.solmero.lender.v3.net.api_v2.content.InvitationMonthsContent;
import com.solmero.lender.ui.personalcenter.CouponPackageActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AllStatisticsCallback;
import unnamed.ApiRequest2;
import unnamed.HideHistoryRunnable;
import unnamed.InvitationAllRequest;
import unnamed.InvitationHistoryAdapter;
import unnamed.InvitationMonthlyRequest;
import unnamed.MonthlyStatisticsCallback;
import unnamed.MoneyFormatter;
import unnamed.ShowHistoryRunnable;
import unnamed.ToastUtils;

/*
 * 邀请好友记录详情
 */
public class InviteFriendsActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Res(R.id.txt_pretax_bonus)
    private TextView txtPretaxBonus;
    @Res(R.id.txt_coupon_num)
    private TextView txtCouponNum;
    @Res(R.id.img_arrow)
    private View imgArrow;
    @Res(R.id.txt_register_friends_num)
    private TextView txtRegisterFriendsNum;
    @Res(R.id.lay_register_friends_num)
    private View layRegisterFriendsNum;
    @Res(R.id.lay_iviattion_total)
    private View layIvitationtotal;
    @Res(R.id.txt_friends_num)
    private TextView txtFriendsNum;
    @Res(R.id.txt_friends_num_note)
    private TextView txtFriendsNumNote;
    @Res(R.id.lay_invest_total)
    private View layInvestTotal;
    @Res(R.id.txt_friends_invest_num)
    private TextView txtFriendsInvestNum;
    @Res(R.id.txt_estimate_bonus)
    private TextView txtEstimateBonus;
    @Res(R.id.txt_coupon_num_month)
    private TextView txtCouponNumMonth;
    @Res(R.id.txt_register_friends_num_total)
    private TextView txtRegisterFriendsNumTotal;
    @Res(R.id.txt_invest_friends_num_total)
    private TextView txtInvestFriendsNumTotal;
    @Res(R.id.txt_friends_invest_num_total)
    private TextView txtFriendsInvestNumTotal;
    @Res(R.id.lay_invest_month)
    private View layInvestMonth;
    @Res(R.id.txt_invest_friends_num_total_note)
    private TextView txtInvestFriendsNumTotalNote;
    @Res(R.id.lay_invation_month)
    private View layInvationMonth;
    @Res(R.id.lay_coupon_num)
    private View layCouponNum;
    @Res(R.id.list_history)
    private RecyclerView listHistory;
    @Res(R.id.txt_history)
    private TextView txtHistory;
    @Res(R.id.scroll_view)
    private NestedScrollView scrollView;

    /**
     * Created with null data so it can be attached to the list in initViews before any record
     * arrives. Code outside the class reaches it through getHistoryAdapter.
     */
    private InvitationHistoryAdapter historyAdapter = new InvitationHistoryAdapter(null);

    /**
     * 获取历史邀请记录的adapter
     *
     * @param activity 活动实例
     * @return 历史邀请记录的adapter
     */
    public static InvitationHistoryAdapter getHistoryAdapter(InviteFriendsActivity activity) {
        return activity.historyAdapter;
    }

    /**
     * 显示全部累计邀请统计
     *
     * @param invitationAll 全部累计邀请统计返回内容
     */
    private void showAllContent(InvitationAllContent invitationAll) {
        // bonus
        txtPretaxBonus.setText(MoneyFormatter.formatMoney(invitationAll.getChargeReward()));
        // coupon package
        int coupon = invitationAll.getCouponReward();
        // A zero count uses INVISIBLE, not GONE, so the arrow still keeps its space in the coupon
        // row and the layout does not shift.
        if (coupon == 0) {
            imgArrow.setVisibility(View.INVISIBLE);
        }
        txtCouponNum.setText(Integer.toString(coupon));
        // invited friends
        int registeredFriendsNum = invitationAll.getRegistNumber();
        // With no registered friends, the compound drawables are cleared so no arrow hint shows.
        // The text keeps its click listener from setClickListeners.
        if (registeredFriendsNum == 0) {
            txtRegisterFriendsNum.setCompoundDrawables(null, null, null, null);
        }
        txtRegisterFriendsNum.setText(Integer.toString(registeredFriendsNum));

        // Runs after the counts because it decides the padding and the gravity of the all-time
        // panel.
        showAllInvestStats(invitationAll);
    }

    /**
     * 显示月累计邀请统计
     *
     * @param invitationMonthly 月累计邀请统计返回内容
     */
    private void showMonthlyContent(InvitationMonthsContent.Monthly invitationMonthly) {
        // Unlike the all-time panel, no zero check is made here, so zero counts show as plain 0
        // and the row layout does not change.
        txtEstimateBonus.setText(MoneyFormatter.formatMoney(invitationMonthly.getChargeReward()));
        txtCouponNumMonth.setText(Integer.toString(invitationMonthly.getCouponReward()));
        // 成功邀请的好朋友人数
        txtRegisterFriendsNumTotal.setText(Integer.toString(invitationMonthly.getRegistNumber()));
        showMonthlyInvestStats(invitationMonthly);
    }

    /**
     * 显示全部累计邀请统计
     *
     * @param invitationAll 全部累计邀请统计返回内容
     */
    public static void bindAllContent(InviteFriendsActivity activity,
                                      InvitationAllContent invitationAll) {
        // Static bridge that lets code holding only the activity call the private showAllContent.
        activity.showAllContent(invitationAll);
    }

    /**
     * 显示月累计邀请统计
     *
     * @param invitationMonthly 月累计邀请统计返回内容
     */
    public static void bindMonthlyContent(InviteFriendsActivity activity,
                                          InvitationMonthsContent.Monthly invitationMonthly) {
        // Static bridge to the private showMonthlyContent, used the same way as bindAllContent.
        activity.showMonthlyContent(invitationMonthly);
    }

    /**
     * 获取页面的滚动视图
     *
     * @param activity 活动实例
     * @return 滚动视图
     */
    public static NestedScrollView getScrollView(InviteFriendsActivity activity) {
        return activity.scrollView;
    }

    /**
     * 显示投资用户的统计
     *
     * @param invitationAll 全部累计邀请统计返回内容
     */
    private void showAllInvestStats(InvitationAllContent invitationAll) {
        // 至少有两个人投资了，才显示投资相关内容
        int totalInvestNum = invitationAll.getInvestNumber();
        // Example: 1 investing friend gives false, so the investment total is hidden. 2 gives
        // true.
        boolean investVisibility = totalInvestNum >= 2;
        // The padding is 0 when the investment block is shown. When it is hidden, the padding is
        // the invite_padding dimension truncated to int, so the lone count panel gets inset on all
        // four sides.
        int padding = (int) (investVisibility ? 0
                : getResources().getDimension(R.dimen.invite_padding));
        // Set before the branch so the count shows whether or not the investment block does.
        txtFriendsNum.setText(Integer.toString(totalInvestNum));
        if (investVisibility) {
            layInvestTotal.setVisibility(View.VISIBLE);
            layIvitationtotal.setPadding(padding, padding, padding, padding);
            // 投资总额
            txtFriendsInvestNum.setText(MoneyFormatter.formatMoney(invitationAll.getTransactionAmount()));
            // With two blocks side by side, the count and its note are centred. The else branch
            // left-aligns them when the count stands alone.
            txtFriendsNum.setGravity(Gravity.CENTER);
            txtFriendsNumNote.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            layInvestTotal.setVisibility(View.GONE);
            layIvitationtotal.setPadding(padding, padding, padding, padding);
            txtFriendsNum.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            txtFriendsNumNote.setGravity(Gravity.LEFT);
        }
    }

    /**
     * 显示投资用户的统计
     *
     * @param invitationMonthly 月累计邀请统计返回内容
     */
    private void showMonthlyInvestStats(InvitationMonthsContent.Monthly invitationMonthly) {
        // 至少有两个人投资了，才显示投资相关内容
        int investNumTotal = invitationMonthly.getInvestNumber();
        // Same threshold as showAllInvestStats: at least 2 investing friends this month shows the
        // monthly investment block.
        boolean investVisibility = investNumTotal >= 2;
        int padding = (int) (investVisibility ? 0
                : getResources().getDimension(R.dimen.invite_padding));
        txtInvestFriendsNumTotal.setText(Integer.toString(investNumTotal));
        if (investVisibility) {
            layInvestMonth.setVisibility(View.VISIBLE);
            layInvationMonth.setPadding(padding, padding, padding, padding);
            // Centred only in the two-block layout. The else branch switches the count to left and
            // vertically centred.
            txtInvestFriendsNumTotal.setGravity(Gravity.CENTER);
            // 投资总额
            txtFriendsInvestNumTotal.setText(
                    MoneyFormatter.formatMoney((double) invitationMonthly.getTransactionAmount()));
            txtInvestFriendsNumTotalNote.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            layInvestMonth.setVisibility(View.GONE);
            layInvationMonth.setPadding(padding, padding, padding, padding);
            txtInvestFriendsNumTotal.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            txtInvestFriendsNumTotalNote.setGravity(Gravity.LEFT);
        }
    }

    /**
     * 更改历史邀请记录显示状态
     *
     * @param visibility 当前可见状态
     */
    private void updateHistoryVisibility(int visibility) {
        // The argument is the list's current visibility, so each branch does the opposite. GONE
        // opens the list with an up arrow, VISIBLE closes it with a down arrow, and INVISIBLE
        // matches neither branch and changes nothing.
        if (visibility == View.GONE) {
            listHistory.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.arrow_up);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are sized to
            // the drawable's minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtHistory.setCompoundDrawables(null, null, drawable, null);

            // Posted to the label's message queue rather than run at once, so it runs on the UI
            // thread after the visibility change above.
            txtHistory.post(new ShowHistoryRunnable(this));
        } else if (visibility == View.VISIBLE) {
            listHistory.setVisibility(View.GONE);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth() ,  drawable.getMinimumHeight());
            txtHistory.setCompoundDrawables(null, null, drawable, null);

            // Posted for the same reason as in the opening branch, after the list has been set to
            // GONE.
            txtHistory.post(new HideHistoryRunnable(this));
        }
    }

    /**
     * onClick dispatches by comparing the clicked view against these fields, so each target must
     * be registered here to be handled.
     */
    private void setClickListeners() {
        layCouponNum.setOnClickListener(this);
        layRegisterFriendsNum.setOnClickListener(this);

        txtHistory.setOnClickListener(this);
        txtRegisterFriendsNum.setOnClickListener(this);
    }

    /**
     * 全部累计邀请统计
     */
    private void loadAllStatistics() {
        ApiRequest2 statisticsRequest = new InvitationAllRequest();
        this.sendRequest(statisticsRequest, new AllStatisticsCallback(this));
    }

    /**
     * 月累计邀请统计
     */
    private void loadMonthlyStatistics() {
        ApiRequest2 statisticsRequest = new InvitationMonthlyRequest();
        this.sendRequest(statisticsRequest, new MonthlyStatisticsCallback(this));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(getString(R.string.invite_friends_history));

        listHistory.setLayoutManager(new LinearLayoutManager(this));
        listHistory.setAdapter(historyAdapter);

        setClickListeners();

        // Both panels are fetched on every initViews. Neither request depends on the other's data.
        loadMonthlyStatistics();
        loadAllStatistics();
    }

    @Override
    protected boolean handleResponseError(APIResponse<? extends JSONDeserializable> response) {
        // A null response counts as a network failure: a toast is shown and false is returned.
        if (response == null) {
            ToastUtils.showToast(this, getString(R.string.net_error));
            return false;
        } else {
            String  url = response.getRequest().getUrl();
            // Matched on the request's template URL, so only the two statistics requests show the
            // error layout and return true. Any other request goes to the base handling.
            if (url.equals("feapi/promotion/actionType/{actionType}/statistics/Monthly")
                    || url.equals("feapi/promotion/actionType/{actionType}/statistics/all")) {
                showErrorLayout(true);
                return true;
            } else {
                return super.handleResponseError(response);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the analytics agent before it is dispatched, so every click is
        // tracked.
        VdsAgent.onClick(this, view);
        if (view == layCouponNum) {
            startActivity(new Intent(this, CouponPackageActivity.class));
        } else if (view == txtHistory) {
            // Passes the list's current visibility, and updateHistoryVisibility flips it.
            updateHistoryVisibility(listHistory.getVisibility());
        } else if (view == txtRegisterFriendsNum) {
            startActivity(new Intent(this, RegisteredFriendsRecordsActivity.class));
        }
    }
}
