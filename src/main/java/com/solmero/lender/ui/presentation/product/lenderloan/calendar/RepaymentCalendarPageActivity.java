package com.solmero.lender.ui.presentation.product.lenderloan.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.solmero.lender.data.entity.GetPaymentCalendarByMonthEntity;
import com.solmero.lender.ui.presentation.product.lenderloan.RepaymentCalendarLoanDetailActicity;
import com.solmero.lender.format.amount.AmountFormatter;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 还款日历: a month grid marking the days with money received (or still to receive) from the user's
 * loans; the day picked shows its sums and its loans, each opening the loan's detail page.
 */
public class RepaymentCalendarPageActivity extends MVPActivity implements CalendarView, View.OnClickListener {

    private View btnLeft;
    private View btnRight;
    private GridLayout gridLayout;
    private TextView txtYear;
    private TextView txtMonth;
    private TextView txtFirstDay;
    private ViewGroup dayLoans;

    private CalendarPresenter presenter;
    /** The month shown; its day of month is the day picked. */
    private Calendar calendar;
    private String selectedDate;
    private TextView selectedDayView;
    private Map<String, GetPaymentCalendarByMonthEntity> entities = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_calendar_page);
        setTitle(R.string.menu_repaymentcalendar);
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);
        gridLayout = (GridLayout) findViewById(R.id.gridlayout);
        txtYear = (TextView) findViewById(R.id.txt_year);
        txtMonth = (TextView) findViewById(R.id.txt_month);
        txtFirstDay = (TextView) findViewById(R.id.txt_calender_day_0);
        dayLoans = (ViewGroup) findViewById(R.id.layout_day_loans);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        presenter = getPresenter(CalendarPresenter.class);
        // Today is the day picked at first.
        calendar = Calendar.getInstance();
        selectedDate = presenter.formatDayKey(calendar);
        refreshCalendar();
        loadMonth();
    }

    @Override
    protected Presenter[] getPresenters() {
        return new Presenter[]{new CalendarPresenter(this)};
    }

    /** The presenter keys the result by the calendar it is given, so it gets a copy of the month asked for. */
    private void loadMonth() {
        presenter.loadMonthEntity((Calendar) calendar.clone());
    }

    @Override
    public void showEntities(Map<String, GetPaymentCalendarByMonthEntity> entities) {
        this.entities = entities;
        refreshCalendar();
    }

    private void refreshCalendar() {
        GetPaymentCalendarByMonthEntity entity = entities.get(presenter.formatMonthKey(calendar));
        // The grid stays hidden until the month shown is loaded.
        if (entity == null) {
            gridLayout.setVisibility(View.GONE);
            showDay(null);
            return;
        }
        gridLayout.setVisibility(View.VISIBLE);
        txtYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        txtMonth.setText(getString(R.string.res_0x7f0600d7_financecolendar_calendar_month_format_str,
                String.valueOf(calendar.get(Calendar.MONTH) + 1)));

        int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The first cell starts in the column of the 1st's weekday.
        int column = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        GridLayout.LayoutParams firstDayParam = (GridLayout.LayoutParams) txtFirstDay.getLayoutParams();
        firstDayParam.columnSpec = GridLayout.spec(column, 1);
        txtFirstDay.setLayoutParams(firstDayParam);

        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        TextView selectedView = null;
        // The grid's first 31 children are the day cells in day order.
        for (int day = 1; day <= 31; day++) {
            TextView view = (TextView) gridLayout.getChildAt(day - 1);
            if (day > maxDay) {
                view.setVisibility(View.GONE);
                continue;
            }
            calendar.set(Calendar.DAY_OF_MONTH, day);
            String dayKey = presenter.formatDayKey(calendar);
            view.setVisibility(View.VISIBLE);
            view.setEnabled(true);
            view.setOnClickListener(this);
            // A receive day takes precedence over a day still to receive.
            if (CalendarPresenter.hasInterestOnDay(entity.getReceiveDayMap(), dayKey)) {
                view.setBackgroundResource(R.drawable.background_calendar_receiveday);
            } else if (CalendarPresenter.hasInterestOnDay(entity.getReceiveToDayMap(), dayKey)) {
                view.setBackgroundResource(R.drawable.background_calendar_receivetoday);
            } else {
                view.setBackgroundColor(0x0);
            }
            view.setTextColor(getResources().getColor(R.color.main_red));
            if (dayKey.equals(selectedDate)) {
                selectedView = view;
            }
        }
        // Back on the day picked before (clamped to this month's length).
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay, maxDay));
        if (selectedView != null) {
            selectDay(selectedView);
        } else {
            selectedDayView = null;
            showDay(null);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == btnLeft || v == btnRight) {
            calendar.add(Calendar.MONTH, v == btnLeft ? -1 : 1);
            // A month not loaded yet is asked for; the grid shows once it arrives.
            if (entities.get(presenter.formatMonthKey(calendar)) == null) {
                loadMonth();
            }
            refreshCalendar();
        } else if (v instanceof TextView) {
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(((TextView) v).getText().toString()));
            selectedDate = presenter.formatDayKey(calendar);
            selectDay((TextView) v);
        }
    }

    /** The picked cell is disabled and drawn white; the one picked before is enabled again. */
    private void selectDay(TextView view) {
        if (selectedDayView != null && selectedDayView != view) {
            selectedDayView.setEnabled(true);
            selectedDayView.setTextColor(getResources().getColor(R.color.main_red));
        }
        view.setEnabled(false);
        view.setTextColor(getResources().getColor(R.color.main_white));
        selectedDayView = view;
        showDay(entities.get(presenter.formatMonthKey(calendar)));
    }

    /** Fills both panels and the loan list for the calendar's day; a null month clears them. */
    private void showDay(GetPaymentCalendarByMonthEntity entity) {
        String dayKey = presenter.formatDayKey(calendar);
        GetPaymentCalendarByMonthEntity.InterestDay received = entity == null ? null : entity.getReceiveDayMap().get(dayKey);
        GetPaymentCalendarByMonthEntity.InterestDay toReceive = entity == null ? null : entity.getReceiveToDayMap().get(dayKey);
        bindPanel(received, R.id.panel_receive, R.id.txt_receive_amount, R.id.txt_receive_interest,
                R.id.txt_receive_plan_interest, R.string.calendar_received_amount, R.string.calendar_received_interest,
                R.string.calendar_received_plan_interest);
        bindPanel(toReceive, R.id.panel_to_receive, R.id.txt_to_receive_amount, R.id.txt_to_receive_interest,
                R.id.txt_to_receive_plan_interest, R.string.calendar_to_receive_amount, R.string.calendar_to_receive_interest,
                R.string.calendar_to_receive_plan_interest);
        dayLoans.removeAllViews();
        addLoans(received == null ? null : received.getLoanList());
        addLoans(toReceive == null ? null : toReceive.getLoanList());
    }

    /** A day with no loan amount and no plan interest hides the panel. */
    private void bindPanel(GetPaymentCalendarByMonthEntity.InterestDay day, int panelId, int amountId, int interestId,
                           int planInterestId, int amountText, int interestText, int planInterestText) {
        View panel = findViewById(panelId);
        if (day == null || (day.getLoanDayAmount() <= 0 && day.getPlanDayInterest() <= 0)) {
            panel.setVisibility(View.GONE);
            return;
        }
        panel.setVisibility(View.VISIBLE);
        ((TextView) findViewById(amountId)).setText(getString(amountText,
                AmountFormatter.getInstance().formatAmount(day.getLoanDayAmount())));
        ((TextView) findViewById(interestId)).setText(getString(interestText,
                AmountFormatter.getInstance().formatAmount(day.getLoanDayInterest())));
        ((TextView) findViewById(planInterestId)).setText(getString(planInterestText,
                AmountFormatter.getInstance().formatAmount(day.getPlanDayInterest())));
    }

    /** One row per loan of the day; a tap opens the loan's detail page. */
    private void addLoans(List<GetPaymentCalendarByMonthEntity.LoanInfo> loans) {
        if (loans == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final GetPaymentCalendarByMonthEntity.LoanInfo loan : loans) {
            View row = inflater.inflate(android.R.layout.simple_list_item_2, dayLoans, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(loan.getName());
            ((TextView) row.findViewById(android.R.id.text2)).setText(getString(R.string.calendar_loan_amount,
                    AmountFormatter.getInstance().formatAmount(loan.getAmount()),
                    AmountFormatter.getInstance().formatAmount(loan.getInterest())));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    startActivity(RepaymentCalendarLoanDetailActicity.createIntent2(RepaymentCalendarPageActivity.this,
                            loan.getLoanId()));
                }
            });
            dayLoans.addView(row);
        }
    }
}
