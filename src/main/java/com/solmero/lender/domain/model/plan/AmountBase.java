/*
 * Base holder for a label and a numeric weight, both public.
 */
package com.solmero.lender.domain.model.plan;

public class AmountBase {

  public String label;

  /**
   * 权重
   */
  public double weight;
}
