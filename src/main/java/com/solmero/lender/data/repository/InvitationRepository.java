/*
 * Fetches invitation statistics by month or by invite code, plus the MGM jump item and referer
 * content, from InvitationApi. Each method checks initialization, builds one Call, wraps build
 * failures as RepositoryException(10006), then runs it through dataSource.execute and casts to its
 * return type.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.InvitationApi;
import com.solmero.lender.data.entity.FeapiItemEntity;
import com.solmero.lender.data.entity.InvitationRefererContent;
import com.solmero.lender.v3.net.api_v2.content.InvitationAllContent;
import com.solmero.lender.v3.net.api_v2.content.InvitationMonthsContent;

import retrofit2.Call;

public class InvitationRepository extends CallRepository {
    public InvitationRepository() {
        init();
    }

    /**
     * 查询每个月的邀请信息
     *
     * @param month 要查询的月份
     * @return 可被转化为InvitationMonthsContent的对象
     */
    public final InvitationMonthsContent getInvitationMonths(String month) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // month is passed to getMonthlyStatistics exactly as given; this method does no format
            // or null check on it.
            call = dataSource.create(InvitationApi.class).getMonthlyStatistics(month);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // The cast fixes the response type as the v3 InvitationMonthsContent; a response of
        // another type fails here with ClassCastException.
        return (InvitationMonthsContent) dataSource.execute(call);
    }

    /**
     * 根据邀请码查询邀请信息
     *
     * @param inviteCode 邀请码
     * @return 可被转化为InvitationAllContent的对象
     */
    public final InvitationAllContent getInvitationAll(String inviteCode) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The invite code goes unchanged to getAllStatistics, so the lookup key is whatever
            // string the caller holds.
            call = dataSource.create(InvitationApi.class).getAllStatistics(inviteCode);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (InvitationAllContent) dataSource.execute(call);
    }

    /**
     * 获得Feapi Item数据.
     */
    public final FeapiItemEntity getFeapiItem() {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The Feapi item is read from the getMgmJump endpoint; no arguments are sent from this
            // method.
            call = dataSource.create(InvitationApi.class).getMgmJump();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (FeapiItemEntity) dataSource.execute(call);
    }

    /**
     * Fetches the MGM referer through getMgmReferer, with no arguments, and casts the executed
     * result to InvitationRefererContent.
     */
    public final InvitationRefererContent getInvitationReferer() {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(InvitationApi.class).getMgmReferer();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (InvitationRefererContent) dataSource.execute(call);
    }
}
