/*
 * Reads a single success flag from the actionSuccess key, false when absent; it has the same shape
 * as TradeKeyFreeResultEntity.
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 简单操作是否成功实体
 */

public class ActionSuccessEntity implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private boolean actionSuccess;

    public boolean isActionSuccess() {
        return actionSuccess;
    }
}
