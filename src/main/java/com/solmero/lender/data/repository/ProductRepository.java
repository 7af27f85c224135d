/*
 * Collects the product-level requests on ProductApi: product detail, purchase and transfer-package
 * qualification checks, coupon-expiry warnings, recent investments, join records, possible loans,
 * quota, FAQs, transfer-package detail and counts, share-icon breakers and share rewards. Each
 * method but getProductDetailOrNull follows the same sequence. It calls beforeRequest and builds
 * the call inside a try that maps build failures to RepositoryException 10006. It then either
 * executes the call and casts the result, or wraps the call in a BatchCell. getProductDetailOrNull
 * instead sits on top of getProductDetail and swallows its failures.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.lender.data.api.ProductApi;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ProductCouponExpiredWarning;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.data.entity.ProductPermissionCheck;
import com.solmero.lender.data.entity.ProductPossible;
import com.solmero.lender.data.entity.ProductQuestion;
import com.solmero.lender.data.entity.ProductQuota;
import com.solmero.lender.data.entity.RecentInvestments;
import com.solmero.lender.data.entity.ShareRewardBody;
import com.solmero.lender.data.entity.ShareRewardEntity;
import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.data.entity.TransferPackageJoinRecordsEntity;
import com.solmero.lender.data.entity.VoidEntity;

import retrofit2.Call;

public class ProductRepository extends CallRepository {

    public ProductRepository() {
        init();
    }

    public final ProductDetail getProductDetail(long productId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // This returns the same ProductDetail type as ProductDetailRepository, but builds the
            // call from ProductApi's getProductDetail.
            call = dataSource.create(ProductApi.class).getProductDetail(productId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // The raw execute result is cast here. A reply of another type throws ClassCastException
        // outside the try, so it is not wrapped as 10006.
        return (ProductDetail) dataSource.execute(call);
    }

    // Returns null if the request fails.
    public final ProductDetail getProductDetailOrNull(long productId) {
        super.beforeRequest();
        ProductDetail pd = null;
        try {
            // Any Throwable from getProductDetail is dropped and pd stays null. That includes
            // RepositoryException 10006, an execute failure and a bad cast.
            pd = getProductDetail(productId);
        } catch (Throwable ignored) {}
        // Callers get null with no cause, so they cannot tell a build failure from a request or
        // cast failure.
        return pd;
    }

    public final BatchCell<ProductDetail> getProductDetailAsync(long productId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(ProductApi.class).getProductDetail(productId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // This wraps the same getProductDetail call as above but does not execute it. So this
        // method can only fail while building the call.
        return new BatchCell<>(call);
    }

    public final ProductPermissionCheck getProductPermissionCheck(long productId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // This is the qualification check by product id. Its transfer-package counterpart is
            // getVoidResult below, which is keyed by a code string instead.
            call = dataSource.create(ProductApi.class).checkProductBuyQualification(productId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ProductPermissionCheck) dataSource.execute(call);
    }

    public final VoidEntity getVoidResult(String transferCode) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // This is the transfer-package counterpart of getProductPermissionCheck, keyed by
            // transferCode. Its reply is cast to VoidEntity.
            call = dataSource.create(ProductApi.class).checkTransferPackageQualification(transferCode);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (VoidEntity) dataSource.execute(call);
    }

    public final ProductCouponExpiredWarning getProductCouponExpiredWarning(long productId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // This gets the coupon warning by product id via getPlanCouponWarning.
            // getProductCouponExpiredWarningByCode returns the same type for a transfer code.
            call = dataSource.create(ProductApi.class).getPlanCouponWarning(productId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ProductCouponExpiredWarning) dataSource.execute(call);
    }

    public final ProductCouponExpiredWarning getProductCouponExpiredWarningByCode(String transferCode) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // This is the same warning type as above, but requested through
            // getTransferPackageCouponWarning and selected by a String code rather than a long id.
            call = dataSource.create(ProductApi.class).getTransferPackageCouponWarning(transferCode);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ProductCouponExpiredWarning) dataSource.execute(call);
    }

    public final RecentInvestments getRecentInvestments(long productId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // This gets recent investments by product id via getPlanRecentInvestments.
            // getRecentInvestmentsByCode returns the same RecentInvestments type for a transfer
            // code.
            call = dataSource.create(ProductApi.class).getPlanRecentInvestments(productId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (RecentInvestments) dataSource.execute(call);
    }

    public final TransferPackageJoinRecordsEntity getTransferPackageJoinRecords(String transferCode, int page) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The caller supplies page, and the last argument is fixed at 20, as in LoanRepository
            // and PlanJoinedRecordsRepository.
            call = dataSource.create(ProductApi.class).getTransferPackageJoinRecords(transferCode, page, 20);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (TransferPackageJoinRecordsEntity) dataSource.execute(call);
    }

    public final RecentInvestments getRecentInvestmentsByCode(String transferCode) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(ProductApi.class).getTransferPackageRecentInvestments(transferCode);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (RecentInvestments) dataSource.execute(call);
    }

    public final ProductPossible getProductPossible(long productId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // This is the same getProductPossibleLoans request as getProductPossibleAsync. This
            // one executes now, so errors from the request reach the caller from this method.
            call = dataSource.create(ProductApi.class).getProductPossibleLoans(productId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ProductPossible) dataSource.execute(call);
    }

    public final BatchCell<ProductPossible> getProductPossibleAsync(long productId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The call is returned unexecuted in a BatchCell, so only building the call can fail
            // in this method.
            call = dataSource.create(ProductApi.class).getProductPossibleLoans(productId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    public final ProductQuota getProductQuota(long productId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // One product id goes in and the ProductQuota reply comes out. As with the other
            // executing methods, a reply of the wrong type fails at the cast.
            call = dataSource.create(ProductApi.class).getProductQuota(productId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ProductQuota) dataSource.execute(call);
    }

    public final ProductQuestion getProductQuestion(long productId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // This gets FAQs by product id. getProductQuestionByKey adds a key and switches to
            // getTransferPackageFaqs, yet both return ProductQuestion.
            call = dataSource.create(ProductApi.class).getProductFaqs(productId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ProductQuestion) dataSource.execute(call);
    }

    public final ProductQuestion getProductQuestionByKey(long productId, String key) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(ProductApi.class).getTransferPackageFaqs(productId, key);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ProductQuestion) dataSource.execute(call);
    }

    public final TransferCollectionDetailEntity getTransferCollectionDetail(long transferCode, String order, String sort) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // transferCode is a long here, while the other transfer-package methods in this class
            // take it as a String. order and sort are passed through untouched.
            call = dataSource.create(ProductApi.class).getTransferPackageDetail(transferCode, order, sort);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (TransferCollectionDetailEntity) dataSource.execute(call);
    }

    public final Integer getTransferCollectionCount(long transferCode, String order, String sort) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // This takes the same transferCode, order and sort arguments as
            // getTransferCollectionDetail, but sends them to getAvailableCouponSum. The boxed
            // Integer cast means execute must yield an Integer. A null reply comes back as null
            // rather than being unboxed.
            call = dataSource.create(ProductApi.class).getAvailableCouponSum(transferCode, order, sort);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (Integer) dataSource.execute(call);
    }

    public final ListEntity<BreakerEntity> getBreakerList() {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // This takes no input. The list of BreakerEntity comes from getShareIconBreaker, and
            // the cast does not check element types.
            call = dataSource.create(ProductApi.class).getShareIconBreaker();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) dataSource.execute(call);
    }

    public final ShareRewardEntity postShareReward(ShareRewardBody encryptedBodyId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The ShareRewardBody is passed as given to sendShareReward, and the reply is cast to
            // ShareRewardEntity.
            call = dataSource.create(ProductApi.class).sendShareReward(encryptedBodyId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ShareRewardEntity) dataSource.execute(call);
    }
}
