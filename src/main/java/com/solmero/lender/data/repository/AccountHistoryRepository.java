/*
 * Fetches account transaction history: the instance initializer runs init() for each new
 * repository, and fetchAccountHistory builds a TransactionListApi call from the caller's query
 * map, then returns dataSource.execute's result cast to GetAccountHistoryContent.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.TransactionListApi;
import com.solmero.lender.data.entity.GetAccountHistoryContent;

import java.util.Map;

import retrofit2.Call;

/**
 * 账户历史.
 */
public class AccountHistoryRepository extends CallRepository {
    {
        init();
    }

    public final GetAccountHistoryContent fetchAccountHistory(Map<String, String> options) {
        super.runCompletionTask();
        Call call;
        try {
            // The options map is forwarded unchanged, with no null or empty check here.
            call = dataSource.create(TransactionListApi.class).queryTransactions(options);

        } catch (Throwable t) {
            // Only building the call is inside this try, so exceptions thrown later by execute are
            // not converted here.
            throw new RepositoryException(10006,
                    t);
        }
        return (GetAccountHistoryContent) dataSource.execute(call);
    }
}
