/*
 * Runs deposit-account operations against DepositOperationApi: certificate types and review
 * material, the contract template, supported banks, gateway payment, material submission, account
 * opening and activation, trade key settings, and withdrawal. Each method runs the inherited
 * completion task and builds a Retrofit Call from the API proxy inside a try. That try turns any
 * Throwable into RepositoryException with code 10006. The method then executes the Call and casts
 * the result to its return type. Failures from execute fall outside that try and reach the caller
 * unwrapped. The class declares no fields of its own, so it keeps no state that would force an
 * order between these calls.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.deposit.DepositOperationApi;
import com.solmero.lender.data.entity.DataEntity;
import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.data.entity.ProductPermissionCheck;
import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.data.entity.deposit.ForeignCertificateTypeEntity;
import com.solmero.lender.data.entity.deposit.ForeignReviewMaterialEntity;
import com.solmero.lender.data.entity.deposit.TradeKeyFreeResultEntity;
import com.solmero.lender.data.entity.recharge.WebPayEntity;

import java.util.ArrayList;

import retrofit2.Call;

public class DepositRepository2 extends CallRepository {

    /**
     * init() runs only after the superclass constructor completes. Every method below reads the
     * inherited dataSource field.
     */
    public DepositRepository2(){
        super();
        init();
    }

    public final ForeignCertificateTypeEntity getForeignCertificateType() {
        super.runCompletionTask();
        // The local copy ensures one data source instance both creates and executes the Call for
        // this request.
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DepositOperationApi.class)
                    .getForeignCertificateTypes();
        } catch (Throwable throwable) {
            // Wraps any failure while obtaining the proxy or building the Call, Errors included,
            // keeping the original as the cause.
            throw new RepositoryException(10006,
                    throwable);
        }
        // Execution is outside the try, so a failure here propagates as execute throws it, not as
        // code 10006.
        return (ForeignCertificateTypeEntity) dataSource.execute(call);
    }

    public final ForeignReviewMaterialEntity getForeignReviewMaterial() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DepositOperationApi.class)
                    .getForeignReviewMaterial();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ForeignReviewMaterialEntity) dataSource.execute(call);
    }

    public final ESignatureEntity getESignature() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DepositOperationApi.class)
                    .getDepositContractTemplate();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ESignatureEntity) dataSource.execute(call);
    }

    /**
     * Sends the review material files (comma-separated ids) of a non-mainland account.
     */
    public final void submitReviewMaterial(String accessories) {
        super.runCompletionTask();
        Call call;
        try {
            // Unlike the other methods, this reads this.dataSource directly each time rather than
            // through a local copy.
            call = dataSource.create(DepositOperationApi.class).submitReviewMaterial(accessories);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        // The result of execute is discarded. Returning normally is the only sign of success, and
        // failures from execute propagate unwrapped.
        dataSource.execute(call);
    }

    /**
     * Backed by getSupportedBanks. The raw ArrayList cast checks no element type, so a non-String
     * entry would fail only when read as a String.
     */
    public final ArrayList<String> getItemNames() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DepositOperationApi.class)
                    .getSupportedBanks();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ArrayList) dataSource.execute(call);
    }

    /**
     * The first argument to payThroughGateway is fixed at true, so callers cannot choose it. The
     * remaining six values are forwarded unchanged, in the order declared.
     */
    public final WebPayEntity requestWebPay(long account, double price,
                                            String payPassword, String productItemId, String transferCode, String transferTime) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DepositOperationApi.class)
                    .payThroughGateway(true, account, price, payPassword, productItemId,
                                                             transferCode, transferTime);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (WebPayEntity) dataSource.execute(call);
    }

    /**
     * The six String arguments go to submitDepositMaterial in the same order. isValid travels as a
     * String and is not parsed here.
     */
    public final ProductPermissionCheck checkProductPermission(
            String userChoice,
            String dynamicMaterialId,
            String nationality,
            String frontPath,
            String backPath,
            String isValid) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DepositOperationApi.class)
                    .submitDepositMaterial(userChoice, dynamicMaterialId, nationality,
                                           frontPath, backPath, isValid);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ProductPermissionCheck) dataSource.execute(call);
    }

    /**
     * Builds createTradeKey(tradeKey) and casts the response to DepositEntity, the same result
     * type used by the account-opening methods.
     */
    public final DepositEntity getDepositDetail(String tradeKey) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DepositOperationApi.class)
                    .createTradeKey(tradeKey);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (DepositEntity) dataSource.execute(call);
    }

    /**
     * Builds withdraw(baseAmount, randomKey). The response is a DataEntity carrying a String,
     * returned through a raw cast.
     */
    public final DataEntity<String> fetchDataEntity(double baseAmount, String randomKey) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DepositOperationApi.class)
                    .withdraw(baseAmount, randomKey);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (DataEntity) dataSource.execute(call);
    }

    /**
     * Forwards the identity fields, trade password, goodsId and randomKey to
     * openNonMainlandDepositAccount in the order declared.
     */
    public final DepositEntity createDeposit(
            String idCardName,
            String idCardType,
            String idCardNo,
            String tradePassword,
            String goodsId,
            String randomKey) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DepositOperationApi.class)
                    .openNonMainlandDepositAccount(idCardName, idCardType, idCardNo,
                                                   tradePassword, goodsId, randomKey);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (DepositEntity) dataSource.execute(call);
    }

    /**
     * Returns the same type as createDeposit but builds openDepositAccount, which takes the
     * password first and has no goodsId.
     */
    public final DepositEntity submitDeposit(
            String password,
            String idCardName,
            String idCardType,
            String idCardNo,
            String randomKey) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DepositOperationApi.class)
                    .openDepositAccount(password, idCardName, idCardType, idCardNo,
                                        randomKey);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (DepositEntity) dataSource.execute(call);
    }

    /**
     * Builds activateDepositAccount(goodsId); the response is cast to DepositEntity.
     */
    public final DepositEntity getDepositStatus(String goodsId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DepositOperationApi.class)
                    .activateDepositAccount(goodsId);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (DepositEntity) dataSource.execute(call);
    }

    /**
     * Builds setFreeTradeKey(goodsId). Compare getTradeKeyFreeResult, which builds
     * setNonFreeTradeKey with no arguments and returns a different entity type.
     */
    public final DepositEntity queryDepositRecord(String goodsId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DepositOperationApi.class)
                    .setFreeTradeKey(goodsId);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (DepositEntity) dataSource.execute(call);
    }

    /**
     * Builds setNonFreeTradeKey with no arguments; the response is cast to
     * TradeKeyFreeResultEntity.
     */
    public final TradeKeyFreeResultEntity getTradeKeyFreeResult() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DepositOperationApi.class)
                    .setNonFreeTradeKey();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (TradeKeyFreeResultEntity) dataSource.execute(call);
    }
}
