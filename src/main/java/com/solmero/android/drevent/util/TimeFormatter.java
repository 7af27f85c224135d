/*
 * Formats message times and tracks server time. setServerTime stores a server timestamp together
 * with the local clock reading at that moment, and getServerTime adds the local time elapsed since
 * then. Until a nonzero server time is set, getServerTime falls back to the local clock.
 * getInstance creates one shared instance whose constructor fills the static relative-date formats
 * from string resources, so those formats are null until it is first called.
 */
package com.solmero.android.drevent.util;

import android.content.Context;
import android.text.format.Time;

import com.solmero.android.drevent.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormatter {
    /**
     * SimpleDateFormat keeps mutable state, so this shared static instance must be used by one
     * thread at a time.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat yesterdayFormat;
    public static SimpleDateFormat earlierFormat;
    public static SimpleDateFormat olderFormat;
    /**
     * Filled from the week-names string array when the single instance is built; the only instance
     * field, so it is reached through getInstance.
     */
    public String[] weekNames;

    /**
     * 当前服务器时间（毫秒），由{@code setServerTime}设置
     */
    private static long serverTimeMillis;

    /**
     * 本地系统当前时间（毫秒），用于同步服务器的时间
     */
    private static long syncLocalMillis;

    /**
     * 单例
     */
    private static TimeFormatter instance;

    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    private static Date reusableDate = new Date();

    private TimeFormatter(Context context) {
        yesterdayFormat = new SimpleDateFormat(context.getString(R.string.drevent_format_yesterday));
        earlierFormat = new SimpleDateFormat(context.getString(R.string.drevent_format_more_than_yesterday));
        olderFormat = new SimpleDateFormat(context.getString(R.string.drevent_format_more_than_week));
        weekNames = context.getResources().getStringArray(R.array.drevent_weeks);
    }

    public static TimeFormatter getInstance(Context context) {
        // Only the first call's Context is used; later calls return the stored instance whatever
        // Context they pass.
        if (null == instance) {
            instance = new TimeFormatter(context);
        }
        return instance;
    }

    public static void setServerTime(long serverTime) {
        serverTimeMillis = serverTime;
        syncLocalMillis = System.currentTimeMillis();
    }

    public static long getServerTime() {
        if (0L != serverTimeMillis) {
            // Example: a server time of 1,000,000 set at local 400,000 gives 1,000,000 + 400,500 −
            // 400,000 = 1,000,500 at local 400,500.
            return serverTimeMillis + System.currentTimeMillis() - syncLocalMillis;
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * Checks whether {@code timeMillis} lies in the month of the current server time, on a day
     * at most {@code distance} days away in the direction of its sign (0 means the same day).
     */
    public static boolean isWithinDays(long timeMillis, int distance) {
        Time time = new Time();
        time.set(timeMillis);
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;
        // The same Time object is reused, so the message's year, month and day are copied out
        // before this set overwrites them.
        time.set(getServerTime());

        // Both times must share year and month. Example: message on the 12th, server on the 10th
        // gives deltaDay 2, true for any distance of 2 or more. The 9th gives −1, true for
        // distance −1 or less. The same day needs distance 0.
        int deltaDay = day - time.monthDay;
        return (year == time.year)
                && (month == time.month)
                && ((deltaDay > 0 && deltaDay <= distance)
                || (deltaDay < 0 && deltaDay >= distance)
                || (0 == deltaDay && deltaDay == distance));
    }

}
