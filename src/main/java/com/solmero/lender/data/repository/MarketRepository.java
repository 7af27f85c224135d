/*
 * Loads the theme market list from ThemeApi: the single method calls runCompletionTask, builds the
 * getThemeList call, wraps build failures as RepositoryException 10006, and returns
 * dataSource.execute's result cast to ListEntity<MarketEntity>.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.ThemeApi;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.skin.MarketEntity;

import retrofit2.Call;

/**
 * Market list.
 */

public class MarketRepository extends CallRepository {
    {
        init();
    }

    /**
     *  get Markets list
     * @return ListEntity
     */
    @SuppressWarnings("unchecked")
    public final ListEntity<MarketEntity> fetchMarkets(boolean reset) {
        super.runCompletionTask();
        Call call;
        try {
            // The reset flag is forwarded untouched, and this class keeps no paging state of its
            // own.
            call = dataSource.create(ThemeApi.class).getThemeList(reset);

        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (ListEntity<MarketEntity>) dataSource.execute(call);
    }
}
