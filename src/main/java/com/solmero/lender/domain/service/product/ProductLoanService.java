/*
 * Turns product loan lists from the loan repository into ProductLoanModel lists through
 * PlanModelMapper. getProductLoans fetches one product's list directly. getProductLoanList runs
 * the legacy list request through a BatchBuilder and wraps the mapped loans in a
 * ProductLoanListModel.
 */
package com.solmero.lender.domain.service.product;

import com.solmero.android.domain.service.BaseService;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.android.data.repository.BatchBuilder;
import com.solmero.lender.data.datasource.DataSourceException;
import com.solmero.lender.data.entity.ProductLoanList;
import com.solmero.lender.data.repository.LoanRepository;
import com.solmero.lender.domain.mapper.PlanModelMapper;
import com.solmero.lender.domain.model.product.ProductLoanListModel;
import com.solmero.lender.domain.model.product.ProductLoanModel;

import java.util.ArrayList;

/**
 * 借款列表。
 */
public class ProductLoanService extends BaseService {

    public ProductLoanService(RepositoryManager repositories, ServiceRegistry services) {
        super(repositories, services);
    }

    /**
     * 获取借款列表list。
     */
    public final ArrayList<ProductLoanModel> getProductLoans(int productId) {
        ProductLoanList productLoanList = repositories.getLoanRepository().getProductLoanList(productId);
        // Nothing here catches a failure, unlike getProductLoanList, which turns a
        // DataSourceException into null.
        return PlanModelMapper.toLoanModels(productLoanList.getLoans(), productLoanList.getTotalRecords());
    }


    public final ProductLoanListModel getProductLoanList() {
        LoanRepository planRepository = repositories.getLoanRepository();
        BatchBuilder batchBuilder = new BatchBuilder()
                .add(planRepository.getProductLoanListLegacy())
                .apply();
        try {
            // The batch holds a single request, so the first next() result is the loan list; the
            // cast relies on that order.
            ProductLoanList productLoanList = (ProductLoanList) batchBuilder.next();
            ArrayList<ProductLoanModel> productLoanModels = PlanModelMapper.toLoanModels(productLoanList.getLoans(), productLoanList.getTotalRecords());
            return new ProductLoanListModel(productLoanModels);
        } catch (DataSourceException e) {
            // Callers must handle null, which here means the read failed, not that the list is
            // empty.
            return null;
        }
    }
}
