package com.solmero.android.format;

public final class LocaleConfig implements Buildable {
    /**
     * CHINA is static and not final, and FormatConfig starts from it, so changing its fields
     * affects every config still referring to it.
     */
    public static LocaleConfig CHINA = new LocaleConfig("\u00A5",
            3, ",", ".");
    public static LocaleConfig CHINA_PREFIX = new LocaleConfig("\u00A5",
            1, ",", ".");
    public CharSequence currencySymbol;
    public int currencySymbolPosition;
    public CharSequence groupDivider;
    public CharSequence decimalDivider;
    public int groupCount;

    public static int setCurrencySymbolPosition(LocaleConfig instance, int value) {
        return instance.currencySymbolPosition = value;
    }

    public static CharSequence setCurrencySymbol(LocaleConfig instance, CharSequence value) {
        return instance.currencySymbol = value;
    }

    public static int setGroupCount(LocaleConfig instance, int value) {
        return instance.groupCount = value;
    }

    public static CharSequence setGroupDivider(LocaleConfig instance, CharSequence value) {
        return instance.groupDivider = value;
    }

    public static CharSequence setDecimalDivider(LocaleConfig instance, CharSequence value) {
        return instance.decimalDivider = value;
    }

    private LocaleConfig(CharSequence currencySymbol, int currencySymbolPosition,
                         CharSequence groupDivider, CharSequence decimalDivider) {
        this.currencySymbol = currencySymbol;
        this.currencySymbolPosition = currencySymbolPosition;
        this.groupDivider = groupDivider;
        this.decimalDivider = decimalDivider;
        // groupCount is not a constructor parameter, so both presets get 3 here.
        groupCount = 3;
    }

    /**
     * Only copy uses this constructor, and it then sets every field.
     */
    private LocaleConfig() {
    }

    public final LocaleConfig copy() {
        LocaleConfig r = new LocaleConfig();
        // CharSequence values are shared by reference, not duplicated.
        r.currencySymbol = currencySymbol;
        r.currencySymbolPosition = currencySymbolPosition;
        r.groupDivider = groupDivider;
        r.decimalDivider = decimalDivider;
        r.groupCount = groupCount;
        return r;
    }

    @Override
    public final String toString() {
        return "LocaleConfig{" +
                "mCurrencySymbol=" + currencySymbol +
                ", mCurrencySymbolPosition=" + currencySymbolPosition +
                ", mGroupDivider=" + groupDivider +
                ", mDecimalDivider=" + decimalDivider +
                ", mGroupCount=" + groupCount +
                '}';
    }

    @Override
    public final LocaleConfigBuilder<LocaleConfig> builder() {
        return newBuilder();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public final LocaleConfigBuilder<LocaleConfig> newBuilder() {
        // The builder records this locale as both its source and its target.
        return new LocaleConfigBuilder<>(this, this);
    }

    public static final class LocaleConfigBuilder<T> implements BuilderTarget<T> {
        public T target;
        public LocaleConfig config;
        public int currencySymbolPosition;
        public CharSequence currencySymbol;
        public CharSequence groupDivider;
        public CharSequence decimalDivider;
        public int groupCount;

        /**
         * Snapshots the five fields, after which the builder's public fields can change without
         * touching config.
         */
        LocaleConfigBuilder(LocaleConfig config, T target) {
            this.target = target;
            this.config = config;
            currencySymbol = config.currencySymbol;
            currencySymbolPosition = config.currencySymbolPosition;
            groupDivider = config.groupDivider;
            decimalDivider = config.decimalDivider;
            groupCount = config.groupCount;
        }
    }
}
