/*
 * Looks up and triggers electronic-signature contracts through ESignatureApi: user and investment
 * templates, template codes, template names with URLs, loan templates, and signing. Each method
 * runs the inherited completion task and builds a Retrofit Call inside a try that rethrows any
 * Throwable as RepositoryException code 10006. It then returns the executed result cast to its
 * type. Several pairs share a return type but build different endpoints, so choosing between them
 * changes the request, not the parsing.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.ESignatureApi;
import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.data.entity.ESignatureTemplateCodeEntity;
import com.solmero.lender.data.entity.ESignatureTemplateNameUrlEntity;
import com.solmero.lender.data.entity.ESignatureUserInvestEntity;
import com.solmero.lender.data.entity.LoanTemplate;
import com.solmero.lender.data.entity.ResultEntity;

import retrofit2.Call;

public class ESignatureRepository extends CallRepository {

    /**
     * init() runs after the superclass constructor completes; the methods below use the inherited
     * dataSource field.
     */
    public ESignatureRepository(){
        super();
        init();
    }

    /**
     * Forwards goodsId and dueOutId, in that order, to getUserTemplates.
     */
    public final  ESignatureEntity getESignatureByPair(String goodsId,String dueOutId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(ESignatureApi.class)
                    .getUserTemplates(goodsId,dueOutId);
        } catch (Throwable throwable) {
            // Only failures while obtaining the proxy or building the Call are wrapped; failures
            // from execute pass through as thrown.
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ESignatureEntity) dataSource.execute(call);
    }

    /**
     * Takes tradeId as a long, unlike the String ids elsewhere, and passes it with goodsId to
     * getUserInvestTemplates.
     */
    public final  ESignatureUserInvestEntity getUserInvestESignature(
            String goodsId,long tradeId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(ESignatureApi.class)
                    .getUserInvestTemplates(goodsId,tradeId);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ESignatureUserInvestEntity) dataSource.execute(call);
    }

    /**
     * Two-id lookup via getTemplateCodes. getTemplateCodeById returns the same type from a
     * different endpoint that takes goodsId alone.
     */
    public final  ESignatureTemplateCodeEntity getTemplateCode(String goodsId,String dueOutId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(ESignatureApi.class)
                    .getTemplateCodes(goodsId,dueOutId);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ESignatureTemplateCodeEntity) dataSource.execute(call);
    }
    /**
     * Builds getStrategyTemplateCodes(goodsId), not getTemplateCodes.
     */
    public final  ESignatureTemplateCodeEntity getTemplateCodeById(String goodsId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(ESignatureApi.class)
                    .getStrategyTemplateCodes(goodsId);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ESignatureTemplateCodeEntity) dataSource.execute(call);
    }
    /**
     * goodsId is forwarded unchanged to getTemplateNameUrls.
     */
    public final  ESignatureTemplateNameUrlEntity getTemplateNameUrl(String goodsId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(ESignatureApi.class)
                    .getTemplateNameUrls(goodsId);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ESignatureTemplateNameUrlEntity) dataSource.execute(call);
    }
    /**
     * Takes no arguments and builds getLoanTemplate. getLoanTemplateAlt returns the same type from
     * getLoanInvestTemplate.
     */
    public final  LoanTemplate getLoanTemplate() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(ESignatureApi.class)
                    .getLoanTemplate();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (LoanTemplate) dataSource.execute(call);
    }
    /**
     * Builds getLoanInvestTemplate; otherwise the same as getLoanTemplate.
     */
    public final  LoanTemplate getLoanTemplateAlt() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(ESignatureApi.class)
                    .getLoanInvestTemplate();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (LoanTemplate) dataSource.execute(call);
    }
    /**
     * Builds signContracts(goodsId), so calling it sends the signing request; the outcome comes
     * back as a ResultEntity.
     */
    public final ResultEntity getSignResult(String goodsId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(ESignatureApi.class)
                    .signContracts(goodsId);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ResultEntity) dataSource.execute(call);
    }
}
