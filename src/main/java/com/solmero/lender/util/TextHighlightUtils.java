/*
 * Enlarges the number in a percent label such as +12% by setting an absolute text size span on its
 * digits.
 */
package com.solmero.lender.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.solmero.android.util.extra.StringUtils;

import solmero.com.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextHighlightUtils {

    public static CharSequence highlightPercent(Context context, String percent) {

        if (StringUtils.isEmpty(percent)) {
            return null;
        }

        String pattern = "^\\+(\\d+)%.*$";
        Pattern tmpPat = Pattern.compile(pattern);
        Matcher tmpMat = tmpPat.matcher(percent);

        // Text that does not begin with a plus sign, digits and a percent sign is returned
        // unstyled; an empty string returns null.
        if (tmpMat.matches()) {

            String numPart = tmpMat.group(1);
            // Example: for +12%起 the group is 12, found at index 1, so the span covers indexes 1
            // to 3. The plus and percent signs keep their size.
            int startIndex  = percent.indexOf(numPart);
            int endIndex = startIndex + numPart.length();

            SpannableString str = new SpannableString(percent);

            int textSize = context.getResources().getDimensionPixelSize(R.dimen.dr4_0_s3);

            str.setSpan(new AbsoluteSizeSpan(textSize), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            return str;
        } else {
            return percent;
        }
    }
}
