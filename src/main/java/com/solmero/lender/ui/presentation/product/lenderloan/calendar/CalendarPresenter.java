/*
 * Loads one month of the payment calendar in a background task and keeps each loaded month in a
 * map keyed by "yyyy-MM". loadMonthEntity turns the calendar into a 1-based month and a year,
 * fetches the entity through the product loan repository, and then storeEntity files it under the
 * month key and passes the whole map to the view. hasInterestOnDay looks up a day's entry by its
 * "yyyy-MM-dd" key.
 */
package com.solmero.lender.ui.presentation.product.lenderloan.calendar;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.GetPaymentCalendarByMonthEntity;
import com.solmero.presentation.mvp.Presenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CalendarPresenter extends Presenter {
  private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

  // Format like "2016-03-29"
  private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * Holds every month loaded so far; a month that is loaded again replaces its earlier entry under
   * the same key.
   */
  private Map<String, GetPaymentCalendarByMonthEntity> entities = new HashMap<>();

  private CalendarView listener;

  public CalendarPresenter(CalendarView listener) {
    this.listener = listener;
  }

  /**
   * Load month entity.
   */
  final void loadMonthEntity(Calendar calendar) {
    final Calendar date = Calendar.getInstance();
    date.setTime(new Date(calendar.getTimeInMillis()));
    // Calendar.MONTH counts from zero, so March gives 2 and is sent as 3.
    final int month = date.get(Calendar.MONTH) + 1;
    final int year = date.get(Calendar.YEAR);
    // The result is stored under the key of the calendar passed in, not the copy, so the key
    // matches the month that was asked for.
    newTaskBuilder().work(() -> fetchMonthEntity(month, year))
        .onSuccess(entity -> storeEntity(calendar, entity))
        .start();
  }

  private static GetPaymentCalendarByMonthEntity fetchMonthEntity(int month, int year) {
    SingletonHolder.getInstance();
    return ServiceLocator.instance.repositories.getProductLoanRepository()
        .getPaymentCalendarByMonth(month, year);
  }

  /**
   * Put month entity to entities buffer.
   */
  private void storeEntity(Calendar calendar, GetPaymentCalendarByMonthEntity entity) {
    // With no view attached, the loaded entity is dropped and not buffered.
    if (listener != null) {
      entities.put(formatMonthKey(calendar), entity);
      // The view always gets the full map, so it can draw every loaded month and not only the
      // newest one.
      listener.showEntities(entities);
    }
  }

  /**
   * For example, 29 March 2016 gives "2016-03", the key used in the entity map.
   */
  final String formatMonthKey(Calendar calendar) {
    return monthFormat.format(calendar.getTimeInMillis());
  }

  final String formatDayKey(Calendar calendar) {
    return dayFormat.format(calendar.getTimeInMillis());
  }

  /**
   * Return has interest on the date.
   *
   * @param dayInterest payment calendar interest of the month
   * @param dateKey     date key to local dayInterest collection
   * @return true if has the interest on the date
   */
  static boolean hasInterestOnDay(Map<String, GetPaymentCalendarByMonthEntity.InterestDay> dayInterest,
                                  final String dateKey) {
    if (dayInterest != null) {
      GetPaymentCalendarByMonthEntity.InterestDay interestDay = dayInterest.get(dateKey);
      // A missing entry and an amount of zero or less both count as no interest; only a strictly
      // positive amount returns true.
      if (interestDay != null && interestDay.getLoanDayAmount() > 0) {
        return true;
      }
    }

    return false;
  }
}
