/*
 * Adapts a month-end asset record into the snapshot view, turning each of its four figures into
 * display money text. The record may be null, in which case every getter returns a zero amount
 * instead of reading from it. Nothing is cached, so each call builds a new text object.
 */
package com.solmero.lender.domain.model.vm.monthlyreport.impl;

import com.solmero.lender.data.entity.monthlyreport.MonthEndAsset;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.domain.model.vm.monthlyreport.AssetSnapshot;

/**
 * 资产快照，包括了总资产、可用金额、冻结金额和持有金额
 */
public final class AssetSnapshotImpl implements AssetSnapshot {

    /**
     * Month-end figures supplied by the caller; null is allowed and makes all four values show as
     * zero.
     */
    private MonthEndAsset asset;

    public AssetSnapshotImpl(MonthEndAsset asset) {
        this.asset = asset;
    }

    @Override
    public MoneyText getTotal() {
        if (asset == null) {
            return new DecimalMoneyText(0.0);
        }

        return new DecimalMoneyText(asset.getTotalAsset());
    }

    @Override
    public MoneyText getAvailable() {
        if (asset == null) {
            return new DecimalMoneyText(0.0);
        }

        return new DecimalMoneyText(asset.getAvailableBalance());
    }

    @Override
    public MoneyText getReserved() {
        if (asset == null) {
            return new DecimalMoneyText(0.0);
        }

        return new DecimalMoneyText(asset.getReservationAmount());
    }

    @Override
    public MoneyText getHolding() {
        if (asset == null) {
            return new DecimalMoneyText(0.0);
        }

        return new DecimalMoneyText(asset.getHoldingPrincipal());
    }
}
