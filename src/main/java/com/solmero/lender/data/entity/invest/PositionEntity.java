/*
 * Read-only snapshot of reserve-quota figures for a position. Jackson writes straight into the
 * private fields because each carries @JsonProperty, and callers only read them back through the
 * getters.
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PositionEntity implements Entity {
    private static final long serialVersionUID = 1L;
    /**
     * A key missing from the JSON leaves its field at Java's default 0.0, so a caller cannot tell
     * an absent value from a real zero.
     */
    @JsonProperty
    private double availableReserveQuota; // 可用固定金额
    @JsonProperty
    private double planPendingReserveAmount; // 计划[份额转让中]的固定金额
    @JsonProperty
    private double userPositionPendingReserveAmount; // 债权[份额转让中]的固定金额
    @JsonProperty
    private double planTransferringAmount; // 计划[转让中]的固定金额
    @JsonProperty
    private double reserveQuota; // 配置固定金额总金额

    public double getAvailableReserveQuota() {
        return availableReserveQuota;
    }

    public double getPlanPendingReserveAmount() {
        return planPendingReserveAmount;
    }

    public double getUserPositionPendingReserveAmount() {
        return userPositionPendingReserveAmount;
    }

    public double getPlanTransferringAmount() {
        return planTransferringAmount;
    }

    public double getReserveQuota() {
        return reserveQuota;
    }
}
