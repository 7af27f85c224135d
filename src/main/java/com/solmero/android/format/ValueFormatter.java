package com.solmero.android.format;

/**
 * 数字格式化接口
 *
 * @param <F> 格式化配置类型
 */
public interface ValueFormatter<F extends FormatConfig> {

    /**
     * 按配置格式化数字，返回格式化后的结果
     *
     * @return 格式化后的结果
     */
    CharSequence format(Number f, F t);

}
