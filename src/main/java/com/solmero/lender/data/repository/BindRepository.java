/*
 * Requests for custodian binding and recharge channels through CustodianApi. Each of the four
 * methods runs in the same order: runCompletionTask on the parent, build a Call from CustodianApi,
 * turn any build failure into RepositoryException 10006, then return dataSource.execute's result
 * cast to the declared DataEntity type. The casts are unchecked, so the cast itself checks only
 * the DataEntity class, and a payload of the wrong type parameter fails only later, when the
 * caller reads the entity's contents.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.CustodianApi;
import com.solmero.lender.data.entity.BindResultEntity;
import com.solmero.lender.data.entity.DataEntity;
import com.solmero.lender.data.entity.recharge.ChannelEntity;

import retrofit2.Call;

/**
 * 托管绑定.
 */
public class BindRepository extends CallRepository {
    {
        // Runs as part of constructing each instance, so init() has finished before any fetch
        // method can be called on it.
        init();
    }

    /**
     * 获取充值渠道.
     * @param amount 充值金额
     */
    @SuppressWarnings("unchecked")
    public final DataEntity<ChannelEntity> fetchRechargeChannel(double amount) {
        super.runCompletionTask();
        Call call;
        try {
            // amount is passed through as a double with no range or sign check, so zero or
            // negative values reach the request unchanged.
            call = dataSource.create(CustodianApi.class).getAddFundChannel(amount);
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (DataEntity<ChannelEntity>) dataSource.execute(call);
    }

    /**
     * 绑定结果查询.
     *
     * @param processId 流程ID
     * @return entity
     */
    @SuppressWarnings("unchecked")
    public final DataEntity<BindResultEntity> fetchBindResult(String processId) {
        super.runCompletionTask();
        Call call;
        try {
            // processId goes to bindProtocolChannel as-is, with no null or blank check.
            call = dataSource.create(CustodianApi.class).bindProtocolChannel(processId);
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (DataEntity<BindResultEntity>) dataSource.execute(call);
    }

    /**
     * 获取绑定状态.
     * @return entity
     */
    @SuppressWarnings("unchecked")
    public final DataEntity<BindResultEntity> fetchBindStatus() {
        super.runCompletionTask();
        Call call;
        try {
            // Unlike the other three methods, this request carries no parameter from the caller.
            call = dataSource.create(CustodianApi.class).startProtocolBinding();
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (DataEntity<BindResultEntity>) dataSource.execute(call);
    }

    /**
     * 确认绑定.
     *
     * @param bindId 绑定ID
     * @param token  用户token
     * @return entity
     */
    @SuppressWarnings("unchecked")
    public final DataEntity<BindResultEntity> bindAccount(String bindId, String token) {
        super.runCompletionTask();
        Call call;
        try {
            // bindId and token are passed to confirmBinding in this order, and because both are
            // String, swapping them at a call site still compiles.
            call = dataSource.create(CustodianApi.class).confirmBinding(bindId, token);
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (DataEntity<BindResultEntity>) dataSource.execute(call);
    }

}
