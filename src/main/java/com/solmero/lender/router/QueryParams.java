/*
 * Reads one query parameter and converts it to a primitive, falling back to 0 or false when the
 * uri or name is null, the parameter is absent, or its text does not parse.
 */
package com.solmero.lender.router;

import android.net.Uri;

public final class QueryParams {
    /**
     * For "?page=12" and qName "page" this returns 12; "?page=1.5" or no page makes
     * Integer.valueOf throw NumberFormatException, leaving 0.
     */
    public static int getIntParam(Uri uri, String qName) {
        int param = 0;
        if (uri != null && qName != null) {
            String value = uri.getQueryParameter(qName);
            try {
                param = Integer.valueOf(value);
            } catch (NumberFormatException e) {
            }
        }
        return param;
    }

    /**
     * Boolean.valueOf yields true only for "true" in any letter case; null or other text such as
     * "1" gives false.
     */
    public static boolean getBooleanParam(Uri uri, String qName) {
        boolean param = false;
        if (uri != null && qName != null) {
            String value = uri.getQueryParameter(qName);
            try {
                param = Boolean.valueOf(value);
            } catch (NumberFormatException e) {
            }
        }
        return param;
    }

    /**
     * Long.valueOf, like Integer.valueOf, reports a null value with NumberFormatException, so an
     * absent parameter also gives 0.
     */
    public static long getLongParam(Uri uri, String qName) {
        long param = 0;
        if (uri != null && qName != null) {
            String value = uri.getQueryParameter(qName);
            try {
                param = Long.valueOf(value);
            } catch (NumberFormatException e) {
            }
        }
        return param;
    }

    /**
     * Float.valueOf throws NullPointerException rather than NumberFormatException for an absent
     * parameter, so both are caught; getDoubleParam does the same.
     */
    public static float getFloatParam(Uri uri, String qName) {
        float param = 0;
        if (uri != null && qName != null) {
            String value = uri.getQueryParameter(qName);
            try {
                param = Float.valueOf(value);
            } catch (NumberFormatException | NullPointerException e) {
            }
        }
        return param;
    }

    public static double getDoubleParam(Uri uri, String qName) {
        double param = 0;
        if (uri != null && qName != null) {
            String value = uri.getQueryParameter(qName);
            try {
                param = Double.valueOf(value);
            } catch (NumberFormatException | NullPointerException e) {
            }
        }
        return param;
    }
}
