/*
 * Holds the experience-coupon part of a response as two lists, one of usable and one of unusable
 * coupons, each typed as an empty subclass of the nested Coupon. The fields carry @ApiField and
 * have no setters or initializers, so they are only filled from outside this class, and a list
 * never filled reads back as null.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;

import java.util.List;

import unnamed.ApiField;

/**
 * 体验礼券对象内容类.
 */
public class CouponPackageExperienceCouponContent extends Content {

  private static final long serialVersionUID = 1L;

  /**
   * CouponAvailable and CouponUnAvailable add nothing to Coupon; they only tell the two lists
   * apart by element type.
   */
  @ApiField
  private List<CouponAvailable> availableExperienceCouponList;
  @ApiField
  private List<CouponUnAvailable> unavailableExperienceCouponList;

  public List<CouponAvailable> getAvailableExperienceCouponList() {
    return availableExperienceCouponList;
  }

  public List<CouponUnAvailable> getUnavailableExperienceCouponList() {
    return unavailableExperienceCouponList;
  }

  /**
   * 通用的coupon对象.
   */
  public static class Coupon extends Content {
    private static final long serialVersionUID = 1L;
    @ApiField
    private int amount;
    @ApiField
    private long couponId;
    @ApiField
    private String couponName;
    @ApiField
    private long endDay;
    @ApiField
    private int period;
    @ApiField
    private double rate;
    /**
     * startDay, endDay and usedDay are stored as raw long values; this class does no date
     * conversion.
     */
    @ApiField
    private long startDay;
    @ApiField
    private long usedDay;
    public int getAmount() {
      return amount;
    }
    public long getCouponId() {
      return couponId;
    }
    public String getCouponName() {
      return couponName;
    }
    public long getEndDay() {
      return endDay;
    }
    public int getPeriod() {
      return period;
    }
    public double getRate() {
      return rate;
    }
    public long getStartDay() {
      return startDay;
    }
    public long getUsedDay() {
      return usedDay;
    }
  }

  /**
   * 礼券标题.
   */
  public static class CouponTitle extends Coupon {
  }

  /**
   * 可用礼券.
   */
  public static class CouponAvailable extends Coupon {

  }

  /**
   * 不可用礼券.
   */
  public static class CouponUnAvailable extends Coupon {

  }


}
