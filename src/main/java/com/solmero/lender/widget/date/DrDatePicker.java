/*
 * Date picker built from three WheelView children for year, month and day, with an optional
 * "forever" entry at the top of the year wheel. onFinishInflate finds the wheels, fills months
 * 01-12 and loads the forever label, so it must run before initYears. initYears fills the years
 * relative to the current year and rebuilds the day list. Every wheel reports to onWheelChanged,
 * which stores the chosen string and regenerates the days when the year or month changes.
 */
package com.solmero.lender.widget.date;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import solmero.com.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DrDatePicker extends RelativeLayout implements WheelView.OnWheelViewListener {

    /**
     * Reset to the current time in onFinishInflate; initYears reads only its year.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * 年轮
     */
    private WheelView yearWheel;
    /**
     * 月轮
     */
    private WheelView monthWheel;
    /**
     * 日轮
     */
    private WheelView dayWheel;
    /**
     * 现在选中年
     */
    private String selectedYear;

    /**
     * 现在选中月
     */
    private String selectedMonth;

    /**
     * 现在选中日
     */
    private String selectedDay;

    /**
     * 是否闰年
     */
    private boolean leapYear;

    /**
     * 显示永久
     */
    private boolean showForever = false;

    /**
     * 永久String
     */
    private String foreverText;

    /**
     * Index of the chosen year in the year wheel, counting the forever entry when present. It is
     * applied to the wheel by refreshYears, not by initYears.
     */
    private int currentYearIndex;

    /**
     * Once this is true, refreshYears never moves the year wheel again, and nothing shown sets it
     * back.
     */
    private boolean yearsRefreshed = false;

    public DrDatePicker(Context context) {
        super(context);
    }

    public DrDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化年份
     */
    public final void initYears(int startYear, int endYear, int selectYear, boolean showForever) {
        // startYear and endYear count years back from now, with startYear the larger. For example,
        // 60 and 18 list 43 years from 60 years ago up to 18 years ago, oldest first, and
        // selectYear must be between 18 and 60.
        int year = calendar.get(Calendar.YEAR);
        List<String> yearsData = new ArrayList<String>();
        int start = year - startYear;
        int end = year - endYear;
        if (start < 0 || end < 0 || selectYear < endYear || selectYear > startYear) {
            throw new RuntimeException("invild data");
        }
        // Turns the offset into an actual year so it can be found in the list by its string.
        selectYear = year - selectYear;
        Log.i("DrDataPicker", "initYear: star:" + start + " end:" + end + " " + selectYear);
        this.showForever = showForever;
        while (start <= end) {
            yearsData.add(String.valueOf(start));
            start++;
        }
        if (this.showForever) {
            Log.i("DrDataPicker", this.showForever + " " + this.foreverText);
            // The forever entry goes in at index 0 after the years are added, so it shifts every
            // year's index by one before currentYearIndex is taken.
            yearsData.add(0, foreverText);
        }
        yearWheel.setItems(yearsData);
        currentYearIndex = yearsData.indexOf(String.valueOf(selectYear));
        Log.i("DrDataPicker", "initYear--- currentYearIndex: " + currentYearIndex);
        selectedYear = yearsData.get(yearsData.indexOf(String.valueOf(selectYear)));
        leapYear = isLeapYear(Integer.valueOf(selectedYear));
        initDays();
    }

    public final void refreshYears() {
        Log.i("DrDataPicker", "refreshYears: " + yearsRefreshed);
        if (!yearsRefreshed) {
            yearWheel.setSeletion(currentYearIndex);
            yearsRefreshed = true;
        }
    }

    private static boolean isLeapYear(int year) {
        // Divisible by 4 except for centuries, unless divisible by 400, so 100 is not a leap year
        // and 400 is.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Uses selectedMonth from onFinishInflate and leapYear from the caller to pick 31, 30, 29 or
     * 28 days. It then fills "01" up to that count and always resets the day to the first entry,
     * so any change of month or year drops the chosen day.
     */
    private void initDays() {
        int monthInt = Integer.valueOf(selectedMonth);
        Log.i("DrDataPicker", "initDays: " + selectedYear + " " + selectedMonth + " " + leapYear + " " + monthInt);
        int m;
        // 根据月确定天数
        if (monthInt == 1 || monthInt == 3 || monthInt == 5 || monthInt == 7 || monthInt == 8 || monthInt == 10
                || monthInt == 12) {
            m = 31;
        } else if (monthInt == 4 || monthInt == 6 || monthInt == 9 || monthInt == 11) {
            m = 30;
        } else {
            if (leapYear) {
                m = 29;
            } else {
                m = 28;
            }
        }
        List<String> dayData = new ArrayList<String>();
        DecimalFormat decimalFormat = new DecimalFormat("00");
        for (int i = 1; i <= m; i++) {
            dayData.add(decimalFormat.format(i));
        }
        dayWheel.setItems(dayData);
        dayWheel.setSeletion(0);
        selectedDay = dayData.get(0);
    }

    public int getSelectedYear() {
        // Gives -1 when the forever entry is selected.
        return selectedYear.equals(foreverText) ? -1 : Integer.valueOf(selectedYear);
    }

    public int getSelectedMonth() {
        return Integer.valueOf(selectedMonth);
    }

    public int getSelectedDay() {
        return Integer.valueOf(selectedDay);
    }

    public String getDate() {
        // The forever label is returned as is; otherwise month and day are already zero padded,
        // giving year-MM-dd.
        if (selectedYear.equals(foreverText)) {
            return selectedYear;
        }
        return selectedYear + "-" + selectedMonth + "-" + selectedDay;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        yearWheel = (WheelView) findViewById(R.id.wheel_view_year);
        yearWheel.setOffset(2);
        yearWheel.setOnWheelViewListener(this);

        monthWheel = (WheelView) findViewById(R.id.wheel_view_month);
        monthWheel.setOffset(2);
        monthWheel.setOnWheelViewListener(this);

        dayWheel = (WheelView) findViewById(R.id.wheel_view_day);
        dayWheel.setOffset(2);
        dayWheel.setOnWheelViewListener(this);

        // Captures the current time so that later initYears calls measure offsets from the current
        // year.
        calendar.setTimeInMillis(System.currentTimeMillis());
        foreverText = getResources().getString(R.string.international_id_forever);
        List<String> mData = new ArrayList<String>();
        DecimalFormat decimalFormat = new DecimalFormat("00");
        int i = 1;
        while (i <= 12) {
            mData.add(decimalFormat.format(i++));
        }
        monthWheel.setItems(mData);
        monthWheel.setSeletion(0);
        selectedMonth = mData.get(0);
    }

    @Override
    public final void onWheelChanged(String item, View id) {
        // All three wheels share this listener, so the source is told apart by its view id.
        switch (id.getId()) {
            case R.id.wheel_view_day:
                selectedDay = item;
                break;
            case R.id.wheel_view_month:
                selectedMonth = item;
                initDays();
                break;
            case R.id.wheel_view_year:
                selectedYear = item;
                if (selectedYear.equals(foreverText)) {
                    // Forever has no month or day, so those wheels are hidden with INVISIBLE,
                    // which keeps their layout space and leaves their selections unchanged.
                    monthWheel.setVisibility(INVISIBLE);
                    dayWheel.setVisibility(INVISIBLE);
                } else {
                    // Leap year is recomputed before the days are rebuilt so that February gets 28
                    // or 29.
                    leapYear = isLeapYear(Integer.valueOf(item));
                    initDays();
                    monthWheel.setVisibility(VISIBLE);
                    dayWheel.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
