/*
 * Maps each FormatType constant to its formatter, obtained from that formatter's own getInstance;
 * RATE maps to PercentFormatter.
 */
package com.solmero.android.format.types;

import com.solmero.android.format.FormatType;
import com.solmero.android.format.ValueFormatter;
import com.solmero.android.format.base.AmountFormatter;
import com.solmero.android.format.base.CurrencyFormatter;
import com.solmero.android.format.base.DateFormatter;
import com.solmero.android.format.base.PercentFormatter;

public class FormatTypeResolver {
    /**
     * Get instance of {@link ValueFormatter}
     * @param formatType {@link FormatType}
     * @return {@link ValueFormatter}
     */
    public ValueFormatter resolve(FormatType formatType) {
        // A null formatType throws NullPointerException here, because switching on a null enum
        // fails before any case is tested.
        switch (formatType) {
            case AMOUNT:
                return AmountFormatter.getInstance();
            case RATE:
                return PercentFormatter.getInstance();
            case CURRENCY:
                return CurrencyFormatter.getInstance();
            case DATE:
                return DateFormatter.getInstance();
            default:
                // Any constant without a case above lands here; the message holds the constant and
                // the ValueFormatter class name.
                throw new IllegalArgumentException(formatType + "未知" + ValueFormatter.class.getName() + "类型");
        }
    }
}
