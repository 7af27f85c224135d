/*
 * Holds a member's level and the remaining monthly gift amount, read from snake_case JSON keys and
 * exposed only through getters.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 会员月礼
 *
 */

public class VipMonthGiftEntity implements Entity{
    @JsonProperty("vip_level")
    private  int vipLevel;
    @JsonProperty("month_rights_remain_amount")
    private  int remainingGift;

    public int getVipLevel() {
        return vipLevel;
    }

    public int getRemainingGift() {
        return remainingGift;
    }
}
