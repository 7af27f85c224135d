/*
 * Loads several independent pieces of account and settings state and passes each one to
 * SettingStatusView. Each load method starts its own uiBinder task: a work method reads a
 * repository or service, and a success handler forwards the result. Where an error handler is set,
 * it forwards null, false or an empty string; the qualification and skin loads set none. The
 * status text is cached through AccountUtils and fetched remotely only when the cached value is
 * empty. The status code is kept in a field, so a stored code of 9 stops later reloads.
 */
package com.solmero.lender.ui.presentation.setting;

import android.content.Context;
import android.text.TextUtils;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.BankCardInfoEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.model.payload.Payload;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.skin.service.skin.SkinStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

import java.util.List;

public final class SettingStatusPresenter extends BasePresenter {
    private Context context;
    private SettingStatusView view;

    /**
     * Written as a side effect of fetchStatusCode, alongside the code it returns. It is
     * package-private, so code in this package can read it.
     */
    String statusText;
    private Integer statusCode;

    public SettingStatusPresenter(Context context, TaskFactory uiBinder, ServiceLocator service,
                                  SettingStatusView view) {
        super(uiBinder, service);
        this.view = view;
        this.context = context;
    }

    final void start() {
        loadCachedState();
    }

    /**
     * 加载本地保存的用户状态, 如果没有, 则从网络获取
     */
    private void loadCachedState() {
        // This local shadows the statusText field, which this method never changes. onStateLoaded
        // stores the fetched value through saveAvatarUrl, so only an empty or missing cached value
        // triggers the network fetch.
        String statusText = AccountUtils.getAvatarUrl();
        if (!TextUtils.isEmpty(statusText)) {
            view.showStatusText(statusText);
            return;
        }
        uiBinder.newTaskBuilder()
                .with((Work<String>) this::fetchRemoteState)
                .onSuccess(this::onStateLoaded)
                .onError(this::onStateError)
                .execute();
    }

    private String fetchRemoteState() {
        return repositoryManager.getMiscRepository().fetchSettingValue();
    }

    private void onStateLoaded(String statusText) {
        AccountUtils.saveAvatarUrl(statusText);
        view.showStatusText(statusText);
    }

    private boolean onStateError(Throwable e) {
        // Nothing is cached on failure, so the next start fetches again; the view gets an empty
        // string.
        view.showStatusText("");
        return true;
    }

    private BankCardInfoEntity fetchBankCard() {
        return repositoryManager.getBankCardDepositRepository().getBankCard();
    }

    final void loadBankCard() {
        uiBinder.createWith(this::fetchBankCard)
                .onSuccess(this::onBankCardLoaded)
                .onError(this::onBankCardError)
                .execute();
    }

    private void onBankCardLoaded(BankCardInfoEntity cardInfo) {
        // A null entity and a failed fetch both reach the view as null data.
        view.showBankCard(cardInfo != null ? cardInfo.getData() : null);
    }

    private boolean onBankCardError(Throwable th) {
        view.showBankCard(null);
        return false;
    }

    final void loadStatusCode() {
        // Example: once a deposit-blocked account has returned 9 and onStatusCodeLoaded has stored
        // it, later calls skip the fetch. Any other stored code, or null, fetches again.
        if (statusCode != null && statusCode == 9) {
            return;
        }
        Work<Integer> work = this::fetchStatusCode;
        uiBinder.createWith(work).onSuccess(this::onStatusCodeLoaded).onError(this::onStatusCodeError).execute();
    }

    private Integer fetchStatusCode() {
        if (AccountUtils.isDepositBlocked()) {
            // Deposit-blocked accounts skip the service call: the text depends only on
            // isForeigner, and the code is fixed at 9.
            statusText = AccountUtils.isForeigner() ? "PASS" : "SUCCESS";
            return 9;
        }
        Payload payload = service.getInvestService().getAccountStatus();
        statusText = payload.name;
        return payload.count;
    }

    private void onStatusCodeLoaded(Integer statusCode) {
        this.statusCode = statusCode;
        view.showStatusCode(statusCode);
    }

    private boolean onStatusCodeError(Throwable th) {
        view.showStatusCode(null);
        return true;
    }

    private Boolean fetchFlag() {
        return service.getAccountInfoService().isSupported();
    }

    final void loadFlag(int settingItemId) {
        uiBinder.createWith(this::fetchFlag)
                .onSuccess((flag) -> this.onFlagLoaded(settingItemId, flag))
                .onError((th) -> this.onFlagError(settingItemId, th))
                .execute();
    }

    private void onFlagLoaded(int settingItemId, Boolean flag) {
        // A null flag counts as false, so showFlag always receives a plain boolean.
        view.showFlag(flag != null && flag, settingItemId);
    }

    private boolean onFlagError(int settingItemId, Throwable th) {
        view.showFlag(false, settingItemId);
        return true;
    }

    private QualificationTestStatusContent fetchQualification() {
        return repositoryManager.getMiscRepository().fetchQualificationTestStatus();
    }

    final void loadQualification() {
        uiBinder.newTaskBuilder()
                .with((Work<QualificationTestStatusContent>) this::fetchQualification)
                .onSuccess(this::onQualificationLoaded)
                .execute();
    }

    private void onQualificationLoaded(QualificationTestStatusContent result) {
        view.showQualification(result);
    }

    private ListEntity fetchEntityList() {
        return repositoryManager.getExperienceRepository().loadWeixinBindings();
    }

    public final void loadEntityList() {
        uiBinder.newTaskBuilder()
                .with((Work<ListEntity>) this::fetchEntityList)
                .onSuccess(this::onEntityListLoaded)
                .onError(this::onEntityListError)
                .execute();
    }

    private void onEntityListLoaded(ListEntity list) {
        view.showWeixinBindings(list);
    }

    private boolean onEntityListError(Throwable th) {
        view.showWeixinBindings(null);
        return false;
    }

    private List fetchSkins(SkinStore store) {
        return service.getPaymentService().buildSkinList(store, false);
    }

    public final void loadSkins(SkinStore store) {
        uiBinder.newTaskBuilder()
                .with((Work<List>) () -> fetchSkins(store))
                .onSuccess(this::onSkinsLoaded)
                .execute();
    }

    private void onSkinsLoaded(List skins) {
        view.showSkins(skins);
    }
}
