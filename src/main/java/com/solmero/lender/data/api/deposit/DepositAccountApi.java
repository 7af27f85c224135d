/*
 * Declares two Retrofit GET calls that read the investor's deposit account and the non-mainland
 * material status. Each returns a Call that sends nothing until executed, with its entity inside
 * ContentWrapper.
 */
package com.solmero.lender.data.api.deposit;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.deposit.AccountEntity;
import com.solmero.lender.data.entity.deposit.ForeignDepositStatusEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DepositAccountApi {
    //获取存管账户
    @GET("/api/v2/investors/deposit-account")
    Call<ContentWrapper<AccountEntity>> getDepositAccount();
    //获取外籍用户存管状态
    @GET("/api/v2/investors/non-mainland/material-status")
    Call<ContentWrapper<ForeignDepositStatusEntity>> getForeignDepositStatus();
}
