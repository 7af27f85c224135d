package com.solmero.lender.format.builder;

/**
 * 提供{@link FormatBuilder}的工厂类。
 */

public final class FormatBuilderFactory {

    /**
     * 创建。
     * @param signed 传给 {@link FormatConfig} 的 signed 标记。
     * @return {@link FormatBuilder}
     */
    public static FormatBuilder create(final boolean signed) {
        // Always returns a fresh instance, so builders and their configs are never shared between
        // callers.
        if (signed) {
            return new SignedFormatBuilder();
        }
        return new PlainFormatBuilder();
    }
}
