/*
 * Formats fixed values through NumberFormatFactory and compares the resulting strings. Two tests
 * change a builder field before build to show how one option alters the output.
 */
package com.solmero.android.format;

import static org.junit.Assert.assertEquals;

import com.solmero.android.format.types.NumberFormatFactory;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The default ranges of the format library: amounts, rates and dates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NumberFormattableTest {

    @Test
    public void amountRangesPadFromOneAndRoundTinyValuesUp() {
        assertEquals("1,234.50", NumberFormatFactory.create(1234.5).formatAmount().toString());
        assertEquals("0.00", NumberFormatFactory.create(0).formatAmount().toString());
        // A value below the last shown decimal rounds up to 0.0001 rather than down to 0.00.
        assertEquals("0.0001", NumberFormatFactory.create(0.00003).formatAmount().toString());
        assertEquals("0.5", NumberFormatFactory.create(0.5).formatAmount().toString());
    }

    @Test
    public void ratesArePercentWithOrWithoutTheSign() {
        assertEquals("8.25%", NumberFormatFactory.create(0.0825).formatRate().toString());
        // The cast is needed to set the builder's withSymbol field.
        FormatConfig.ConfigBuilder builder = (FormatConfig.ConfigBuilder) NumberFormatFactory.create(0.1).builder();
        builder.withSymbol = false;
        assertEquals("10", ((NumberFormattable) builder.build()).formatRate().toString());
    }

    @Test
    public void dateFlagsChooseTheFields() {
        Calendar time = Calendar.getInstance();
        // clear() zeroes every field first, milliseconds included, so only the fields set next
        // count.
        time.clear();
        time.set(2024, Calendar.MARCH, 5, 14, 7, 9);
        long millis = time.getTimeInMillis();
        assertEquals("2024-03-05 14:07:09", NumberFormatFactory.create(millis).formatDate().toString());
        FormatConfig.ConfigBuilder builder = (FormatConfig.ConfigBuilder) NumberFormatFactory.create(millis).builder();
        // Per the assertion, the value 7 keeps the date and drops the time.
        builder.dateFlags = 7;
        assertEquals("2024-03-05", ((NumberFormattable) builder.build()).formatDate().toString());
    }
}
