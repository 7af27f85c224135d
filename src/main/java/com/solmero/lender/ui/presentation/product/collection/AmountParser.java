/*
 * Turns amount text into a BigDecimal, dropping grouping commas first and falling back to zero
 * when the text is empty or not a number.
 */
package com.solmero.lender.ui.presentation.product.collection;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.widget.LenderNumDecimalEditText;

import java.math.BigDecimal;

final class AmountParser {
    public static BigDecimal parseEditText(LenderNumDecimalEditText amountText) {
        return parseDecimal(amountText.getText().toString());
    }

    public static BigDecimal parseSequence(CharSequence s) {
        return parseDecimal(s.toString());
    }

    /**
     * Example: "1,234.50" loses its comma, becomes "1234.50" and parses to 1234.50, while "abc"
     * throws inside the try and the method returns zero instead.
     */
    private static BigDecimal parseDecimal(String s) {
        BigDecimal amount = BigDecimal.ZERO;
        try {
            if (StringUtils.isNotEmpty((CharSequence) s)) {
                if (s.contains(",")) {
                    s = s.replace(",", "");
                }
                amount = new BigDecimal(s);
            }
        } catch (Exception e) {

        }

        return amount;
    }
}
