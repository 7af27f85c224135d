package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api.content.GetPaymentCalendarByMonthContent;
import com.solmero.lender.ui.calendar.RepaymentCalendarPageFragment;

/**
 * The panel under the repayment calendar for the day picked: what was received that day, or what
 * is still to be received (the loans' principal and interest and the plans' interest); hidden on
 * a day with nothing.
 */
public class DayPanel {

    private final RepaymentCalendarPageFragment fragment;
    private final boolean received;

    public DayPanel(RepaymentCalendarPageFragment fragment, boolean received, Object unused) {
        this.fragment = fragment;
        this.received = received;
    }

    /** Hides the panel (another month is shown). */
    public void reset() {
        View panel = view(received ? R.id.panel_receive : R.id.panel_to_receive);
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    public static void bindDay(DayPanel panel, GetPaymentCalendarByMonthContent.InterestDay day) {
        if (day == null || (day.getLoanDayAmount() <= 0 && day.getPlanDayInterest() <= 0)) {
            panel.reset();
            return;
        }
        View container = panel.view(panel.received ? R.id.panel_receive : R.id.panel_to_receive);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        panel.set(panel.received ? R.id.txt_receive_amount : R.id.txt_to_receive_amount, day.getLoanDayAmount());
        panel.set(panel.received ? R.id.txt_receive_interest : R.id.txt_to_receive_interest, day.getLoanDayInterest());
        panel.set(panel.received ? R.id.txt_receive_plan_interest : R.id.txt_to_receive_plan_interest,
                day.getPlanDayInterest());
    }

    private View view(int id) {
        return fragment.getView() == null ? null : RepaymentCalendarPageFragment.getDayView(fragment, id);
    }

    private void set(int id, double amount) {
        View view = view(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(MoneyFormatter.formatMoney(amount));
        }
    }
}
