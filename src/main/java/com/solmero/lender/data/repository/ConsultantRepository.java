/*
 * Reads consultant assessments and consultant details from ConsultantApi, and submits a rating.
 * Every method calls the inherited runCompletionTask() first. It then builds a Retrofit Call from
 * a ConsultantApi proxy made by the inherited dataSource, rethrowing any Throwable from that step
 * as a RepositoryException with code 10006. Finally it passes the call to dataSource.execute and
 * casts the result.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.lender.data.api.ConsultantApi;
import com.solmero.lender.data.entity.ConsultantDetailsEntity;
import com.solmero.lender.data.entity.ConsultantEntity;
import com.solmero.lender.data.entity.ListEntity;

import retrofit2.Call;

public class ConsultantRepository extends CallRepository {
    /**
     * init() runs before any method can read the inherited dataSource field.
     */
    public ConsultantRepository() {
        init();
    }

    public final ListEntity<ConsultantEntity> loadConsultants() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // Takes nothing from the caller; the query always sends the fixed argument 0.
            call = rds.create(ConsultantApi.class).getConsultantAssessments(0);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) rds.execute(call);
    }

    public final ListEntity<ConsultantEntity> loadConsultantsByUser(long id) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // The user's id is sent together with a fixed 3, the same fixed value
            // loadConsultantsPage puts in the same position.
            call = rds.create(ConsultantApi.class).getConsultantAssessmentsByConsultant(id, 3);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) rds.execute(call);
    }

    public final ListEntity<ConsultantEntity> loadConsultantsPage(long id, int page, int pageSize) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // page and pageSize go through unchanged after the fixed 3, with no range check here;
            // for example id 7, page 2, pageSize 10 builds getConsultantAssessmentsPage(7, 3, 2,
            // 10).
            call = rds.create(ConsultantApi.class).getConsultantAssessmentsPage(id, 3, page, pageSize);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) rds.execute(call);
    }

    public final ConsultantDetailsEntity loadConsultantDetails() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // Sends no id, unlike loadConsultantDetail, which passes its id to getConsultantById;
            // both cast the result to ConsultantDetailsEntity.
            call = rds.create(ConsultantApi.class).getCurrentConsultant();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ConsultantDetailsEntity) rds.execute(call);
    }

    public final ConsultantDetailsEntity loadConsultantDetail(long id) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(ConsultantApi.class).getConsultantById(id);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ConsultantDetailsEntity) rds.execute(call);
    }

    public final ListEntity<ConsultantDetailsEntity> loadConsultantDetailList() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(ConsultantApi.class).getHistoricalConsultants();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) rds.execute(call);
    }

    public final Void submitConsultantRating(long id, String comment, double rating) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(ConsultantApi.class).submitAssessment(id, comment, rating);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // Runs the request for its effect (an empty content: null content is refused as an error).
        rds.execute(call);
        // The Void return type allows only null, so this always returns null and a failed request
        // can reach the caller only as a thrown exception.
        return null;
    }
}
