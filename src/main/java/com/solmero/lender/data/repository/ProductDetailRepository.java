package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.plan.ProductDetailApi;
import com.solmero.lender.data.entity.ProductDetail;

import retrofit2.Call;

public class ProductDetailRepository extends CallRepository {

    public ProductDetailRepository() {
        init();
    }

    /**
     * Uses ProductDetailApi, not the ProductApi that ProductRepository.getProductDetail uses. Both
     * return ProductDetail.
     */
    public final ProductDetail getProductDetail(long productId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(ProductDetailApi.class).getProductDetail(productId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ProductDetail) dataSource.execute(call);
    }
}
