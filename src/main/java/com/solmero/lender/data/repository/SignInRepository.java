/*
 * Wraps the SignInApi endpoints: status check, two jump-page lookups, unread message count, rule
 * list, sign-in submission and reward claim. Each method runs runCompletionTask, builds its call
 * inside a try that turns any build failure into RepositoryException 10006, then executes the call
 * through dataSource and casts the result to the declared entity. None returns a BatchCell; each
 * returns the executed, cast result.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.SignInApi;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.SignInCheckEntity;
import com.solmero.lender.data.entity.SignInFetchAwardEntity;
import com.solmero.lender.data.entity.SignInJumpEntity;
import com.solmero.lender.data.entity.SignInResult;
import com.solmero.lender.data.entity.SignInRewardEntity;
import com.solmero.lender.data.entity.SignInUnreadCountEntity;

import retrofit2.Call;

/**
 * 用户签到模块.
 */
public class SignInRepository extends CallRepository {
    {
        init();
    }

    /**
     * 获取用户签到状态.
     *
     * @return SignInCheckEntity
     */
    public final SignInCheckEntity fetchSignInCheck() {
        super.runCompletionTask();
        Call call;
        try {
            // checkSignIn takes no arguments, and the result is cast to SignInCheckEntity.
            call = dataSource.create(SignInApi.class).checkSignIn();
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (SignInCheckEntity) dataSource.execute(call);
    }

    /**
     * 获取签到跳转页面.
     *
     * @return SignInJumpEntity
     */
    public final SignInJumpEntity fetchSignInJump() {
        super.runCompletionTask();
        Call call;
        try {
            // fetchSignInJump builds getSignInTips, while fetchSignInBannerJump builds
            // getSignInJump; both cast to SignInJumpEntity, so either payload of another class
            // throws ClassCastException.
            call = dataSource.create(SignInApi.class).getSignInTips();
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (SignInJumpEntity) dataSource.execute(call);
    }

    /**
     * 获取签到跳转页.
     * @return SignInJumpEntity
     */
    public final SignInJumpEntity fetchSignInBannerJump() {
        super.runCompletionTask();
        Call call;
        try {
            call = dataSource.create(SignInApi.class).getSignInJump();
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (SignInJumpEntity) dataSource.execute(call);
    }

    /**
     * 获取未读消息数量.
     *
     * @return SignInUnreadCountEntity
     */
    public final SignInUnreadCountEntity fetchUnreadCount() {
        super.runCompletionTask();
        Call call;
        try {
            // Takes no arguments, and the count comes back wrapped in a SignInUnreadCountEntity
            // rather than as a plain number.
            call = dataSource.create(SignInApi.class).getUnreadMessageCount();
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (SignInUnreadCountEntity) dataSource.execute(call);
    }

    /**
     * 查询签到规则.
     * @return ListEntity
     */
    @SuppressWarnings("unchecked")
    public final ListEntity<FeapiItem> fetchFeapiItems() {
        super.runCompletionTask();
        Call call;
        try {
            // The cast to ListEntity<FeapiItem> is unchecked, so a wrong element type fails only
            // when an element is read.
            call = dataSource.create(SignInApi.class).getSignInRules();
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (ListEntity<FeapiItem>) dataSource.execute(call);
    }

    /**
     * 提交签到.
     * @return SignInResult
     */
    public final SignInResult submitSignIn() {
        super.runCompletionTask();
        Call call;
        try {
            // No argument is sent from here, and nothing in this method guards against repeats, so
            // calling submitSignIn twice builds and executes two requests.
            call = dataSource.create(SignInApi.class).signIn();
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (SignInResult) dataSource.execute(call);
    }

    /**
     * 领取签到的奖励.
     *
     * @param rewardEntity requestBody
     * @return SignInRewardEntity
     */
    public final SignInRewardEntity fetchSignInReward(SignInFetchAwardEntity rewardEntity) {
        super.runCompletionTask();
        Call call;
        try {
            // rewardEntity is passed to fetchSignInReward as-is; this method neither builds it nor
            // checks it for null.
            call = dataSource.create(SignInApi.class).fetchSignInReward(rewardEntity);
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (SignInRewardEntity) dataSource.execute(call);
    }
}
