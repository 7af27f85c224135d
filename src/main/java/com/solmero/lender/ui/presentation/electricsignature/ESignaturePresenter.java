/*
 * Runs signature-related fetches as background tasks built by the uiBinder TaskFactory and relays
 * their outcomes to one ESignatureCallback. Each public request method wraps a private fetch in a
 * task, and the fetch calls BasePresenter's repositoryManager or service. Success and error
 * handlers then turn results into callback calls. Some requests (result, result by time, default,
 * agreement signing) have an empty success handler or none at all, so their server call runs but
 * the callback never hears of it. The two constructors differ only in whether a ServiceLocator or
 * a SingletonHolder is passed to BasePresenter.
 */
package com.solmero.lender.ui.presentation.electricsignature;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ResultEntity;
import com.solmero.lender.data.entity.agreement.LoginSignatureEntity;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

/**
 * Signature presenter.
 *
 */
public final class ESignaturePresenter extends BasePresenter {
    /**
     * Set once by either constructor. Most handlers call it with no null check, so it must be
     * non-null unless only the paths through notifySuccess, notifyLatest or notifyById are used.
     */
    private ESignatureCallback callback;

    public ESignaturePresenter(TaskFactory uiBinder, ServiceLocator service, ESignatureCallback callback) {
        super(uiBinder, service);
        this.callback = callback;
    }

    public ESignaturePresenter(TaskFactory uiBinder, SingletonHolder repository, ESignatureCallback callback) {
        super(uiBinder, repository);
        this.callback = callback;
    }

    /**
     * Fetches by order number with a null token. Success goes straight to onSignatureSuccess, and
     * errors are sorted by onSignatureFetchError.
     */
    public final void requestESignature(String orderNo) {
        ESignaturePresenter presenter = this;
        presenter.uiBinder.createWith(() -> presenter.fetchESignature(orderNo, null))
                .onSuccess(signature -> presenter.onESignatureFetched(signature))
                .onError(throwable -> presenter.onSignatureFetchError(throwable)).start();
    }

    private ESignatureEntity fetchESignature(String orderNo, String token) {
        return repositoryManager.getESignatureRepository().getESignatureByPair(orderNo, token);
    }

    private void onESignatureFetched(ESignatureEntity signature) {
        callback.onSignatureSuccess(signature);
    }

    /**
     * Only an ErrorMessage whose code is 10002 is reported as not found, and that case returns
     * false. Every other throwable, including an ErrorMessage with another code such as 10001,
     * reports a general failure and returns true.
     */
    private boolean onSignatureFetchError(Throwable throwable) {
        if (throwable instanceof ErrorMessage) {
            if (((ErrorMessage) throwable).getCode() == 10002) {
                callback.onSignatureNotFound();
                return false;
            }
        }
        callback.onSignatureFailed();
        return true;
    }

    /**
     * Fetches the sign result for the order. onResultSaved is empty and no error handler is
     * attached, so the callback hears nothing either way.
     */
    public final void requestResult(String orderNo) {
        ESignaturePresenter presenter = this;
        presenter.uiBinder.newTaskBuilder().work((Work<ResultEntity>) () -> presenter.fetchResult(orderNo))
                .onSuccess(ESignaturePresenter::onResultSaved).run();
    }

    private ResultEntity fetchResult(String orderNo) {
        return repositoryManager.getESignatureRepository().getSignResult(orderNo);
    }

    /**
     * Loads login signatures from the wallet repository and hands the first one, together with the
     * signature passed in, to onLoginSignatureLoaded.
     */
    public final void requestLoginSignature(ESignatureEntity signature) {
        ESignaturePresenter presenter = this;
        presenter.uiBinder.newTaskBuilder().work((Work<ListEntity>) () -> presenter.fetchLoginSignatures())
                .onSuccess(list -> presenter.onLoginSignaturesFetched(signature, list))
                .onError(throwable -> presenter.onLoginSignatureError(throwable)).run();
    }

    private ListEntity fetchLoginSignatures() {
        return repositoryManager.getWalletRepository().loadLoginSignatures();
    }

    private void onLoginSignaturesFetched(ESignatureEntity signature, ListEntity list) {
        // A null list and a null or empty inner list both count as not found.
        if (list == null || CollectionUtils.isEmpty(list.getList())) {
            callback.onSignatureNotFound();
            return;
        }
        // Only element 0 is used, and it is cast, so the list must hold a LoginSignatureEntity
        // first.
        callback.onLoginSignatureLoaded((LoginSignatureEntity) list.getList().get(0),
                signature);
    }

    /**
     * Every error on this path is reported as a general failure, never as not found.
     */
    private boolean onLoginSignatureError(Throwable throwable) {
        callback.onSignatureFailed();
        return true;
    }

    /**
     * Runs the same wallet query as requestLoginSignature. The difference is that the first entry
     * goes to onLoginSignatureFailed, and errors are reported as not found.
     */
    public final void requestSignatureList(ESignatureEntity signature) {
        ESignaturePresenter presenter = this;
        presenter.uiBinder.newTaskBuilder().work((Work<ListEntity>) () -> presenter.fetchSignatureList())
                .onSuccess(list -> presenter.onSignatureListFetched(signature, list))
                .onError(e -> presenter.onSignatureListError(e)).run();
    }

