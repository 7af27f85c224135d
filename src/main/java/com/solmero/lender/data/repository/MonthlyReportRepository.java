/*
 * Wraps MonthlyBillApi for the bill screens: a paged bill list, the last month's bill, a
 * recent-bills list, and the detail, profits and transactions for one month. Every method is a
 * blocking call. It runs the inherited completion task, builds the request from a fresh proxy
 * taken from dataSource, turns build-time failures into RepositoryException code 10006, and
 * executes the request. The last three methods take the same month string, so one value can drive
 * all three month views.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.api.MonthlyBillApi;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.monthlyreport.UserLastMonthBill;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillDetail;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillProfit;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillTransactions;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBills;
import com.solmero.lender.data.entity.monthlyreport.UserRecentBills;

import retrofit2.Call;

public class MonthlyReportRepository extends CallRepository {

  public MonthlyReportRepository() {
    init();
  }

  public final UserMonthlyBills getMonthlyBills(Integer page, Integer size) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<UserMonthlyBills>> call;
    try {
      // page and size are boxed Integers, so null values reach the API call unchanged rather than
      // failing here.
      call = remoteDataSource.create(MonthlyBillApi.class)
          .getMonthlyBills(page, size);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final UserLastMonthBill getLastMonthBill() {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<UserLastMonthBill>> call;
    try {
      // Takes no parameters, so which month counts as last is decided by the server's reply.
      call = remoteDataSource.create(MonthlyBillApi.class)
          .getLastMonthBill();
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final UserRecentBills getRecentBills(Integer size) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<UserRecentBills>> call;
    try {
      // size is forwarded as given, with no default or bounds applied in this class.
      call = remoteDataSource.create(MonthlyBillApi.class)
          .getRecentBills(size);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final UserMonthlyBillDetail getMonthlyBillDetail(String month) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<UserMonthlyBillDetail>> call;
    try {
      // The month string is forwarded without any format check, so a malformed value is rejected
      // only by the server, if at all.
      call = remoteDataSource.create(MonthlyBillApi.class)
          .getMonthlyBillDetail(month);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final ListEntity<UserMonthlyBillProfit> getMonthlyBillProfits(String month) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<ListEntity<UserMonthlyBillProfit>>> call;
    try {
      // Uses the same month key as getMonthlyBillDetail, and returns the month's profit entries as
      // a ListEntity.
      call = remoteDataSource.create(MonthlyBillApi.class)
          .getMonthlyBillProfits(month);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final ListEntity<UserMonthlyBillTransactions> getMonthlyBillTransactions(String month) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<ListEntity<UserMonthlyBillTransactions>>> call;
    try {
      // Again keyed by month, and returns the month's transactions as a ListEntity.
      call = remoteDataSource.create(MonthlyBillApi.class)
          .getMonthlyBillTransactions(month);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }
}
