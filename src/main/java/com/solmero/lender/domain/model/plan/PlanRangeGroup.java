/*
 * Holds primary and secondary ValueRecord lists, with bounds that start at -1.
 */
package com.solmero.lender.domain.model.plan;

import java.util.ArrayList;

public final class PlanRangeGroup {

  public ArrayList<ValueRecord> primaryItems;
  public ArrayList<ValueRecord> secondaryItems;

  public double lowerBound = -1;
  public double upperBound = -1;
}
