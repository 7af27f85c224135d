/*
 * Groups unrelated MiscApi requests behind one repository: getAvatar, qualification test status,
 * breakers, customer service tags, share links, reinvestDeposit, uploadAvatar and submitFeedback.
 * Every method first calls runCompletionTask, then builds its call inside a try that converts any
 * build failure into RepositoryException 10006. Most then execute the call through dataSource and
 * cast the result. The exceptions are fetchBreakerListAsync, which returns the call unexecuted
 * inside a BatchCell, and postWithoutResult, which executes the call but discards the response.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.lender.data.api.MiscApi;
import com.solmero.lender.data.entity.AutoReinvestPostResult;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.CmsLinkEntity;
import com.solmero.lender.data.entity.CustomerServiceTagList;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import retrofit2.Call;

/**
 * 杂项请求.
 */
public class MiscRepository extends CallRepository {
    {
        init();
    }

    /**
     * 获取用户头像.
     * @return String
     */
    public final String fetchSettingValue() {
        super.runCompletionTask();
        Call call;
        try {
            // The request built here is MiscApi.getAvatar, and its payload is cast straight to
            // String, so a non-String result throws ClassCastException.
            call = dataSource.create(MiscApi.class).getAvatar();
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (String) dataSource.execute(call);
    }

    /**
     * 获取用户风测的状态.
     *
     * @return 用户风测状态
     */
    public final QualificationTestStatusContent fetchQualificationTestStatus() {
        super.runCompletionTask();
        Call call;
        try {
            // Takes no arguments, and the status object comes back cast to
            // QualificationTestStatusContent.
            call = dataSource.create(MiscApi.class).getQualificationTestStatus();
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (QualificationTestStatusContent) dataSource.execute(call);
    }

    /**
     * 获取Breaker列表.
     *
     * @param type 类型
     * @return ListEntity
     */
    @SuppressWarnings("unchecked")
    public final ListEntity<BreakerEntity> fetchBreakerList(String type) {
        super.runCompletionTask();
        Call call;
        try {
            // This is the same getBreakers request that fetchBreakerListAsync builds, but here it
            // is executed and the finished list is returned.
            call = dataSource.create(MiscApi.class).getBreakers(type);
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (ListEntity<BreakerEntity>) dataSource.execute(call);
    }

    /**
     * 获取Breaker列表.
     *
     * @param type 类型
     * @return BatchCell
     */
    @SuppressWarnings("unchecked")
    public final BatchCell<ListEntity<BreakerEntity>> fetchBreakerListAsync(String type) {
        super.runCompletionTask();
        Call call;
        try {
            call = dataSource.create(MiscApi.class).getBreakers(type);

        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        // This method does not execute the call; it hands it to a new BatchCell, so failures while
        // building still surface here as RepositoryException 10006.
        return new BatchCell<>(call);
    }

    /**
     * 获取客服标签.
     * @return CustomerServiceTagList
     */
    public final CustomerServiceTagList fetchCustomerServiceTags() {
        super.runCompletionTask();
        Call call;
        try {
            call = dataSource.create(MiscApi.class).getCustomerServiceTags();
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (CustomerServiceTagList) dataSource.execute(call);
    }

    /**
     * 获取分享连接.
     * @return ListEntity<CmsLinkEntity>
     */
    @SuppressWarnings("unchecked")
    public final ListEntity<CmsLinkEntity> fetchCmsLinks() {
        super.runCompletionTask();
        Call call;
        try {
            // The request built is getSnShareLinks, and its payload is cast unchecked to a list of
            // CmsLinkEntity.
            call = dataSource.create(MiscApi.class).getSnShareLinks();
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (ListEntity<CmsLinkEntity>) dataSource.execute(call);
    }

    /**
     * 自动重投提交.
     * @param planId 计划Id
     * @param autoReinvest 是否自动重投
     * @param amount 预约自动重投的金额
     * @return AutoReinvestPostResult
     */
    public final AutoReinvestPostResult submitAutoReinvest(long planId, boolean autoReinvest,
                                                           long amount) {
        super.runCompletionTask();
        Call call;
        try {
            // planId, autoReinvest and amount go to reinvestDeposit in this order, and because
            // amount is a long, no fractional value can be passed.
            call = dataSource.create(MiscApi.class).reinvestDeposit(planId, autoReinvest, amount);

        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (AutoReinvestPostResult) dataSource.execute(call);
    }

    /**
     * POST请求.
     * @return String
     */
    public final String postForString(RequestBody requestBody) {
        super.runCompletionTask();
        Call call;
        try {
            // The caller's RequestBody is sent as the uploadAvatar body, and the response is cast
            // to String.
            call = dataSource.create(MiscApi.class).uploadAvatar(requestBody);
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (String) dataSource.execute(call);
    }

    /**
     * POST请求, 不关心返回值.
     */
    public final void postWithoutResult(MultipartBody requestBody) {
        super.runCompletionTask();
        // Declared with its generic type, unlike the raw Call used by the other methods in this
        // class.
        Call<ContentWrapper<EmptyEntity>> call;
        try {
            call = dataSource.create(MiscApi.class).submitFeedback(requestBody);

        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        // The returned value is discarded, so the caller gets no response data; only an exception
        // thrown by execute reaches the caller.
        dataSource.execute(call);
    }
}
