/*
 * Public-field record of a name, type, description and BigDecimal amount; the constructor stores
 * all four as given, without checks.
 */
package com.solmero.lender.domain.model.plan;

import java.math.BigDecimal;

public final class PlanDetail2 {

  public String name;

  public String type;

  public String description;

  public BigDecimal amount;

  public PlanDetail2(String name, String type, String description, BigDecimal amount) {
    this.name = name;
    this.type = type;
    this.description = description;
    this.amount = amount;
  }
}
