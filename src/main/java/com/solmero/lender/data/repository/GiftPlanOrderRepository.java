/*
 * Fetches pages of the user's gift-plan orders, expired orders, loan notes, trades and transferred
 * notes from the remote order API, and adds up a loan order count from three note-group totals.
 * Every fetch follows the same steps. It calls checkInitialized, builds one Call from the
 * LenderOrderApi that the shared dataSource creates, rethrows any build failure as
 * RepositoryException code 10006, then runs the call through dataSource.execute and casts the
 * result. countLoanOrders reuses getUserLoanNotes, so it makes three remote calls, one after
 * another, on the calling thread.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.LenderOrderApi;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.order.ExpiredGiftPlanOrder;
import com.solmero.lender.data.entity.order.GiftPlanOrder;
import com.solmero.lender.data.entity.order.TransferredNotes;
import com.solmero.lender.data.entity.order.UserLoanNotes;
import com.solmero.lender.data.entity.order.UserTrades;

import retrofit2.Call;

/**
 * 新手标的相关的订单事物
 */
public class GiftPlanOrderRepository extends CallRepository {
    /**
     * init runs in the constructor, before any fetch can be called, because every fetch first
     * calls checkInitialized and then reads the dataSource field.
     */
    public GiftPlanOrderRepository() {
        init();
    }

    /**
     * 加载新手标数据
     */
    public final ListEntity<GiftPlanOrder> getGiftPlanOrders(int pageIndex, int pageSize) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        // Only the building of the Call sits inside the try: a failure from create or from the api
        // method becomes RepositoryException(10006). Anything thrown later by execute leaves the
        // method without being wrapped here.
        try {
            call = dataSource.create(LenderOrderApi.class).getGiftPlanOrders(
                    pageIndex, pageSize
            );
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // The result of the raw Call is cast to the raw ListEntity, so the GiftPlanOrder element
        // type is not checked at this point.
        return (ListEntity) dataSource.execute(call);
    }

    /**
     * 加载已逾期数据
     */
    public final ListEntity<ExpiredGiftPlanOrder> getExpiredGiftPlanOrders(int pageIndex, int pageSize) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(LenderOrderApi.class).getExpiredGiftPlanOrders(
                    pageIndex, pageSize
            );
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) dataSource.execute(call);
    }

    /**
     * Fetches one page of the user's loan notes for the group named by noteStutus, which is
     * forwarded unchanged; countLoanOrders calls it with page 0, size 1 and one of three group
     * names.
     */
    public final UserLoanNotes getUserLoanNotes(int pageIndex, int pageSize, String noteStutus) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(LenderOrderApi.class).getUserLoanNotes(
                    pageIndex,
                    pageSize,
                    noteStutus
            );
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (UserLoanNotes) dataSource.execute(call);
    }

    /**
     * 获取用户loan的订单
     */
    public final UserTrades getUserTrades(int pageIndex, int pageSize) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(LenderOrderApi.class).getUserTrades(pageIndex, pageSize);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (UserTrades) dataSource.execute(call);
    }

    /**
     * 获取交易完成的Loan
     */
    public final TransferredNotes getTransferredNotes(int pageIndex, int pageSize) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(LenderOrderApi.class).getTransferredNotes(
                    pageIndex,
                    pageSize
            );
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (TransferredNotes) dataSource.execute(call);
    }

    /**
     * All loan orders of the user: the totals of the paying, pending and complete note groups, one
     * record per page being enough to read each total.
     */
    public final Integer countLoanOrders() {
        int count = 0;
        // The groups are queried in turn; if any call throws, the exception leaves the method and
        // no partial count is returned.
        for (String group : new String[]{"MyNotesNew", "MyPendingNotes", "MyNotesComplete"}) {
            Integer total = getUserLoanNotes(0, 1, group).getTotalRecords();
            // A missing total counts as zero, so group totals of 4, null and 2 give 6.
            count += total == null ? 0 : total;
        }
        return count;
    }
}
