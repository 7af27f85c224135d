/*
 * Public-field aggregate of amounts and of average, highest and lowest rates, with lists of
 * PlanInfo and PlanAmountDetail entries.
 */
package com.solmero.lender.domain.model.plan;

import java.util.ArrayList;

public final class PlanStatistics {

  public double totalAmount;

  public double averageRate;

  public double maxRate;

  public double minRate;

  public double investedAmount;

  public double remainingAmount;

  public ArrayList<PlanInfo> planInfos;

  public ArrayList<PlanAmountDetail> planDetails;

}
