/*
 * Fetches home-page content from the remote content service. Every public method follows the same
 * steps: run the inherited completion task, build a ContentApi service from the shared dataSource,
 * ask it for one endpoint's Call, then either execute that call right away or wrap it in a
 * BatchCell for the caller to run later. Any failure while building the service or the call
 * becomes a RepositoryException with code 10006. Failures during execution come from
 * dataSource.execute itself, because that call sits outside the try block.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.lender.data.api.ContentApi;
import com.solmero.lender.data.entity.CmsLinkEntity;
import com.solmero.lender.data.entity.DiscoveryNewsBanner;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.Headlines;
import com.solmero.lender.data.entity.HomePageComponents;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.NewbieRecommendEntity;
import com.solmero.lender.data.entity.OperationInfoEntity;
import com.solmero.lender.data.entity.ProductPlan;
import com.solmero.lender.data.entity.UserGuide;
import com.solmero.lender.v3.net.api_nb.content.PlansInvestContent;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.solmero.lender.v3.net.api_v2.content.SysMsg;

import retrofit2.Call;

public class HomeRepository extends CallRepository {

    /**
     * Calls the inherited init() during construction, so whatever setup it performs is done before
     * any fetch method can be called on this instance.
     */
    public HomeRepository() {
        init();
    }

    /**
     * Loads the home-page layout configuration through ContentApi.getHomePageConfig and returns
     * the parsed body that dataSource.execute produces.
     */
    public final HomePageComponents getHomePageComponents() throws RepositoryException {
        // Each fetch method calls runCompletionTask before it builds its request, so that work
        // always happens ahead of the network call.
        runCompletionTask();
        // The inherited field is read once into a local, so the same data source both creates the
        // service and executes the call.
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getHomePageConfig();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        // The Call is raw, so the result type is taken from the method's declared return type when
        // execute returns.
        return dataSource.execute(callRequest);
    }

    /**
     * Fetches CMS links from the getHomepageItems endpoint. getCmsLinkEntities returns the same
     * type but reads getHomepageItems2.
     */
    public final ListEntity<CmsLinkEntity> getCmsLinks() throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getHomepageItems();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

    /**
     * 获得Banner列表
     */
    public final BannersContent getBanners(String position) throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            // The position string is passed to the endpoint unchanged and is not checked for null
            // or empty here.
            callRequest = contentApi.getBanners(position);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

    /**
     * 获得Banner列表
     */
    public final BatchCell<BannersContent> getBannersAsync(String position)
            throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getBanners(position);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return new BatchCell<>(callRequest);
    }

    /**
     * Builds the plan statistics request from getPlansStatistics and returns it unsent inside a
     * BatchCell, in the same way as getBannersAsync.
     */
    public final BatchCell<PlansInvestContent> getPlansInvestAsync() throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getPlansStatistics();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return new BatchCell<>(callRequest);
    }

    /**
     * 获得头条
     */
    public final Headlines getHeadlines() throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getHeadline();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

    /**
     * 获得公告列表，每页10条
     */
    public final ListEntity<DiscoveryNewsBanner> getDiscoveryNewsBanners(int page)
            throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            // The literal 10 is the page size; it is the only paging parameter that callers cannot
            // change.
            callRequest = contentApi.getHeadlineNews(page, 10);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

    /**
     * 获得产品计划
     */
    public final ListEntity<ProductPlan> getProductPlans() throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getRecommendPlans();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

    /**
     * 获得系统消息
     */
    public final SysMsg getSysMsg(String messageCode) throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getAnnouncement(messageCode);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

    /**
     * 获得用户指南
     */
    public final UserGuide getUserGuide() throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getHomepageMissions();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

    /**
     * 获得FEAPI Items
     */
    public final ListEntity<FeapiItem> getFeapiItems() throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getHomepageActivity();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

    /**
     * 获得FEAPI ITEM LIST
     */
    public final ListEntity<FeapiItem> getFeapiItemList() throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getSlogons();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

    /**
     * Reads getMissionsIntroduce and returns it as a FeapiItem list.
     */
    public final ListEntity<FeapiItem> getFeapiItemsExtra() throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getMissionsIntroduce();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

    /**
     * Reads getHomepageItems2. It has the same return type as getCmsLinks but uses a different
     * endpoint.
     */
    public final ListEntity<CmsLinkEntity> getCmsLinkEntities() throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getHomepageItems2();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

    /**
     * Reads getTipsRiskTest and returns it as a FeapiItem list.
     */
    public final ListEntity<FeapiItem> getFeapiItemsSecondary() throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getTipsRiskTest();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

    /**
     * 获得新手推荐
     */
    public final ListEntity<NewbieRecommendEntity> getNewbieRecommendations()
            throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getRecommendTuan();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

    /**
     * 查询运营活动信息
     */
    public final OperationInfoEntity getOperationInfo() throws RepositoryException {
        runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call callRequest;
        try {
            ContentApi contentApi = dataSource.create(ContentApi.class);
            callRequest = contentApi.getOperationInfo();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return dataSource.execute(callRequest);
    }

}
