/*
 * Holds number-formatting settings: for each FormatType a TreeSet of RangeConfig entries ordered
 * by priority, plus a LocaleConfig, date flags and a currency-symbol switch. ConfigBuilder
 * snapshots these when created, selectRange picks the first entry in priority order whose range
 * holds a value, and build writes the builder's fields back into its config and returns its
 * target. copy and clone produce new range sets holding copied RangeConfigs but keep the same
 * LocaleConfig object.
 */
package com.solmero.android.format;

import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FormatConfig implements Buildable {
    public HashMap<FormatType, Set<RangeConfig>> rangeConfigs = new HashMap<>();
    /**
     * Starts as the static CHINA instance, whose public fields are shared by every config still
     * holding it.
     */
    public LocaleConfig localeConfig = LocaleConfig.CHINA;
    protected int dateFlags = 63;
    protected boolean withSymbol = true;

    /**
     * 创建默认配置对象
     */
    public static FormatConfig createDefault() {
        // Double.MIN_VALUE is the smallest positive double, so no default range admits a negative
        // value. For CURRENCY, 0 hits priority 1, 12.345 hits priority 2 (2 decimals), 0.00005
        // hits priority 3 (4 decimals rounded up by CEILING) and 0.5 reaches priority 4 (4
        // decimals, HALF_UP, no zero padding).
        FormatConfig r = new FormatConfig();
        Set<RangeConfig> currencyConfig = r.getRanges(FormatType.CURRENCY);
        currencyConfig.add(new RangeConfig(new Range2(0, true, 0, true), 2, 1, true));
        currencyConfig.add(new RangeConfig(new Range2(Double.MAX_VALUE, true, 1, true), 2, 2, true));
        currencyConfig.add(new RangeConfig(new Range2(.0001, true, Double.MIN_VALUE, true), 4, 3, true, RoundingMode.CEILING));
        currencyConfig.add(new RangeConfig(new Range2(1, false, Double.MIN_VALUE, true), 4, 4));

        Set<RangeConfig> amountConfig = r.getRanges(FormatType.AMOUNT);
        amountConfig.add(new RangeConfig(new Range2(0, true, 0, true), 2, 1, true));
        amountConfig.add(new RangeConfig(new Range2(Double.MAX_VALUE, true, 1, true), 2, 2, true));
        amountConfig.add(new RangeConfig(new Range2(.0001, true, Double.MIN_VALUE, true), 4, 3, true, RoundingMode.CEILING));
        amountConfig.add(new RangeConfig(new Range2(1, false, Double.MIN_VALUE, true), 4, 4));

        Set<RangeConfig> rateConfig = r.getRanges(FormatType.RATE);
        // RATE moves the 2-decimal cut-off down to 0.01, applies CEILING only up to 0.0000001, and
        // pads with zeros in none of its entries.
        rateConfig.add(new RangeConfig(new Range2(0, true, 0, true), 2, 1));
        rateConfig.add(new RangeConfig(new Range2(Double.MAX_VALUE, true, .01, true), 2, 2));
        rateConfig.add(new RangeConfig(new Range2(.0000001, true, Double.MIN_VALUE, true), 4, 3, false, RoundingMode.CEILING));
        rateConfig.add(new RangeConfig(new Range2(.01, false, Double.MIN_VALUE, true), 4, 4));
        return r;
    }

    /**
     * A missing type gets an empty TreeSet stored for it; the live set is returned, so adding to
     * it changes this config.
     */
    public final Set<RangeConfig> getRanges(FormatType type) {
        Set<RangeConfig> ranges = rangeConfigs.get(type);
        if (ranges == null) {
            ranges = new TreeSet<>();
            rangeConfigs.put(type, ranges);
        }
        return ranges;
    }

    public final int getDateFlags() {
        return dateFlags;
    }

    public final boolean isWithSymbol() {
        return withSymbol;
    }

    public FormatConfig copy() {
        FormatConfig config = new FormatConfig();
        config.dateFlags = dateFlags;
        for (Map.Entry<FormatType, Set<RangeConfig>> e : rangeConfigs.entrySet()) {
            Set<RangeConfig> sc = new TreeSet<>();
            for (RangeConfig c : e.getValue()) {
                sc.add(c.copy());
            }
            config.rangeConfigs.put(e.getKey(), sc);
        }
        config.localeConfig = localeConfig;
        config.withSymbol = withSymbol;
        return config;
    }

    @Override
    public String toString() {
        return "FormatConfig{" +
                "mRangeConfigs=" + rangeConfigs +
                ", mDateFlags=" + dateFlags +
                ", mLocaleConfig=" + localeConfig +
                ", mWithSymbol=" + withSymbol +
                '}';
    }

    /**
     * Passing this as both config and target makes build update this config and return it.
     */
    public ConfigBuilder<? extends FormatConfig, ? extends FormatConfig> newBuilder() {
        return new ConfigBuilder<>(this, this);
    }

    @Override
    public BuilderTarget builder() {
        return this.newBuilder();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public static class ConfigBuilder<S extends FormatConfig, T> implements BuilderTarget<T> {
        protected S config;
        protected T target;

        /**
         * The sets are new, but the RangeConfig objects in them are the config's own, so a
         * RangeConfigBuilder from selectRange changes the config as soon as its build runs.
         */
        private HashMap<FormatType, Set<RangeConfig>> rangeConfigs = new HashMap<>();
        public int dateFlags;
        private LocaleConfig localeConfig;
        public boolean withSymbol;

        public ConfigBuilder(S config, T target) {
            this.config = config;
            this.target = target;
            dateFlags = config.getDateFlags();
            withSymbol = config.isWithSymbol();
            localeConfig = config.localeConfig.copy();
            HashMap<FormatType, Set<RangeConfig>> target0 = config.rangeConfigs;
            for (FormatType type : target0.keySet()) {
                Set<RangeConfig> ranges = target0.get(type);
                if (ranges != null) {
                    rangeConfigs.put(type, new TreeSet<>(ranges));
                }
            }
        }

        /**
         * 为{@link FormatType}添加一个{@link RangeConfig}
         *
         * @param type        type
         * @param rangeConfig rangeConfig
         * @return this
         */
        public final ConfigBuilder<S, T> addRange(FormatType type, RangeConfig rangeConfig) {
            // For a type with no copied set, get returns null and the add throws
            // NullPointerException.
            Set<RangeConfig> ranges = rangeConfigs.get(type);
            ranges.add(rangeConfig);
            return this;
        }

        public final RangeConfig.RangeConfigBuilder<ConfigBuilder<S, T>> selectRange(FormatType type, Number value) {
            Set<RangeConfig> ranges = rangeConfigs.get(type);
            RangeConfig result = null;
            if (ranges != null) {
                // Ascending priority settles overlaps: with the default CURRENCY set, 0.00005 lies
                // in both priority 3 and priority 4 and gets 3; a value in no range, such as -1,
                // throws below.
                for (RangeConfig rc : ranges) {
                    if (rc.getRange().contains(value)) {
                        result = rc;
                        break;
                    }
                }
            }
            if (result == null) {
                throw new IllegalArgumentException("无法找到匹配该数字" + value + "的配置");
            } else {
                return new RangeConfig.RangeConfigBuilder<>(result, this);
            }
        }

        public T build() {
            S conf = this.config;
            if (conf != null) {
                conf.dateFlags = this.dateFlags;
                conf.withSymbol = this.withSymbol;
                conf.localeConfig = this.localeConfig;
                if (conf != null) {
                    HashMap<FormatType, Set<RangeConfig>> target = conf.rangeConfigs;
                    // Clearing and refilling with fresh sets keeps later edits to the builder's
                    // sets from reaching the config.
                    target.clear();
                    for (FormatType type : this.rangeConfigs.keySet()) {
                        Set<RangeConfig> ranges = this.rangeConfigs.get(type);
                        if (ranges != null) {
                            target.put(type, new TreeSet<>(ranges));
                        }
                    }
                }
            }
            return this.target;
        }

    }
}
