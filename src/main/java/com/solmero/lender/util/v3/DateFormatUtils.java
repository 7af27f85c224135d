package com.solmero.lender.util.v3;

import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.FormatUtils;

import solmero.com.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * DateFormat utils.
 */
public final class DateFormatUtils {
    private static final SimpleDateFormat dateFormatCn =
            new SimpleDateFormat(AppContext.getContext().getString(R.string.formatDateCn), Locale.getDefault());

    private static final SimpleDateFormat dateFormatCnNoYear =
            new SimpleDateFormat(AppContext.getContext().getResources().getString(R.string.formatDateCnWithoutYear),
                    Locale.getDefault());

    private static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private static final SimpleDateFormat spareDateFormat = new SimpleDateFormat("", Locale.getDefault());

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private static final DecimalFormat decimalFormat = new DecimalFormat("##0.#");

    /**
     * 判断两个日期是否在同一天.
     *
     * @param time1 the first compare time
     * @param time2 the second compare time
     * @return true the two days is the same day false otherwise
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) && calendar1.get(Calendar.DAY_OF_MONTH)
                == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 判断日期是否为当天.
     *
     * @param time the compare time
     * @return true is today, false otherwise
     */
    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    /**
     * format date to iso time format.
     *
     * @param time the time
     * @return iso time format string
     */
    public static String formatIsoDate(long time) {
        return isoDateFormat.format(new Date(time));
    }

    /**
     * Format the time in milliseconds to date or empty.
     * Empty when the time equals 0
     */
    public static String formatDateOrEmpty(long time) {
        if (time == 0) {
            return "";
        } else {
            return FormatUtils.dateTimeFormat.format(new Date(time));
        }
    }

    /**
     * Format relative date, such as today, yesterday and formatDateCn.
     *
     * @param time time
     * @return formatted relative date string
     */
    public static String formatRelativeDate(long time) {
        Date date = new Date(time);
        Calendar today = Calendar.getInstance();
        Calendar todayCal = Calendar.getInstance();
        todayCal.set(Calendar.YEAR, today.get(Calendar.YEAR));
        todayCal.set(Calendar.MONTH, today.get(Calendar.MONTH));
        todayCal.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        todayCal.set(Calendar.HOUR_OF_DAY, 0);
        todayCal.set(Calendar.MINUTE, 0);
        todayCal.set(Calendar.SECOND, 0);

        Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.set(Calendar.YEAR, today.get(Calendar.YEAR));
        yesterdayCal.set(Calendar.MONTH, today.get(Calendar.MONTH));
        yesterdayCal.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) - 1);
        yesterdayCal.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayCal.set(Calendar.MINUTE, 0);
        yesterdayCal.set(Calendar.SECOND, 0);

        today.setTime(date);
        if (today.after(todayCal)) {
            return AppContext.getContext().getResources().getString(R.string.formatDateToday);
        } else if (today.before(todayCal) && today.after(yesterdayCal)) {
            return AppContext.getContext().getResources().getString(R.string.formatDateYesterday);
        } else {
            return dateFormatCn.format(date);
        }
    }

    /**
     * Format time.
     *
     * @param time Time.
     * @return Formatted time string.
     */
    public static String formatTime(long time) {
        return timeFormat.format(new Date(time));
    }
}
