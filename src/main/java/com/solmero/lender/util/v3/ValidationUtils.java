package com.solmero.lender.util.v3;

import java.util.regex.Pattern;

public final class ValidationUtils {
    private static final Pattern pattern1 = Pattern.compile("");
    private static final Pattern pattern2 = Pattern.compile("");
    private static final Pattern pattern3 = Pattern.compile("");
    private static final Pattern pattern4 = Pattern.compile("");
    private static final Pattern pattern5 = Pattern.compile("");
    private static final Pattern pattern6 = Pattern.compile("");

    /**
     * Return true when the input string not null and length bigger than zero.
     *
     * @param charSequence the string to check, may be null
     * @return Return true one the input string not null and length bigger than zero. Return
     * false otherwise.
     */
    public static boolean isNonEmpty(CharSequence charSequence) {
        return charSequence != null && charSequence.length() != 0;
    }

    /**
     * Return the object if it is not null, throw NullPointerException otherwise.
     **/
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
