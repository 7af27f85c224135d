/*
 * Gathers message, notice and asset-summary requests against MessageApi and offers them in three
 * shapes. Load methods execute the call through the inherited dataSource and cast the result.
 * Fetch methods return the built call inside a BatchCell. Deprecated methods return a CallCell
 * from the inherited toCell. Every method calls runCompletionTask() before touching dataSource,
 * and maps a Throwable from proxy creation or call building to RepositoryException code 10006.
 * markMessagesRead runs its request only for its effect.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.BatchBuilder.CallCell;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.lender.data.api.MessageApi;
import com.solmero.lender.data.entity.AvailableBalanceTipsEntity;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.MsgList;
import com.solmero.lender.data.entity.WealthItemData;
import com.solmero.lender.data.entity.asset.UserHoldItemPrincipalEntity;
import com.solmero.lender.data.entity.investaccounts.AssetProfitEntity;
import com.solmero.lender.v3.net.api_v2.content.AppMsgUnreadCount;
import com.solmero.lender.v3.net.api_v2.content.SysMsg;
import com.solmero.lender.v3.net.feapi.content.MineMsgContent;

import retrofit2.Call;

public class MessageRepository extends CallRepository {
    public MessageRepository() {
        init();
    }

    public final ListEntity<FeapiItem> loadFeapiItems(String name) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // name is forwarded unchanged; the result is cast to a raw ListEntity without checking
            // the FeapiItem element type.
            call = rds.create(MessageApi.class).getFeapiItems(name);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) rds.execute(call);
    }

    public final BatchCell<ListEntity<FeapiItem>> fetchFeapiItems(String name) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // Same getFeapiItems(name) request as loadFeapiItems, but returned wrapped in a
            // BatchCell rather than executed.
            call = rds.create(MessageApi.class).getFeapiItems(name);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    public final MineMsgContent loadMineMessageContent() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(MessageApi.class).getMineMsg();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (MineMsgContent) rds.execute(call);
    }

    @Deprecated
    public final CallCell loadAppUnreadCount() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call<ContentWrapper<AppMsgUnreadCount>> call;
        try {
            call = rds.create(MessageApi.class).getUnreadMsgCount();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // toCell receives the typed Call<ContentWrapper<AppMsgUnreadCount>>, whereas the
        // non-deprecated loadUnreadCount executes getInvestActionNum and casts to Integer.
        return toCell(call);
    }

    public final WealthItemData loadWealthItem(String name) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(MessageApi.class).getWealthItems(name);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (WealthItemData) rds.execute(call);
    }

    public final MsgList loadMsgList(int page, int size, String breaker) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // page, size and breaker are forwarded in that order with no checks; for example page
            // 1, size 20, breaker "x" builds getAppMsgs(1, 20, "x").
            call = rds.create(MessageApi.class).getAppMsgs(page, size, breaker);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (MsgList) rds.execute(call);
    }

    public final Integer loadUnreadCount() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(MessageApi.class).getInvestActionNum();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // The result is returned boxed, and the cast throws ClassCastException if execute yields
        // another type.
        return (Integer) rds.execute(call);
    }

    @Deprecated
    public final CallCell loadSysMsg() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call<ContentWrapper<SysMsg>> call;
        try {
            // getSysMsgs takes no page here, while SysMsgRepository requests the paged form.
            call = rds.create(MessageApi.class).getSysMsgs();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return toCell(call);
    }

    /**
     * From here on, each fetch method builds its call and returns it in a BatchCell without
     * executing it.
     */
    public final BatchCell<UserHoldItemPrincipalEntity> fetchHoldPrincipal() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(MessageApi.class).getHoldingPrincipal();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    public final BatchCell<AssetProfitEntity> fetchAssetProfit() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(MessageApi.class).getAssetSummary();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    public final BatchCell<ListEntity<BreakerEntity>> fetchBreakers() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(MessageApi.class).getBreakers();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    public final BatchCell<AvailableBalanceTipsEntity> fetchAvailableBalanceTips() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(MessageApi.class).getAvailableBalanceTips();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    public final void markMessagesRead() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call<ContentWrapper<EmptyEntity>> call;
        try {
            call = rds.create(MessageApi.class).readAllMsgs();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // The response content is discarded, so only an exception from execute tells the caller
        // that the request failed.
        rds.execute(call);
    }
}
