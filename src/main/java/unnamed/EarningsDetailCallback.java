/*
 * Fills the earnings detail screen from the earnings answer. The four totals go into their views,
 * the daily list is handed to the screen, and an expandable list adapter is built over the list
 * the screen returns. Each day is a group showing its date and total, and its children are the
 * earnings it is made of, each with a name and amount. Both kinds of row reuse one two-line
 * platform layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.EarningsDetailContent;
import com.solmero.lender.ui.account.AccountEarningsDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The earnings: the total, by plans, loans and experience money, and day by day (each day opens
 * to the earnings it is made of).
 */
public class EarningsDetailCallback implements ResponseCallback<EarningsDetailContent> {

    private final AccountEarningsDetailsActivity activity;

    public EarningsDetailCallback(AccountEarningsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<EarningsDetailContent> response) {
        // The loading indicator is dismissed before the null check, so an answer without data
        // clears it and leaves the views unchanged.
        activity.dismissLoading(true);
        EarningsDetailContent content = response.getData();
        if (content == null) {
            return;
        }
        AccountEarningsDetailsActivity.getEarnAmount(activity).setText(MoneyUtils.format(content.getAccumulatedEarnings()));
        AccountEarningsDetailsActivity.getPlansAmount(activity).setText(MoneyUtils.format(content.getPlanEarnings()));
        AccountEarningsDetailsActivity.getLoansAmount(activity).setText(MoneyUtils.format(content.getLoanEarnings()));
        AccountEarningsDetailsActivity.getVirtualsAmount(activity).setText(MoneyUtils.format(content.getVirtualPrincipalEarnings()));
        List<EarningsDetailContent.EarningsDaylyContent> days = content.getLatestEarnings();
        // A null day list becomes an empty one, and the adapter reads whatever list
        // setDailyEarnings returns, so the screen decides which days are shown.
        final List<EarningsDetailContent.EarningsDaylyContent> shown = AccountEarningsDetailsActivity.setDailyEarnings(
                activity, days == null ? new ArrayList<EarningsDetailContent.EarningsDaylyContent>() : days);
        AccountEarningsDetailsActivity.getListView(activity).setAdapter(new BaseExpandableListAdapter() {
            @Override
            public int getGroupCount() {
                return shown.size();
            }

            @Override
            public int getChildrenCount(int group) {
                // A day with a null earning list has no children, so its group opens to nothing
                // and getChild is never asked for it.
                List<?> list = shown.get(group).getEarningList();
                return list == null ? 0 : list.size();
            }

            @Override
            public Object getGroup(int group) {
                return shown.get(group);
            }

            @Override
            public Object getChild(int group, int child) {
                return shown.get(group).getEarningList().get(child);
            }

            @Override
            public long getGroupId(int group) {
                // Ids are just positions, which is why stable ids are reported as false; the list
                // must not rely on ids across data changes.
                return group;
            }

            @Override
            public long getChildId(int group, int child) {
                return child;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
                EarningsDetailContent.EarningsDaylyContent day = shown.get(group);
                return row(view, parent, MoneyFormatter.formatDate(day.getDate()), MoneyUtils.format(day.getTotalEarnings()));
            }

            @Override
            public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
                EarningsDetailContent.EarningContent item = shown.get(group).getEarningList().get(child);
                return row(view, parent, item.getName(), MoneyUtils.format(item.getEarningAmount()));
            }

            @Override
            public boolean isChildSelectable(int group, int child) {
                // Children are not selectable, so tapping an earning does nothing.
                return false;
            }

            private View row(View view, ViewGroup parent, String title, String amount) {
                // A recycled view is refilled as it is; a new one is inflated without attaching
                // it, since the list attaches adapter rows itself.
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
                }
                ((TextView) view.findViewById(android.R.id.text1)).setText(title);
                ((TextView) view.findViewById(android.R.id.text2)).setText(amount);
                return view;
            }
        });
    }
}
