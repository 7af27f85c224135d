/*
 * A FormatBuilder whose one FormatConfig is created unsigned. newBuilder edits that same config,
 * so built styles persist on this instance.
 */
package com.solmero.lender.format.builder;

/**
 * signed 为 {@code false} 的格式化
 */
final class PlainFormatBuilder extends FormatBuilder {

    private FormatConfig config = new FormatConfig(false);

    public PlainFormatBuilder() {
    }

    @Override
    final FormatConfig getConfig() {
        return config;
    }

    @Override
    public final FormatConfig.Builder newBuilder() {
        return new FormatConfig.Builder(this, config);
    }
}
