/*
 * Wraps one Number with its own default FormatConfig and formats it as an amount, date or rate
 * using the formatter FormatterFactory picks for this object and type, passing this instance's
 * config each time.
 */
package com.solmero.android.format;

import com.solmero.android.format.factory.FormatterFactory;

public final class NumberFormattable implements Formattable {
    private Number number;
    private FormatConfig config;

    public NumberFormattable(Number number) {
        this.number = number;
        config = FormatConfig.createDefault();
    }

    @Override
    public final FormatConfig getConfig() {
        return config;
    }

    @Override
    public final CharSequence formatAmount() {
        return FormatterFactory.getFormatter(this, FormatType.AMOUNT).format(number, config);
    }

    @Override
    public final CharSequence formatDate() {
        return FormatterFactory.getFormatter(this, FormatType.DATE).format(number, config);
    }

    @Override
    public final CharSequence formatRate() {
        return FormatterFactory.getFormatter(this, FormatType.RATE).format(number, config);
    }

    @Override
    public final BuilderTarget builder() {
        // build on the returned builder updates this object's config and returns this
        // NumberFormattable.
        return new FormatConfig.ConfigBuilder(this.config, this);
    }

}
