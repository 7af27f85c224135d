/*
 * Holds a lottery draw result read from JSON. isAvailable decides whether the draw produced a
 * usable prize, and the prize type is compared against the string constants declared here.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.solmero.android.util.extra.StringUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 抽奖信息
 */
public class LotteryEntity implements Entity {

    private static final long serialVersionUID = 1L;

    /**
     * 真金白银
     */
    public static final String PRIZE_TYPE_REAL_PRIZE = "REAL_PRIZE";

    /**
     * 优惠券
     */
    public static final String PRIZE_TYPE_VOUCHER_GIFT = "VOUCHER_GIFT";

    /**
     * 虚拟优惠券
     */
    public static final String PRIZE_TYPE_VIRTUAL_COUPON = "VIRTUAL_COUPON";

    /**
     * 平台币
     */
    public static final String PRIZE_TYPE_DR_COIN = "DR_COIN";

    /**
     * 谢谢惠顾、没中奖
     */
    public static final String PRIZE_TYPE_NOTHING = "NOTHING";

    @JsonProperty("hasWin")
    private boolean hasWin;

    @JsonProperty("mktsSuccess")
    private boolean mktsSuccess;

    @JsonProperty("prizeType")
    private String prizeType;

    @JsonProperty("prizeName")
    private String prizeName;

    /**
     * 该抽奖是否有效
     *
     * @return 有效没有
     */
    public boolean isAvailable() {
        // All five checks must pass. For example, hasWin true, mktsSuccess true, prizeType
        // "NOTHING" and a non-blank name still give false because of the last check. A blank
        // prizeType or prizeName also gives false.
        return mktsSuccess
                && hasWin
                && StringUtils.isNotBlank(prizeType)
                && StringUtils.isNotBlank(prizeName)
                && !StringUtils.isEqual(prizeType, PRIZE_TYPE_NOTHING);
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeType() {
        return prizeType;
    }
}
