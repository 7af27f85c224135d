/*
 * Public-field bundle of a title, description, count and coupon list, with total, principal,
 * interest and fee amounts; every field starts null or zero.
 */
package com.solmero.lender.domain.model.invest2;

import com.solmero.lender.domain.model.coupon.InvestCouponModel;

import java.math.BigDecimal;
import java.util.List;

public final class InvestAmountDetail {
    public String title;
    public String description;
    public int count;
    public List<InvestCouponModel> coupons;
    public BigDecimal total;
    public BigDecimal principal;
    public BigDecimal interest;
    public BigDecimal fee;
}
