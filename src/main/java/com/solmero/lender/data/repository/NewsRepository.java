/*
 * Fetches one page of news from NewsApi, running the call at once through dataSource.execute and
 * casting to NewsEntity; build failures become RepositoryException(10006).
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.NewsApi;
import com.solmero.lender.data.entity.NewsEntity;

import retrofit2.Call;

public class NewsRepository extends CallRepository {
    public NewsRepository() {
        init();
    }

    public final NewsEntity getNews(int currentPage, int pageSize) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // currentPage and pageSize are passed through as given, with no range check here.
            call = dataSource.create(NewsApi.class).getNews(currentPage, pageSize);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (NewsEntity) dataSource.execute(call);
    }
}
