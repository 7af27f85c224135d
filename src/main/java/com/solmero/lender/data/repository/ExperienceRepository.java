/*
 * Fetches user-info data from UserInfoApi: experience amounts and records, avatar, Weixin
 * bindings, and guide status by VIP type. The non-deprecated methods execute their call through
 * the inherited dataSource and cast the result. The two deprecated methods instead pass a typed
 * call to the inherited toCell and return a CallCell without executing it. All of them run
 * runCompletionTask() first and turn a Throwable raised while building the call into a
 * RepositoryException with code 10006.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.BatchBuilder.CallCell;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.api.UserInfoApi;
import com.solmero.lender.data.entity.ExperienceAmount;
import com.solmero.lender.data.entity.ExperienceAmounts;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.NewUserGuideStatusEntity;
import com.solmero.lender.data.entity.WeixinServiceBindEntity;
import com.solmero.lender.v3.bean.Avatar;

import java.util.ArrayList;

import retrofit2.Call;

public class ExperienceRepository extends CallRepository {
    public ExperienceRepository() {
        init();
    }

    @Deprecated
    public final CallCell fetchExperienceAmount() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        // The call is declared with its full ContentWrapper type, as are the other toCell inputs
        // here, while the executing methods use a raw Call.
        Call<ContentWrapper<ExperienceAmount>> call;
        try {
            call = rds.create(UserInfoApi.class).getVirtualPrincipalProfile();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return toCell(call);
    }

    public final ListEntity<ExperienceAmounts.Record> loadExperienceRecords(String type) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // type is forwarded unchanged, and the result is cast to a raw ListEntity, so the
            // Record element type is not checked here.
            call = rds.create(UserInfoApi.class).getVirtualPds(type);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) rds.execute(call);
    }

    @Deprecated
    public final CallCell fetchExperienceRecords(String status) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call<ContentWrapper<ListEntity<ExperienceAmounts.Record>>> call;
        try {
            // Builds the same getVirtualPds request as loadExperienceRecords; this variant returns
            // it as a CallCell instead of executing it.
            call = rds.create(UserInfoApi.class).getVirtualPds(status);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return toCell(call);
    }

    public final Avatar loadAvatar() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(UserInfoApi.class).getAvatar();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // The cast throws ClassCastException if execute returns something other than an Avatar.
        return (Avatar) rds.execute(call);
    }

    public final ListEntity<WeixinServiceBindEntity> loadWeixinBindings() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(UserInfoApi.class).getWeixinBindInfo();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) rds.execute(call);
    }

    public final ListEntity<NewUserGuideStatusEntity> loadUserGuideStatus(ArrayList<String> vipTypes) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // The vipTypes list is passed straight to getVipTags; this method neither copies it
            // nor checks it for null or emptiness.
            call = rds.create(UserInfoApi.class).getVipTags(vipTypes);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) rds.execute(call);
    }
}
