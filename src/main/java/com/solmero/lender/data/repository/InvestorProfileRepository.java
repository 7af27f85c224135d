/*
 * Builds the investor profile detail request and returns it wrapped in a Cell, without running it
 * through dataSource.execute.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.cell.Cell;
import com.solmero.lender.data.api.profile.InvestorProfileApi;
import com.solmero.lender.data.entity.investors.InvestorProfileDetailEntity;

import retrofit2.Call;

/**
 * 投资者详情接口
 */
public class InvestorProfileRepository extends CallRepository {
    public InvestorProfileRepository() {
        init();
    }

    /**
     * The Cell is typed as InvestorProfileDetailEntity, but the call inside it comes from
     * InvestorProfileApi.getFirstInvestmentDate. A change to either side has to keep that response
     * shape and this type in line.
     */
    public final Cell<InvestorProfileDetailEntity> getInvestorProfileDetail() {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(InvestorProfileApi.class).getFirstInvestmentDate();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new Cell<>(call);
    }
}
