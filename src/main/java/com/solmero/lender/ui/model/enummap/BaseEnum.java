/*
 * Base for enum wrappers that keep a raw value and look up its stored Chinese label by a key built
 * from a prefix each subclass supplies.
 */
package com.solmero.lender.ui.model.enummap;

import com.solmero.android.network.Content;
import com.solmero.android.util.extra.StringUtils;

/**
 * 配置枚举类型.
 */
public abstract class BaseEnum extends Content {

    /**
     * 枚举的值.
     */
    private String enumValue;

    public BaseEnum(String enumValue) {
        this.enumValue = enumValue;
    }

    /**
     * 获取该枚举的中文表达.
     *
     * @return 返回中文,如果没有获取到的话返回""
     */
    public String getValue() {
        return EnumCacheStore.getChineseLabel(getKey());

    }

    /**
     * 获取枚举原始值.
     *
     * @return 返回原始值
     */
    public String getEnum() {
        return enumValue;

    }

    /**
     * 获取key.
     */
    private String getKey() {
        // The key is the prefix, then _value when the value is non-empty: prefix GuaranteeTypeVo
        // with value MORTGAGE gives GuaranteeTypeVo_MORTGAGE, and an empty value leaves only the
        // prefix.
        StringBuilder keyBuilder = new StringBuilder(getKeyPrefix());
        if (StringUtils.isNotEmpty(enumValue)) {
            keyBuilder.append("_").append(enumValue);
        }
        return keyBuilder.toString();
    }

    /**
     * Package-private, so subclasses must live in this package.
     */
    abstract String getKeyPrefix();
}