    private ListEntity fetchSignatureList() {
        // Same repository call as fetchLoginSignatures.
        return repositoryManager.getWalletRepository().loadLoginSignatures();
    }

    private void onSignatureListFetched(ESignatureEntity signature, ListEntity list) {
        if (list == null || CollectionUtils.isEmpty(list.getList())) {
            callback.onSignatureNotFound();
            return;
        }
        callback.onLoginSignatureFailed((LoginSignatureEntity) list.getList().get(0),
                signature);
    }

    /**
     * Unlike onLoginSignatureError, this maps every error to not found and returns false.
     */
    private boolean onSignatureListError(Throwable e) {
        callback.onSignatureNotFound();
        return false;
    }

    /**
     * Queries the contract result for the order, with effectiveDate passed on as
     * effectiveDateUtcMillis. onResultLoaded is empty, so the result is dropped and errors have no
     * handler.
     */
    public final void requestResultByTime(String orderNo, long effectiveDate) {
        ESignaturePresenter presenter = this;
        presenter.uiBinder.newTaskBuilder().work((Work<ResultEntity>) () -> presenter.fetchResultByTime(orderNo, effectiveDate))
                .onSuccess(ESignaturePresenter::onResultLoaded)
                .start();
    }

    private ResultEntity fetchResultByTime(String noTag, long effectiveDateUtcMillis) {
        return service.getFundRecordService().getContractResult(noTag, effectiveDateUtcMillis);
    }

    /**
     * Empty: the ResultEntity delivered here is not used.
     */
    private static void onResultLoaded(ResultEntity result) {
    }

    /**
     * Empty: the ResultEntity delivered by requestResult is not used.
     */
    private static void onResultSaved(ResultEntity result) {
    }

    /**
     * Starts the loan contract result query with no handlers attached, so the returned object is
     * unused.
     */
    public final void requestDefault() {
        ESignaturePresenter presenter = this;
        presenter.uiBinder.newTaskBuilder().work((Work<Object>) () -> presenter.fetchDefault())
                .start();
    }

    private Object fetchDefault() {
        return service.getFundRecordService().getLoanContractResult();
    }

    /**
     * Looks up sign templates by code and date through the fund record service. Success goes
     * through notifySuccess, and no error handler is attached.
     */
    public final void requestSignatureByPair(String noTag, String effectiveDate) {
        ESignaturePresenter presenter = this;
        presenter.uiBinder.newTaskBuilder().work((Work<ESignatureEntity>) () -> presenter.fetchSignatureByPair(noTag, effectiveDate))
                .onSuccess(esignature -> presenter.notifySuccess(esignature))
                .start();
    }

    private ESignatureEntity fetchSignatureByPair(String noTag, String effectiveDate) {
        return service.getFundRecordService().getSignTemplatesByCodes(noTag, effectiveDate);
    }

    private void notifySuccess(ESignatureEntity esignature) {
        // Reads the field once into a local, so that the null check and the call use the same
        // reference.
        ESignatureCallback cb = callback;
        if (cb != null) {
            cb.onSignatureSuccess(esignature);
        }
    }

    /** Loads the loan-invest agreement templates; they reach the helper as a success. */
    public final void loadAgreement() {
        // Uses the setWork/setResultCallback/runSilently builder style, not work/onSuccess/start.
        // The templates reach onSignatureSuccess through notifySuccess.
        uiBinder.<ESignatureEntity>newTaskBuilder().setWork(() -> service.getFundRecordService().getSignTemplates())
                .setResultCallback(this::notifySuccess).runSilently();
    }

    /** Signs the loan-invest agreement templates. */
    public final void signAgreement() {
        // Same service call as fetchDefault, typed as ResultEntity. No result callback is set, so
        // the result goes nowhere.
        uiBinder.<ResultEntity>newTaskBuilder().setWork(() -> service.getFundRecordService().getLoanContractResult())
                .runSilently();
    }

    /**
     * Same getSignTemplates call as loadAgreement, delivered through notifyLatest, which behaves
     * like notifySuccess.
     */
    public final void requestLatestSignature() {
        ESignaturePresenter presenter = this;
        presenter.uiBinder.newTaskBuilder().work((Work<ESignatureEntity>) () -> presenter.fetchLatestSignature())
                .onSuccess(esignature -> presenter.notifyLatest(esignature))
                .start();
    }

    private ESignatureEntity fetchLatestSignature() {
        return service.getFundRecordService().getSignTemplates();
    }

    private void notifyLatest(ESignatureEntity esignature) {
        ESignatureCallback cb = callback;
        if (cb != null) {
            cb.onSignatureSuccess(esignature);
        }
    }

    /**
     * Looks up templates by a single code. notifyById is identical to notifySuccess.
     */
    public final void requestSignatureById(String id) {
        ESignaturePresenter presenter = this;
        presenter.uiBinder.newTaskBuilder().work((Work<ESignatureEntity>) () -> presenter.fetchSignatureById(id))
                .onSuccess(esignature -> presenter.notifyById(esignature))
                .start();
    }

    private ESignatureEntity fetchSignatureById(String id) {
        return service.getFundRecordService().getSignTemplatesByCode(id);
    }

    private void notifyById(ESignatureEntity esignature) {
        ESignatureCallback cb = callback;
        if (cb != null) {
            cb.onSignatureSuccess(esignature);
        }
    }
}
