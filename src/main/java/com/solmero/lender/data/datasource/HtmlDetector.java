/*
 * Reports whether a non-empty string holds an <html> tag in any letter case, so response handlers
 * can map HTML error text to a 500.
 */
package com.solmero.lender.data.datasource;

import java.util.regex.Pattern;

final class HtmlDetector {

    /**
     * pattern for HTML.
     */
    private static final Pattern HTML_PATTERN = Pattern.compile("<[hH][tT][mM][lL]>+?");

    /**
     * isHTML.
     */
    public static boolean isHtml(final String htmlString) {
        return !(htmlString == null || htmlString.length() == 0) && HTML_PATTERN
            .matcher(htmlString).find();
    }

}
