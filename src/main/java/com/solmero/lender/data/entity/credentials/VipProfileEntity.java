/*
 * Holds a member's VIP state: bonus points, drCoin balance, level, downgrade time, the last daily
 * bonus and drCoin amounts, and an optional level change event. Every field has an explicit JSON
 * key plus a getter and setter. The nested event type is static, so it can be bound without an
 * outer instance.
 */
package com.solmero.lender.data.entity.credentials;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class VipProfileEntity implements Entity {
    @JsonProperty("bonusPoint")
    private long bonusPoint;

    /**
     * A double, while lastDailyDrCoinAmount below is a long, so daily amounts keep only whole
     * units; a value sent as 2.5 cannot be stored there in full.
     */
    @JsonProperty("drCoin")
    private double drCoin;

    @JsonProperty("vipLevel")
    private int vipLevel;

    /**
     * A long time value; 0 when the key is absent, which cannot be told apart from a real zero.
     */
    @JsonProperty("downgradeInMillis")
    private long downgradeInMillis;

    /**
     * Both daily figures are longs defaulting to 0, so a day with no award and missing data read
     * the same.
     */
    @JsonProperty("lastDailyBonusPoint")
    private long lastDailyBonusPoint;

    @JsonProperty("lastDailyDrCoinAmount")
    private long lastDailyDrCoinAmount;

    /**
     * Null when the data has no change event, so check it before reading the levels.
     */
    @JsonProperty("vipLevelChangeEvent")
    private VipLevelChangeEvent vipLevelChangeEvent;

    public long getBonusPoint() {
        return bonusPoint;
    }

    public void setBonusPoint(long bonusPoint) {
        this.bonusPoint = bonusPoint;
    }

    public double getDrCoin() {
        return drCoin;
    }

    public void setDrCoin(double drCoin) {
        this.drCoin = drCoin;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public long getDowngradeInMillis() {
        return downgradeInMillis;
    }

    public void setDowngradeInMillis(long downgradeInMillis) {
        this.downgradeInMillis = downgradeInMillis;
    }

    public long getLastDailyBonusPoint() {
        return lastDailyBonusPoint;
    }

    public void setLastDailyBonusPoint(long lastDailyBonusPoint) {
        this.lastDailyBonusPoint = lastDailyBonusPoint;
    }

    public long getLastDailyDrCoinAmount() {
        return lastDailyDrCoinAmount;
    }

    public void setLastDailyDrCoinAmount(long lastDailyDrCoinAmount) {
        this.lastDailyDrCoinAmount = lastDailyDrCoinAmount;
    }

    public VipLevelChangeEvent getVipLevelChangeEvent() {
        return vipLevelChangeEvent;
    }

    public void setVipLevelChangeEvent(VipLevelChangeEvent vipLevelChangeEvent) {
        this.vipLevelChangeEvent = vipLevelChangeEvent;
    }

    /**
     * Records one level change: an int event type, the level before and after, and a long change
     * date. This class does not interpret eventType values and does not compare fromLevel with
     * toLevel, so an event may report either direction or no change.
     */
    public static class VipLevelChangeEvent {
        @JsonProperty("eventType")
        private int eventType;

        @JsonProperty("fromLevel")
        private int fromLevel;

        @JsonProperty("toLevel")
        private int toLevel;

        @JsonProperty("changeDate")
        private long changeDate;

        public int getEventType() {
            return eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public int getFromLevel() {
            return fromLevel;
        }

        public void setFromLevel(int fromLevel) {
            this.fromLevel = fromLevel;
        }

        public int getToLevel() {
            return toLevel;
        }

        public void setToLevel(int toLevel) {
            this.toLevel = toLevel;
        }

        public long getChangeDate() {
            return changeDate;
        }

        public void setChangeDate(long changeDate) {
            this.changeDate = changeDate;
        }
    }
}
