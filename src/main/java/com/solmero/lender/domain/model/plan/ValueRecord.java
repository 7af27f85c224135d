/*
 * Pairs an amount with a timestamp and supplies two comparators for sorting such records.
 */
package com.solmero.lender.domain.model.plan;

import com.solmero.android.util.extra.DoubleMath;

import java.util.Comparator;

public final class ValueRecord {

  //region Comparators

  /**
   * 从大往小的排序
   */
  public static final Comparator<ValueRecord> amountComparator = (g1, g2) -> {
    // Sorts by amount, largest first, and places null records last; for amounts 5 and 9, 9 comes
    // first. Equality is decided by DoubleMath: the result is 0 when neither isGreaterThan nor
    // isLessThan holds.
    if (g1 == g2) {
      return 0;
    }
    if (g1 == null) {
      return 1;
    }
    if (g2 == null) {
      return -1;
    }

    int result = 0;
    double a1 = g1.amount;
    double a2 = g2.amount;
    if (DoubleMath.isGreaterThan(a1, a2)) {
      result = -1;
    } else if (DoubleMath.isLessThan(a1, a2)) {
      result = 1;
    }
    return result;
  };

  /**
   * 从小往大的时间排序
   */
  public static final Comparator<ValueRecord> timeComparator = (g1, g2) -> {
    // Sorts by timestamp, earliest first; unlike amountComparator, this comparator puts null
    // records first.
    if (g1 == g2) {
      return 0;
    }
    if (g1 == null) {
      return -1;
    }
    if (g2 == null) {
      return 1;
    }

    int result = 0;
    long t1 = g1.timestamp;
    long t2 = g2.timestamp;
    if (t1 < t2) {
      result = -1;
    } else if (t1 > t2) {
      result = 1;
    }
    return result;
  };

  //endregion

  //region Constructors

  public ValueRecord(double amount, long timestamp) {
    this.amount = amount;
    this.timestamp = timestamp;
  }

  //endregion

  /**
   * 金额
   */
  public double amount;

  /**
   * 时间
   */
  public long timestamp;

}
