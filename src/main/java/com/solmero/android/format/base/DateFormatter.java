/*
 * Formats a Number as a date and time with SimpleDateFormat. buildPattern turns the config's date
 * flags into a pattern string such as "yyyy-MM-dd HH:mm:ss", and applyPattern2 applies it to the
 * cached SimpleDateFormat before AbstractFormatter formats the value. SimpleDateFormat accepts a
 * Number and reads it as milliseconds since the epoch.
 */
package com.solmero.android.format.base;

import android.support.annotation.RestrictTo;
import android.util.SparseArray;

import com.solmero.android.format.FormatConfig;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 日期格式化器
 *
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DateFormatter<F extends FormatConfig> extends PatternFormatter {
    /**
     * Holds reusable lists for the date parts (key 0) and the time parts (key 1); both are cleared
     * and refilled on every buildPattern call.
     */
    private SparseArray<ArrayList<String>> patternCache = new SparseArray<>();

    private static DateFormatter instance;

    public static DateFormatter getInstance() {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance;
    }

    /**
     * Joins the elements with fix between them; an empty list gives an empty string.
     */
    private static String join(List<?> list, String fix) {
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        if (size > 0) {
            sb.append(list.get(0));
        }
        for (int i = 1; i < size; i++) {
            sb.append(fix);
            sb.append(list.get(i));
        }
        return sb.toString();
    }


    @Override
    protected final Object buildPattern(Number value, FormatConfig config) {

        int flags = config.getDateFlags();

        ArrayList<String> datePattern = patternCache.get(0);
        if (datePattern == null) {
            datePattern = new ArrayList<>();
            patternCache.put(0, datePattern);
        }

        ArrayList<String> timePattern = patternCache.get(1);
        if (timePattern == null) {
            timePattern = new ArrayList<>();
            patternCache.put(1, timePattern);
        }
        datePattern.clear();
        timePattern.clear();

        // 标志位: 1 年, 2 月, 4 日, 8 时, 16 分, 32 秒
        if ((flags & 1) == 1) {
            datePattern.add("yyyy");
        }
        if ((flags & 2) == 2) {
            datePattern.add("MM");
        }
        if ((flags & 4) == 4) {
            datePattern.add("dd");
        }
        if ((flags & 8) == 8) {
            timePattern.add("HH");
        }
        if ((flags & 16) == 16) {
            timePattern.add("mm");
        }
        if ((flags & 32) == 32) {
            timePattern.add("ss");
        }

        // The two halves are joined with a space and trimmed, so a missing half leaves no stray
        // space. Flags 7 give "yyyy-MM-dd", flags 24 give "HH:mm", flags 63 give "yyyy-MM-dd
        // HH:mm:ss", and flags 0 give an empty pattern rather than null.
        return String.format("%1$s %2$s", join(datePattern, "-"), join(timePattern, ":")).trim();
    }

    @Override
    protected final void applyPattern2(Format format, Object pattern) {
        ((SimpleDateFormat) format).applyPattern((String) pattern);
    }

    @Override
    protected final Format createFormat() {
        return new SimpleDateFormat();
    }
}
