/*
 * Ties a Range2 to rounding rules for values inside it: decimalCount, maxDecimalCount, zero
 * padding and a RoundingMode, plus a priority used for ordering. The shorter constructors default
 * complementWithZero to false, roundingMode to HALF_UP and maxDecimalCount to decimalCount.
 * RangeConfigBuilder copies every field, lets callers change the public ones, and build checks the
 * decimal counts before writing them back into the same RangeConfig object, so the change shows
 * wherever that object is held.
 */
package com.solmero.android.format;

import java.math.RoundingMode;

/**
 * 数字格式化配置
 * <p/>
 */
public final class RangeConfig implements Buildable, Comparable {
    private Range2 range;
    private int priority;
    public int decimalCount;
    public int maxDecimalCount;
    public boolean complementWithZero;
    public RoundingMode roundingMode;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public final int compareTo(Object another) {
        RangeConfig c1 = this;
        RangeConfig c2 = (RangeConfig) another;
        // Subtracting priorities sorts ascending, e.g. 3 against 1 gives 2, so priority 1 comes
        // first; a TreeSet treats equal priorities as one element and drops the later add, and
        // priorities must be close enough that their difference fits in an int.
        return c1.priority - c2.priority;
    }

    public RangeConfig(Range2 range, int decimalCount, int priority) {
        this(range, decimalCount, priority, false);
    }

    public RangeConfig(Range2 range, int decimalCount, int priority, boolean complementWithZero) {
        this(range, decimalCount, priority, complementWithZero, RoundingMode.HALF_UP);
    }

    public RangeConfig(Range2 range, int decimalCount, int priority, boolean complementWithZero, RoundingMode roundingMode) {
        this(range, decimalCount, decimalCount, priority, complementWithZero, roundingMode);
    }

    public RangeConfig(Range2 range, int decimalCount, int maxDecimalCount, int priority,
                       boolean complementWithZero, RoundingMode roundingMode) {
        this.range = range;
        this.priority = priority;
        this.decimalCount = decimalCount;
        this.maxDecimalCount = maxDecimalCount;
        this.complementWithZero = complementWithZero;
        this.roundingMode = roundingMode;
    }

    public final Range2 getRange() {
        // A null range behaves like DOUBLE_RANGE, matching any value from -Double.MAX_VALUE to
        // Double.MAX_VALUE.
        return range == null ? Range2.DOUBLE_RANGE : range;
    }

    public final RangeConfig copy() {
        // The Range2 is copied and the other fields are primitives or an enum, so the copy shares
        // nothing mutable with this one.
        RangeConfig r = new RangeConfig(range != null ? range.copy() : null,
                decimalCount,
                maxDecimalCount,
                priority,
                complementWithZero, roundingMode);
        return r;
    }

    @Override
    public final String toString() {
        return "RangeConfig{" +
                "mRange=" + range +
                ", mPriority=" + priority +
                ", mDecimalCount=" + decimalCount +
                ", mMaxDecimalCount=" + maxDecimalCount +
                ", mIsComplementWithZero=" + complementWithZero +
                ", mRoundingMode=" + roundingMode +
                '}';
    }

    @Override
    public final BuilderTarget builder() {
        // The builder targets this object, so its build returns this RangeConfig.
        return new RangeConfigBuilder(this, this);
    }

    public static final class RangeConfigBuilder<T> implements BuilderTarget<T> {
        private T target;

        private RangeConfig config;
        private Range2 range;

        private int priority;
        public int decimalCount;
        public int maxDecimalCount;
        public boolean complementWithZero;
        public RoundingMode roundingMode;

        public RangeConfigBuilder(RangeConfig config, T target) {
            this.target = target;
            this.config = config;
            // A null config.range stays null here, so getRange's fallback still applies.
            range = config.range != null ? config.range.copy() : null;
            priority = config.priority;
            decimalCount = config.decimalCount;
            maxDecimalCount = config.maxDecimalCount;
            complementWithZero = config.complementWithZero;
            roundingMode = config.roundingMode;
        }

        public final T build() {
            if (config != null) {
                // A maxDecimalCount of 0 or less skips the check; e.g. decimalCount 4 with
                // maxDecimalCount 2 throws, while maxDecimalCount 0 passes.
                if (maxDecimalCount > 0 && maxDecimalCount < decimalCount) {
                    throw new IllegalArgumentException("最大保留小数位数：" + maxDecimalCount + "不能小于保留小数位数：" + decimalCount);
                }
                // Fields are written only after the check, so a rejected build leaves the config
                // unchanged.
                config.range = range;
                config.priority = this.priority;
                config.decimalCount = this.decimalCount;
                config.maxDecimalCount = this.maxDecimalCount;
                config.complementWithZero = this.complementWithZero;
                config.roundingMode = this.roundingMode;
            }
            return target;
        }
    }
}
