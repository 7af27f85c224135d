package com.solmero.lender.format.number;

import android.content.Context;

import com.solmero.lender.format.Formatters;
import com.solmero.lender.format.NumberFormatter;

/**
 * The amount formatter, formatting as the shared one does.
 */
public final class AmountFormatter implements NumberFormatter {
    private static final AmountFormatter INSTANCE = new AmountFormatter();

    private AmountFormatter() {
    }

    public static AmountFormatter getInstance() {
        return INSTANCE;
    }

    private static NumberFormatter shared() {
        return Formatters.getAmountFormatter();
    }

    @Override
    public String formatAmount(Number amount) {
        return shared().formatAmount(amount);
    }

    @Override
    public String formatYuan(Context context, Number amount) {
        return shared().formatYuan(context, amount);
    }

    @Override
    public String formatCompact(Context context, Number amount) {
        return shared().formatCompact(context, amount);
    }

    @Override
    public String formatCompactYuan(Context context, Number amount) {
        return shared().formatCompactYuan(context, amount);
    }

    @Override
    public String formatRounded(Context context, Number amount) {
        return shared().formatRounded(context, amount);
    }
}
