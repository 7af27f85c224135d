package com.solmero.android.util.extra;

import java.util.Comparator;

/**
 * The more string tools for our use.
 */
public final class StringUtils {

    /**
     * The String is null or length of 0.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return str != null && str.length() > 0;
    }

    public static boolean isBlank(CharSequence value) {
        // Blank means null or only characters that trim removes, which are those up to U+0020.
        return value == null || value.toString().trim().length() == 0;

    }

    public static boolean isNotBlank(CharSequence value) {
        return value != null && value.toString().trim().length() > 0;
    }


    /**
     * If two strings are equal.
     */
    public static boolean isEqual(CharSequence s1, CharSequence s2) {
        // Relies on equals of the CharSequence type, so a String and a StringBuilder with the same
        // text are not equal.
        if (s1 == s2) {
            return true;
        } else if (s1 != null) {
            return s1.equals(s2);
        } else if (s2 != null) {
            return s2.equals(s1);
        }
        return false;
    }

    /**
     * Ignore case compare of 2 strings.
     */
    public static boolean equalsIgnoreCase(String s1, String s2) {
        if (s1 == s2) {
            return true;
        } else if (s1 != null) {
            return s1.equalsIgnoreCase(s2);
        } else if (s2 != null) {
            return s2.equalsIgnoreCase(s1);
        }
        return false;
    }

    /**
     * For ascending order comparation of Strings.
     */
    public static final Comparator<String> ASCENDING = new Comparator<String>() {
        @Override
        public int compare(String s1, String s2) {
            // Nulls sort first.
            return compareNullSafe(s1, s2);
        }
    };

    /**
     * For descending order comparation of Strings.
     */
    public static final Comparator<String> DESCENDING = new Comparator<String>() {
        @Override
        public int compare(String s1, String s2) {
            // Negating the ascending result reverses the order, so nulls sort last.
            return -compareNullSafe(s1, s2);
        }
    };

    public static int compareNullSafe(String s1, String s2) {
        // Treat null as smallest value
        if (s1 == s2) {
            return 0;
        } else if (s1 == null && s2 != null) {
            return -1;
        } else if (s1 != null && s2 == null) {
            return 1;
        } else {
            // Both are non-null here. Ordering is by UTF-16 code unit, so "Z" sorts before "a".
            return s1.compareTo(s2);
        }
    }

    /**
     * Remove leading and trailing whitespace, returning an empty string for null input
     */
    public static String trimToEmpty(String in) {
        // Whitespace-only input also ends up as an empty string after trim.
        if (StringUtils.isEmpty(in)) {
            return "";
        } else {
            return in.trim();
        }
    }

    /**
     * Null parts count as empty, so concat(null, "a") gives "a" and concat(null, null) gives "".
     */
    public static String concat(String s1, String s2) {
        if (StringUtils.isEmpty(s1)) {
            s1 = "";
        }
        if (StringUtils.isEmpty(s2)) {
            s2 = "";
        }
        return new StringBuilder(s1).append(s2).toString();
    }

    /**
     * No null String, use "" for null String.
     */
    public static String nullToEmpty(String s) {
        return s != null ? s : "";
    }
}
