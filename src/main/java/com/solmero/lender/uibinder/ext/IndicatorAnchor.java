package com.solmero.lender.uibinder.ext;

import android.view.View;

/**
 * <p>附加指示器时, 需要向结构树中插入节点
 * <br>该锚定对象提供了插入或者删除视图时需要的依赖节点
 * */
public interface IndicatorAnchor {
    /**
     * 获取依赖节点
     */
    View getView2();
}
