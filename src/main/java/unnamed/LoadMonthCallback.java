/*
 * Files a fetched month of calendar content in the page fragment's shared month map, then redraws
 * the calendar if the fragment still has a view.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetPaymentCalendarByMonthContent;
import com.solmero.lender.ui.calendar.RepaymentCalendarPageFragment;

import java.util.Map;

/**
 * A month of the repayment calendar: kept under its month and drawn.
 */
@SuppressWarnings("unchecked")
public class LoadMonthCallback implements ResponseCallback<GetPaymentCalendarByMonthContent> {

    private final RepaymentCalendarPageFragment fragment;
    private final String month;

    public LoadMonthCallback(RepaymentCalendarPageFragment fragment) {
        this.fragment = fragment;
        // The key is read when the callback is built, so the response is stored under the month
        // that was requested even if the fragment's key changes before it arrives.
        this.month = RepaymentCalendarPageFragment.getMonthKey(fragment);
    }

    @Override
    public void onResponse(APIResponse<GetPaymentCalendarByMonthContent> response) {
        // Runs before the null check, so the fragment is updated even when the response has no
        // data.
        RepaymentCalendarPageFragment.triggerUpdate(fragment);
        if (response.getData() == null) {
            return;
        }
        Map<String, GetPaymentCalendarByMonthContent> months = RepaymentCalendarPageFragment.getContentMap(fragment);
        months.put(month, response.getData());
        if (fragment.getView() != null) {
            RepaymentCalendarPageFragment.triggerRefreshCalendar(fragment);
        }
    }
}
