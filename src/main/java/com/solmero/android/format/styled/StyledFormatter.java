package com.solmero.android.format.styled;

import com.solmero.android.format.Formattable;

/**
 * <p>
 * 指定样式和颜色的格式化器.
 * </p>
 */
public interface StyledFormatter extends Formattable<StyleConfig, StyledFormatter> {

    /**
     * 用来更改一些直接的参数. 例如 字符大小和颜色.
     *
     * @return 配置构造器.
     */
    StyleConfig.StyleConfigBuilder<StyledFormatter> newBuilder();

}
