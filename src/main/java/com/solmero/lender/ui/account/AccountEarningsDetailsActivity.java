/*
 * Shows the breakdown of accumulated earnings. On setup it pairs the header layout with the
 * expandable list inside a touch-scrolling container, adds a footer that starts hidden, and sends
 * an earnings-detail request whose callback is handed this activity. The static accessors expose
 * the bound text views, the list view and the daily earnings list to outside code that holds an
 * instance. The callback can then fill them once the response arrives.
 */
package com.solmero.lender.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.widget.TouchScrollLinearLayout;
import com.solmero.lender.net.api_v2.content.EarningsDetailContent;

import java.util.List;

import unnamed.EarningsDetailCallback;
import unnamed.EarningsDetailRequest;

/**
 * 累计收益明细页面
 */
public class AccountEarningsDetailsActivity extends BaseFragmentActivity {

    @Res(R.id.earningTotalAmount)
    private TextView earnAmount;

    @Res(R.id.text_plans_amount)
    private TextView plansAmount;

    @Res(R.id.text_loans_amount)
    private TextView loansAmount;

    @Res(R.id.text_virtual_amount)
    private TextView virtualsAmount;

    @Res(R.id.lvEarningsDetails)
    private ExpandableListView listView;

    /**
     * Holds no list until setDailyEarnings stores one. It stays null from creation until then.
     */
    private List<EarningsDetailContent.EarningsDaylyContent> dailyEarnings;

    private View footerView;

    public static TextView getEarnAmount(AccountEarningsDetailsActivity activity) {
        return activity.earnAmount;
    }

    /**
     * Returns the list it just stored, so a caller can assign and use the value in one expression.
     */
    public static List<EarningsDetailContent.EarningsDaylyContent> setDailyEarnings(AccountEarningsDetailsActivity activity, List<EarningsDetailContent.EarningsDaylyContent> dailyEarnings) {
        activity.dailyEarnings = dailyEarnings;
        return dailyEarnings;
    }

    public static TextView getPlansAmount(AccountEarningsDetailsActivity activity) {
        return activity.plansAmount;
    }

    public static TextView getLoansAmount(AccountEarningsDetailsActivity activity) {
        return activity.loansAmount;
    }

    public static TextView getVirtualsAmount(AccountEarningsDetailsActivity activity) {
        return activity.virtualsAmount;
    }

    public static List<EarningsDetailContent.EarningsDaylyContent> getDailyEarnings(AccountEarningsDetailsActivity activity) {
        return activity.dailyEarnings;
    }

    public static ExpandableListView getListView(AccountEarningsDetailsActivity activity) {
        return activity.listView;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account_earnings_details;
    }

    @Override
    protected void initContent(Bundle state) {
        setTitle(R.string.earn_detail);
        // The container is given both the header and the list, so that touch scrolling can move
        // between the two.
        TouchScrollLinearLayout touchLayout = (TouchScrollLinearLayout) findView(R.id.touchedLayout);
        LinearLayout headerLayout = (LinearLayout) findView(R.id.headerLayout);
        touchLayout.setHeaderView(headerLayout);
        touchLayout.setChildListView(listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // The footer is inflated with no parent because addFooterView attaches it to the list.
        footerView = getLayoutInflater().inflate(R.layout.item_earnings_detail_footer, null);
        listView.addFooterView(footerView);
        // The footer is hidden right after it is added, so it takes no space until showFooter is
        // called.
        hideFooter();
        loadEarningsDetails();
    }

    private void loadEarningsDetails() {
        // The loading state is shown before the request goes out. The callback is given this
        // activity so it can reach the views and the footer.
        showLoading();
        sendRequest(new EarningsDetailRequest(), new EarningsDetailCallback(this));
    }

    /**
     * Both the footer and its inner loading view are set to GONE. showFooter then makes both
     * visible again, so the two methods must be used as a pair.
     */
    public void hideFooter() {
        footerView.setVisibility(View.GONE);
        footerView.findViewById(R.id.loading).setVisibility(View.GONE);
    }

    public void showFooter() {
        footerView.setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

}
