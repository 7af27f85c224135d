/*
 * Holds the signed flag and the six size and colour resource ids that FormatBuilder.format reads.
 * Ids left at zero count as unstyled. Builder collects new ids and copies them into the config
 * instance it was given, which belongs to the formatter it returns.
 */
package com.solmero.lender.format.builder;

/**
 * 格式化配置。
 */

public final class FormatConfig {
    boolean signed;
    int integerSize;
    int integerColor;
    int decimalSize;
    int decimalColor;
    int percentSize;
    int percentColor;

    /**
     * Only signed is set here, so every id starts at 0 and the config begins unstyled.
     */
    FormatConfig(final boolean signed) {
        super();
        this.signed = signed;
    }

    /**
     * 格式化配置构建类。
     */
    public static final class Builder {
        private FormatBuilder formatter;
        private FormatConfig config;
        public int integerSize;
        private int integerColor;
        public int decimalSize;
        private int decimalColor;
        public int percentSize;
        private int percentColor;

        /**
         * Constructor of {@code Builder}.
         * @param formatter the {@link FormatBuilder} returned by {@link #build()}.
         * @param config    the config instance
         */
        public Builder(final FormatBuilder formatter, final FormatConfig config) {
            super();
            this.formatter = formatter;
            this.config = config;
        }

        /**
         * Build the {@link FormatBuilder}.
         * @return the {@link FormatBuilder}.
         */
        public final FormatBuilder build() {
            // All six ids are overwritten, so any id not set on this builder is reset to 0 rather
            // than kept. The signed flag is left unchanged.
            if (this.config != null) {
                this.config.percentSize = this.percentSize;
                this.config.percentColor = this.percentColor;

                this.config.decimalSize = this.decimalSize;
                this.config.decimalColor = this.decimalColor;

                this.config.integerSize = this.integerSize;
                this.config.integerColor = this.integerColor;
            }
            // The same formatter that owns the config is returned, so it now formats with the
            // values just copied.
            return this.formatter;
        }
    }
}
