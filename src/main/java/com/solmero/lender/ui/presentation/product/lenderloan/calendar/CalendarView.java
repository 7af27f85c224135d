/*
 * Receives the map of loaded months, keyed by "yyyy-MM", each time a month finishes loading.
 */
package com.solmero.lender.ui.presentation.product.lenderloan.calendar;

import com.solmero.lender.data.entity.GetPaymentCalendarByMonthEntity;

import java.util.Map;

/**
 * The view of the calendar.
 */
public interface CalendarView {
  void showEntities(Map<String, GetPaymentCalendarByMonthEntity> entities);
}
