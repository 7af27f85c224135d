/*
 * Builds readable error text. formatTemplate loads a message by key and fills its {{n}}
 * placeholders from a comma-separated argument string, and joinNonEmpty joins error strings with
 * single spaces. ContentResponseHandler tries the template first and falls back to the joined
 * errors when the template gives null or empty text.
 */
package com.solmero.lender.data.datasource;

import com.solmero.android.network.ErrorMessageLoader;
import com.solmero.android.util.extra.ArrayUtils;
import com.solmero.android.util.extra.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringTemplates {

    /**
     * $0{{1}} $1{{2}}
     */
    static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\{\\{\\d{1,}\\}\\}");

    /**
     * Pulls the digits out of a matched placeholder to get its 1-based argument number.
     */
    static final Pattern NUMBER_PATTERN = Pattern.compile("\\d{1,}");

    static final Pattern COMMA_PATTERN = Pattern.compile(",");

    /**
     * 格式化字串.
     *
     * @param indexTemplate 模板key.
     * @param args          参数表达式.
     */
    public static String formatTemplate(final String indexTemplate, final String args) {
        String result = ErrorMessageLoader.getMessage(indexTemplate);
        if (StringUtils.isEmpty(result)) {
            return null;
        }

        Matcher matcher = PLACEHOLDER_PATTERN.matcher(result);
        if (!matcher.find()) {
            return result;
        }

        // 转换参数.
        if (StringUtils.isEmpty(args)) {
            // A template with placeholders but no arguments gives null rather than text with
            // unfilled {{n}}.
            return null;
        }

        // Arguments are split on every comma and trimmed, so "500, 1000" gives ["500", "1000"],
        // and an argument cannot itself contain a comma.
        String[] extraArgs = COMMA_PATTERN.split(args);
        final int len = extraArgs.length;
        for (int i = 0; i < len; i++) {
            extraArgs[i] = StringUtils.trimToEmpty(extraArgs[i]);
        }

        Matcher inner;
        Pattern numPattern = NUMBER_PATTERN;
        StringBuffer sb = new StringBuffer(128);
        int index;
        // The loop is a do-while because the first placeholder was already found above.
        do {
            String group = matcher.group();
            inner = numPattern.matcher(group);
            if (inner.find()) {
                try {
                    // With template "Limit {{1}} of {{2}}" and those arguments, the result is
                    // "Limit 500 of 1000". {{0}} gives index -1, {{3}} gives index 2 beyond the
                    // two arguments, and a number too large for int fails to parse; each of these
                    // returns null for the whole message.
                    index = Integer.parseInt(inner.group()) - 1;
                    if (index < 0 || index >= len) {
                        // 找不到参数.
                        return null;
                    }
                } catch (NumberFormatException e) {
                    return null;
                }
                // The argument is quoted before being passed to Matcher, so '$' and '\' in it are
                // kept literally.
                matcher.appendReplacement(sb, Matcher.quoteReplacement(extraArgs[index]));
            }

        } while (matcher.find());
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Join错误信息.
     */
    public static String joinNonEmpty(String[] errors) {
        if (ArrayUtils.isEmpty(errors)) {
            return "";
        }

        final int len = errors.length;
        StringBuilder sb = new StringBuilder(len * 16);
        for (int i = 0; i < len; i++) {
            String error = errors[i];
            // Blank entries are skipped and a space follows each kept one, so ["x", "", "y"]
            // builds "x y " and the trailing space is removed below.
            if (StringUtils.isBlank(error)) {
                continue;
            }
            sb.append(error);

            // with one space.
            sb.append(" ");
        }

        final int sbLen = sb.length();
        if (sbLen > 0) {
            // remove last space.
            sb.replace(sbLen - 1, sbLen, "");
        }
        return sb.toString();
    }
}
