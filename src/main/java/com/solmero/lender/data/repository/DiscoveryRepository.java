/*
 * Reads content from DiscoveryApi: page components, lists of FeapiItem from several endpoints,
 * mall goods, news banners and hot topics. Every method runs the inherited completion task and
 * builds a Retrofit Call inside a try that rethrows any Throwable as RepositoryException code
 * 10006. It then returns the executed result cast to its declared type. Five methods return
 * ListEntity<FeapiItem>, but each builds a different endpoint, so they are not interchangeable.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.DiscoveryApi;
import com.solmero.lender.data.entity.DisCoveryMallGoodsEntity;
import com.solmero.lender.data.entity.DiscoveryNewsBanner;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.HomePageComponents;
import com.solmero.lender.data.entity.HotTopic;
import com.solmero.lender.data.entity.ListEntity;

import retrofit2.Call;

public class DiscoveryRepository extends CallRepository {

    /**
     * init() is called only after the superclass constructor has finished; the methods below read
     * the inherited dataSource field.
     */
    public DiscoveryRepository() {
        super();
        init();
    }

    /**
     * The token is forwarded as given to getHomePageComponents; no null or empty check happens
     * here.
     */
    public final HomePageComponents getHomePageComponents(String token) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DiscoveryApi.class)
                    .getHomePageComponents(token);
        } catch (Throwable throwable) {
            // Covers failures while obtaining the proxy or building the Call only; the original
            // Throwable becomes the cause.
            throw new RepositoryException(10006,
                    throwable);
        }
        // Failures from execute fall outside the try and reach the caller unwrapped.
        return (HomePageComponents) dataSource.execute(call);
    }

    /**
     * Built from getDiscoveryViewDetail; the raw ListEntity cast checks no element type at
     * runtime.
     */
    public final ListEntity<FeapiItem> getFeaturedItems() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DiscoveryApi.class)
                    .getDiscoveryViewDetail();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ListEntity) dataSource.execute(call);
    }
    /**
     * Built from getDiscoveryTopics, returning the same list type as getFeaturedItems.
     */
    public final ListEntity<FeapiItem> getRecommendedItems() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DiscoveryApi.class)
                    .getDiscoveryTopics();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ListEntity) dataSource.execute(call);
    }
    /**
     * Built from getWechatTips, despite returning the same FeapiItem list type as the methods
     * above.
     */
    public final ListEntity<FeapiItem> getBannerItems() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DiscoveryApi.class)
                    .getWechatTips();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ListEntity) dataSource.execute(call);
    }

    /**
     * productCode is forwarded unchanged to getMallGoods, and the response is cast to
     * DisCoveryMallGoodsEntity.
     */
    public final DisCoveryMallGoodsEntity getMallGoods(String productCode) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DiscoveryApi.class)
                    .getMallGoods(productCode);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (DisCoveryMallGoodsEntity) dataSource.execute(call);
    }
    /**
     * Built from getDiscoveryFloat.
     */
    public final ListEntity<FeapiItem> getFeapiItemsAll() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DiscoveryApi.class)
                    .getDiscoveryFloat();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ListEntity) dataSource.execute(call);
    }
    /**
     * Built from getDiscoveryItems.
     */
    public final ListEntity<FeapiItem> getFeapiItemsExtra() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DiscoveryApi.class)
                    .getDiscoveryItems();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ListEntity) dataSource.execute(call);
    }
    public final ListEntity<DiscoveryNewsBanner> getNewsBanners(String channel) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The values 0 and 1 are fixed ahead of channel, so every call sends those two values
            // and only channel varies.
            call = dataSource
                    .create(DiscoveryApi.class)
                    .getNewsBanners(0,1,channel);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ListEntity) dataSource.execute(call);
    }
    /**
     * Built from getHotTopics; the elements are declared as HotTopic, but the raw cast does not
     * check them.
     */
    public final ListEntity<HotTopic> getHotTopics() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DiscoveryApi.class)
                    .getHotTopics();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ListEntity) dataSource.execute(call);
    }
}
