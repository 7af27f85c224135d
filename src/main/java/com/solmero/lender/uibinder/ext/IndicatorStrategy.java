package com.solmero.lender.uibinder.ext;

/**
 * How IndicatorAttacher places an indicator relative to the anchor view.
 */
public enum IndicatorStrategy {
    /**
     * 始终覆盖在页面的最上层
     * <p>
     * 该模式要求目标视图的父节点必须是FrameLayout, 否则会抛出IllegalStateException
     * </p>
     */
    COVER,
    /**
     * 替换目标视图
     * <p>
     * 该模式要求目标视图的父节点必须是ViewManager
     * </p>
     */
    REPLACE,
}
