/*
 * Serves LLY requests from LlyApi: the overall summary and group summaries come back as unexecuted
 * Cells, while plan sources, a plan's detail and its history summaries run at once through
 * dataSource.execute. Every method calls checkInitialized first and turns any failure while
 * building the call into RepositoryException(10006).
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.cell.Cell;
import com.solmero.lender.data.api.LlyApi;
import com.solmero.lender.data.entity.KeyValueEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.lly.LLYHistoryPlanSummaryEntity;
import com.solmero.lender.data.entity.lly.LLYManageDetailEntity;
import com.solmero.lender.data.entity.lly.LLYPlanSummaryEntity;
import com.solmero.lender.data.entity.lly.LLYSummaryEntity;

import java.util.List;

import retrofit2.Call;

/**
 * LLY repository用来处理LLY相关的需求
 */
public class LlyRepository extends CallRepository {
    public LlyRepository() {
        init();
    }

    /**
     * Returns the summary call wrapped in a Cell; nothing is sent from this method.
     */
    public final Cell<LLYSummaryEntity> getLlySummary() {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(LlyApi.class).getSummary();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new Cell<>(call);
    }

    /**
     * Group summaries come from getGroupSummary and are returned as a Cell, unlike the history
     * summaries below, which are executed at once.
     */
    public final Cell<ListEntity<LLYPlanSummaryEntity>> getLlyPlanSummaries() {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(LlyApi.class).getGroupSummary();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new Cell<>(call);
    }

    public final ListEntity<KeyValueEntity> getLlyKeyValues(List<Long> ids) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The ids list goes to getPlanSources as given; this method does nothing special when
            // the list is empty or null.
            call = dataSource.create(LlyApi.class).getPlanSources(ids);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) dataSource.execute(call);
    }

    public final LLYManageDetailEntity getLlyManageDetail(long id) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // One plan's detail, keyed by the long id, executed at once and cast to
            // LLYManageDetailEntity.
            call = dataSource.create(LlyApi.class).getDetail(id);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (LLYManageDetailEntity) dataSource.execute(call);
    }

    public final ListEntity<LLYHistoryPlanSummaryEntity> getLlyHistoryPlanSummaries(long alonePlanId) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The second argument is fixed at 20L, so callers choose only alonePlanId.
            call = dataSource.create(LlyApi.class).getHistoryGroupSummary(alonePlanId, 20L);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) dataSource.execute(call);
    }
}
