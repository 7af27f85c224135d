/*
 * Shows one month of a repayment calendar as a grid of day cells, colours days that have a
 * positive amount in the month's receive-day or receive-to-day map, and binds the tapped day's
 * entries to two DayPanel views. One Calendar instance holds the month on screen, and
 * refreshCalendar and onClick both change its day and month, so formatMonth and formatDay report
 * whatever it holds at that moment. Month data is cached in monthContents under "yyyy-MM" keys.
 * loadMonth requests months that are not cached yet, and refreshCalendar redraws from the cache.
 * Static methods at the end give other classes access to private members.
 */
package com.solmero.lender.ui.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.net.api.content.GetPaymentCalendarByMonthContent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.DayPanel;
import unnamed.LoadMonthCallback;
import unnamed.PageTrack;
import unnamed.PaymentCalendarRequest;

@PageTrack(value = "RepaymentCalendarPageFragment")
public class RepaymentCalendarPageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Formats the Calendar time into the "yyyy-MM" key used for monthContents.
     */
    private final SimpleDateFormat monthForamt = new SimpleDateFormat("yyyy-MM");

    /**
     * Produces "yyyy-MM-dd" strings, the key format looked up in each month's day maps and
     * compared with selectedDate.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Res(R.id.btn_left)
    private View btnLeft;

    @Res(R.id.btn_right)
    private View btnRight;

    @Res(R.id.gridlayout)
    private GridLayout gridLayout;

    @Res(R.id.txt_month)
    private TextView txtMonth;

    @Res(R.id.txt_year)
    private TextView txtYear;

    @Res(R.id.txt_calender_day_0)
    private TextView txtFirstDay;

    /**
     * Shared cursor for the shown month; methods below set its day of month as a side effect while
     * they iterate or handle clicks.
     */
    private Calendar calendar;

    /**
     * Today's date string. It is set only in initContent, so the automatic selection in
     * refreshCalendar happens only when the current month is shown.
     */
    private String selectedDate;

    /**
     * Cache of loaded months. While it is empty, refreshCalendar hides the whole grid.
     */
    private Map<String, GetPaymentCalendarByMonthContent> monthContents;

    /**
     * Day cell that is currently selected and disabled; it is re-enabled when another cell takes
     * its place.
     */
    private TextView selectedDayView;
    private DayPanel receiveDayPanel;
    private DayPanel receiveToDayPanel;

    public RepaymentCalendarPageFragment() {
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        calendar = Calendar.getInstance();
        // Captured before any month navigation, so it is the device's current date.
        selectedDate = formatDay();
        monthContents = new HashMap<String, GetPaymentCalendarByMonthContent>();

        receiveDayPanel = new DayPanel(this, true, null);
        receiveToDayPanel = new DayPanel(this, false, null);

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        // The cache is still empty here, so this call only hides the grid until data for the month
        // arrives.
        refreshCalendar();
        loadMonth();
    }

    private String formatMonth() {
        return monthForamt.format(calendar.getTimeInMillis());
    }

    private String formatDay() {
        return dayFormat.format(calendar.getTimeInMillis());
    }

    /**
     * True only when the map exists, has an entry for the date, and that entry's amount is above
     * zero. A zero or negative amount leaves the cell uncoloured.
     */
    private boolean hasLoanAmount(Map<String, GetPaymentCalendarByMonthContent.InterestDay> map, String dateString) {
        if (map != null) {
            GetPaymentCalendarByMonthContent.InterestDay day = map.get(dateString);
            if (day != null && day.getLoanDayAmount() > 0) return true;
        }

        return false;
    }

    private void refreshCalendar() {
        // No month has been loaded yet, so there is nothing to draw.
        if (monthContents.size() == 0) {
            gridLayout.setVisibility(View.GONE);
            return;
        }

        gridLayout.setVisibility(View.VISIBLE);
        txtYear.setText(calendar.get(Calendar.YEAR) + "");
        // Calendar.MONTH is zero-based, so 1 is added; for example, March is stored as 2 and shown
        // as 3.
        txtMonth.setText(getString(R.string.res_0x7f0600d7_financecolendar_calendar_month_format_str, (calendar.get(Calendar.MONTH) + 1)));

        // Moving to the 1st lets the next step find the starting column. For example, with Sunday
        // first (1) and the 1st on a Wednesday (4), (4 - 1 + 7) % 7 = 3. With Monday first (2) and
        // the 1st on a Sunday (1), the +7 gives 6 instead of -1.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Column of the 1st of the month, counted from the first day of the week
        int column = (calendar.get(Calendar.DAY_OF_WEEK) - (calendar.getFirstDayOfWeek()) + 7) % 7;
        GridLayout.LayoutParams firstDayParam = (GridLayout.LayoutParams) txtFirstDay.getLayoutParams();
        // Only the first day cell gets an explicit column; the GridLayout places the later cells
        // after it in order.
        firstDayParam.columnSpec = GridLayout.spec(column, 1);

        GetPaymentCalendarByMonthContent content = monthContents.get(formatMonth());

        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The headings and first-cell column are already updated, but without data for this month
        // the day cells keep their previous state.
        if (content == null) return;

        // The grid's first 31 children must be the day cells in order, so child day - 1 is day
        // `day`. Days past the month's length are hidden; for example, in a 28-day February, cells
        // 29 to 31 are gone.
        for (int day = 1; day <= 31; ++day) {
            TextView view = (TextView) gridLayout.getChildAt(day - 1);
            if (day > maxDay) {
                view.setVisibility(View.GONE);
            } else {
                calendar.set(Calendar.DAY_OF_MONTH, day);

                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(this);
                view.setEnabled(true);
                String dayString = formatDay();

                // A receive-day amount takes priority over a receive-to-day amount when a date has
                // both.
                if (hasLoanAmount(content.getReceiveDayMap(), dayString)) {
                    view.setBackgroundResource(R.drawable.background_calendar_receiveday);
                } else if (hasLoanAmount(content.getReceiveToDayMap(), dayString)) {
                    view.setBackgroundResource(R.drawable.background_calendar_receivetoday);
                } else {
                    view.setBackgroundColor(0x0);
                }

                view.setTextColor(getResources().getColor(R.color.main_red));

                // performClick goes through onClick's day branch, which disables this cell and
                // binds its entries to the panels; the text is then set to white to mark the
                // selection.
                if (dayString.equals(selectedDate)) {
                    if (selectedDayView != null) selectedDayView.setEnabled(true);
                    view.performClick();
                    view.setTextColor(getResources().getColor(R.color.main_white));
                    selectedDayView = view;
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The arrows move the month, and Calendar.add rolls the year as needed; for example,
        // January minus one month gives December of the previous year.
        if (v == btnLeft || v == btnRight) {
            if (v == btnLeft) {
                calendar.add(Calendar.MONTH, -1);
            } else {
                calendar.add(Calendar.MONTH, 1);
            }

            // Panels are cleared so no day from the previous month stays bound.
            receiveDayPanel.reset();
            receiveToDayPanel.reset();

            // A month is requested only once; cached months are redrawn straight away.
            if (monthContents.get(formatMonth()) == null) {
                loadMonth();
            }

            refreshCalendar();
        } else {
            // Day-cell branch: the previous selection is re-enabled and the tapped cell is
            // disabled so it cannot be tapped again.
            if (selectedDayView != null) selectedDayView.setEnabled(true);
            v.setEnabled(false);
            selectedDayView = (TextView) v;
            TextView view = (TextView) v;
            GetPaymentCalendarByMonthContent content = monthContents.get(formatMonth());
            if (content == null) return;

            // The cell's text must be its plain day number; Integer.valueOf throws for any other
            // text.
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(view.getText().toString()));

            if (content.getReceiveDayMap() != null) {
                // A missing entry for the day is still passed to bindDay, which receives null.
                DayPanel.bindDay(receiveDayPanel, content.getReceiveDayMap().get(formatDay()));
            }

            if (content.getReceiveToDayMap() != null) {
                DayPanel.bindDay(receiveToDayPanel, content.getReceiveToDayMap().get(formatDay()));
            }
        }
    }

    @Override
    protected void refreshPage() {
        // A refresh requests the shown month only if it is not cached yet.
        if (monthContents.get(formatMonth()) == null) {
            loadMonth();
        }

        super.refreshPage();
    }

    private void loadMonth() {
        showLoading();
        // The request carries the Calendar's current millis, so the month it covers is the one the
        // cursor points to when this is called.
        request(new PaymentCalendarRequest(calendar.getTimeInMillis()),
                new LoadMonthCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.content_calendar_page;
    }

    @Override
    protected int getTitleId() {
        return R.string.menu_repaymentcalendar;
    }

    public static View getDayView(
            RepaymentCalendarPageFragment fragment, int id) {
        return fragment.findView(id);
    }

    public static String getMonthKey(
            RepaymentCalendarPageFragment fragment) {
        return fragment.formatMonth();
    }

    /**
     * Returns the live cache itself, so callers can add months that refreshCalendar will then
     * draw.
     */
    public static Map getContentMap(
            RepaymentCalendarPageFragment fragment) {
        return fragment.monthContents;
    }

    public static void triggerRefreshCalendar(
            RepaymentCalendarPageFragment fragment) {
        fragment.refreshCalendar();
    }

    /**
     * Only hides the loading indicator shown by loadMonth.
     */
    public static void triggerUpdate(RepaymentCalendarPageFragment fragment) {
        fragment.hideLoading();
    }
}
