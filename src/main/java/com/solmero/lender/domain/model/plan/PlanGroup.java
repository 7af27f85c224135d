/*
 * Groups PlanDetail2 records and ValueRecord items under a group id; both bounds start at -1 until
 * they are set.
 */
package com.solmero.lender.domain.model.plan;

import java.util.ArrayList;

public final class PlanGroup {

  public long groupId;

  public ArrayList<PlanDetail2> records;

  public ArrayList<ValueRecord> items;

  public double lowerBound = -1;

  public double upperBound = -1;
}
