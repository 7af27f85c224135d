/*
 * Request body for fetching lottery info; its one id is fixed at construction.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户获取抽奖信息请求体
 */
public class LotteryBody implements Entity {

    private static final long serialVersionUID = 1L;

    /**
     * The Java field is userRightId, but Jackson writes it under the key pageGroupId.
     */
    @JsonProperty("pageGroupId")
    private String userRightId;

    public LotteryBody(String userRightId) {
        this.userRightId = userRightId;
    }
}
