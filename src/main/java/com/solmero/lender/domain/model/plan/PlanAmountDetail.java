/*
 * Extends the AmountBase label and weight with a score, count, code, texts and an enabled flag.
 */
package com.solmero.lender.domain.model.plan;

public final class PlanAmountDetail extends AmountBase {

  public double score;

  public int count;

  public String code;

  /**
   * 主标题
   */
  public String title;

  public String subtitle;

  public String note;

  public boolean enabled;
}
