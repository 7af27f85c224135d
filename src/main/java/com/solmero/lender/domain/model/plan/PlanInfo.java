/*
 * Public-field record of one plan: id, name, rate, amount and remark.
 */
package com.solmero.lender.domain.model.plan;

public final class PlanInfo {

  public long planId;

  public String planName;

  public double rate;

  public double amount;

  public String remark;
}
