/*
 * Base of the formatter hierarchy: format lazily creates one Format object per instance, hands it
 * to the subclass's applyFormat with the value and config, and then formats the value with that
 * same object. Because the object is cached and reused, every call reconfigures it before
 * formatting, so applyFormat must set everything the output depends on.
 */
package com.solmero.android.format.base;

import android.support.annotation.RestrictTo;

import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.ValueFormatter;

import java.math.BigDecimal;
import java.text.Format;

/**
 * 所有格式化器的基类. 提供一个缓存的格式化对象
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class AbstractFormatter<T extends Format, F extends FormatConfig> implements ValueFormatter<F> {


    /**
     * Returns count + 1 copies of src, because the builder starts with src and the loop appends
     * count more. For example, repeat("#", 2) gives "###", repeat("#", 0) gives "#", and any
     * negative count gives an empty string.
     */
    public static CharSequence repeat(CharSequence src, int count) {
        if (count < 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder(src);
        for (int i = 0; i < count; i++) {
            builder.append(src);
        }
        return builder;
    }


    //缓存的格式化对象,一般用来在重复格式化时,减少对象的创建
    private T cachedFormat;


    @Override
    public CharSequence format(Number value, F config) {

        // 首先,确保我们有:格式化对象, 格式, 格式化参数
        if (cachedFormat == null) {
            cachedFormat = createFormat();
        }
        T format = cachedFormat;
        checkFormatParams(format, "你必须提供一个格式化类");

        // 应用格式
        applyFormat(format, value, config);
        // The value is rebuilt as a BigDecimal from its string form, so rounding works on the
        // decimal digits that toString prints.
        return cachedFormat.format(new BigDecimal(value.toString()));

    }


    /**
     * 创建格式化类实例
     */
    protected abstract T createFormat();

    /**
     * 应用格式化设置
     */
    protected abstract void applyFormat(T format, Number value, F config);


    private static void checkFormatParams(Object format, String msg) {
        if (format == null) {
            throw new IllegalArgumentException(msg);
        }
    }
}
