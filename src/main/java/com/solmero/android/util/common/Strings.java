package com.solmero.android.util.common;

import java.util.Comparator;

/**
 * Some more string helpers that is more useful for us.
 */
public final class Strings {
    /**
     * The value is null or of length 0.
     */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence value) {
        return value != null && value.length() > 0;
    }

    public static boolean isBlank(CharSequence value) {
        // Blank means null or only characters that trim removes, which are those up to U+0020.
        return value == null || value.toString().trim().length() == 0;

    }

    public static boolean isNotBlank(CharSequence value) {
        return value != null && value.toString().trim().length() > 0;
    }

    /**
     * Null counts as length 0.
     */
    public static int length(String str) {
        return isEmpty(str) ? 0 : str.length();
    }

    /**
     * If two strings are equal.
     */
    public static boolean isEqual(CharSequence string1, CharSequence string2) {
        // Relies on equals of the CharSequence type, so a String and a StringBuilder with the same
        // text are not equal.
        if (string1 == string2) {
            return true;
        } else if (string1 != null) {
            return string1.equals(string2);
        } else if (string2 != null) {
            return string2.equals(string1);
        }
        return false;
    }

    /**
     * Ignore case compare of 2 strings.
     */
    public static boolean equalsIgnoreCase(String string1, String string2) {
        if (string1 == string2) {
            return true;
        } else if (string1 != null) {
            return string1.equalsIgnoreCase(string2);
        } else if (string2 != null) {
            return string2.equalsIgnoreCase(string1);
        }
        return false;
    }

    /**
     * For ascending order comparation of Strings.
     */
    public static final Comparator<String> ASCENDING = new Comparator<String>() {
        @Override
        public int compare(String string1, String string2) {
            // Nulls sort first.
            return compareNullSafe(string1, string2);
        }
    };

    /**
     * For descending order comparation of Strings.
     */
    public static final Comparator<String> DESCENDING = new Comparator<String>() {
        @Override
        public int compare(String string1, String string2) {
            // Negating the ascending result reverses the order, so nulls sort last.
            return -compareNullSafe(string1, string2);
        }
    };

    /**
     * Compare 2 string but treat null as smallest value.
     */
    public static int compareNullSafe(String string1, String string2) {
        // Treat null as smallest value
        if (string1 == string2) {
            return 0;
        } else if (string1 == null && string2 != null) {
            return -1;
        } else if (string1 != null && string2 == null) {
            return 1;
        } else {
            // Both are non-null here. compareTo orders by UTF-16 code unit, so it is
            // case-sensitive: "B" sorts before "a".
            return string1.compareTo(string2);
        }
    }

    /**
     * No null string, use "" for null string.
     */
    public static String nullToEmpty(String string) {
        // Returns the same instance when it is not null.
        return string != null ? string : "";
    }
}
