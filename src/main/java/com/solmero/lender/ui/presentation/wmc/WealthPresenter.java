/*
 * Loads the account screen's data and pushes it to a WalletView: wallet overview, cash summary,
 * item list, messages, VIP entry, promotion, avatar, bank card, and holdings saved to preferences.
 * Each load builds a TaskBuilder whose work method fetches the data and whose show method passes
 * the result to the listener. Most loads have error handlers that send null or empty values
 * instead. loadAll starts seven of these loads, refresh reloads a subset, and loadTitle and
 * loadSummary can also be called on their own. The listener is assigned from outside and checked
 * before each callback. canLoad needs a context, a listener and a stored account. runTask calls
 * runSilently when showDialog is true and runDefault otherwise.
 */
package com.solmero.lender.ui.presentation.wmc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.monthlyreport.UserLastMonthBill;
import com.solmero.lender.domain.model.plan.PlanStatistics;
import com.solmero.lender.domain.model.wallet.BankCardInfo;
import com.solmero.lender.domain.model.wallet.CashSummary;
import com.solmero.lender.domain.model.wallet.WalletDetail;
import com.solmero.lender.domain.service.summary.InvestAccountService;
import com.solmero.lender.domain.service.wallet2.WealthItemService;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.ModelPresenter;
import com.solmero.lender.ui.util.SharedPreferencesUtils;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.v3.net.feapi.content.MineMsgContent;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The wealth presenter.
 */
public final class WealthPresenter extends ModelPresenter<WalletView> {

    /**
     * Used by canLoad's account check and for shared preferences in showHolding.
     */
    private Context context;
    /**
     * Package-private and assigned by the caller. While it is null, canLoad returns false and the
     * show methods do nothing, except showHolding, which never reads it.
     */
    WalletView listener;

    public WealthPresenter(Context context, TaskFactory uiBinder, ServiceLocator services) {
        super(uiBinder, services);
        this.context = context;
    }

    final boolean canLoad() {
        return context != null && listener != null && AccountStore.hasAccount(context);
    }

    /**
     * loadHolding and loadMessages skip themselves when canLoad is false. Wallet, balance and list
     * still run and pass canLoad's result to their service. The VIP and promotion loads run
     * without any check.
     */
    final void loadAll(boolean showDialog, boolean reportRead) {
        loadHolding(showDialog);
        loadWallet(showDialog);
        loadBalance(showDialog);
        loadList(showDialog, reportRead);
        loadMessages(showDialog);
        loadNewVip(showDialog);
        loadPromotion(showDialog);
    }

    private void loadWallet(boolean showDialog) {
        TaskBuilder<WalletDetail> builder = uiBinder.newTaskBuilder();
        builder.setWork(this::requestWallet)
                .setResultCallback(this::showWallet)
                .setErrorHandler(this::onWalletError);
        runTask(builder, showDialog);
    }

    private WalletDetail requestWallet() {
        // canLoad's result is passed to the service as its argument.
        return service.getSettingsService().getWalletSummary(canLoad());
    }

    private void showWallet(WalletDetail detail) {
        if (listener != null) {
            listener.showOverview(detail);
        }
    }

    private boolean onWalletError(Throwable throwable) {
        if (listener != null) {
            // On error the listener gets a null overview. The cast selects the WalletDetail
            // overload.
            listener.showOverview((WalletDetail) null);
        }
        return false;
    }

    private void loadBalance(boolean showDialog) {
        TaskBuilder<CashSummary> builder = uiBinder.newTaskBuilder();
        builder.setWork(this::requestBalance)
                .setResultCallback(this::showBalance)
                .setErrorHandler(this::onBalanceError);
        runTask(builder, showDialog);
    }

    private CashSummary requestBalance() {
        return service.getNotificationService().getDiscountSummary(canLoad());
    }

    private void showBalance(CashSummary summary) {
        if (listener != null) {
            listener.showDetail(summary);
        }
    }

    private boolean onBalanceError(Throwable throwable) {
        if (listener != null) {
            // On error the listener gets a null summary. The cast selects the CashSummary
            // overload.
            listener.showDetail((CashSummary) null);
        }
        return false;
    }

    private void loadHolding(boolean showDialog) {
        if (!canLoad()) {
            return;
        }
        TaskBuilder<PlanStatistics> builder = uiBinder.newTaskBuilder();
        builder.setWork(this::requestHolding)
                .setResultCallback(this::showHolding);
        // Uses the same showDialog-to-run mapping as runTask. This load has no error handler.
        if (showDialog) {
            builder.runSilently();
        } else {
            builder.runDefault();
        }
    }

    private PlanStatistics requestHolding() {
        SingletonHolder.getInstance();
        InvestAccountService service = ServiceLocator.getDomainService().getMessageService();
        canLoad();
        return service.getAssetSummary();
    }

    private void showHolding(PlanStatistics planStatistics) {
        new StringBuilder("holding: ").append(planStatistics.maxRate);
        SharedPreferences preferences = SharedPreferencesUtils.getPrefs(context, null);
        // Saves maxRate as a string under SP_ASSET_HOLDING_PRINCIPAL. Holdings are only stored
        // here and never sent to the listener.
        preferences.edit().putString("SP_ASSET_HOLDING_PRINCIPAL", String.valueOf(planStatistics.maxRate)).apply();
    }

    private UserLastMonthBill requestLastMonthBill() {
        return repositoryManager.getMonthlyReportRepository().getLastMonthBill();
    }

    /**
     * setRefreshing(true) happens only when the bill's read flag is false. A read flag of true, a
     * null flag or a null bill all give false.
     */
    private void showLastMonthBill(UserLastMonthBill userLastMonthBill) {
        if (userLastMonthBill != null && userLastMonthBill.getLastMonthBillRead() != null) {
            if (listener == null) {
                return;
            }
            listener.setRefreshing(!userLastMonthBill.getLastMonthBillRead());
        } else {
            if (listener == null) {
                return;
            }
            listener.setRefreshing(false);
        }
    }

    private boolean onBillError(Throwable throwable) {
        if (listener != null) {
            listener.setRefreshing(false);
        }
        return false;
    }

    private void loadList(boolean showDialog, final boolean reportRead) {
        TaskBuilder<List> builder = uiBinder.newTaskBuilder();
        builder.setWork(this::requestList)
                .setResultCallback(items -> this.showList(reportRead, items))
                .setErrorHandler(this::onListError);
        runTask(builder, showDialog);
    }

    private List requestList() {
        service.getReportService();
        // The item list comes from a static WealthItemService call that receives canLoad's result.
        return WealthItemService.loadWealthItems(canLoad());
    }

    private void showList(final boolean reportRead, List wealthItems) {
        if (wealthItems != null && listener != null) {
            listener.showItems(wealthItems);

            // The bill request starts only after a non-null list has been shown, with an account
            // and reportRead true. loadAll passes the caller's reportRead; refresh always passes
            // true.
            if (canLoad() && reportRead) {
                uiBinder.<UserLastMonthBill>newTaskBuilder().setWork(this::requestLastMonthBill)
                        .setResultCallback(this::showLastMonthBill)
                        .setErrorHandler(this::onBillError)
                        .runSilently();
            }
        }
    }

    private boolean onListError(Throwable throwable) {
        if (listener != null) {
            // On error the listener gets an empty list, so it still receives something to show.
            listener.showItems(new ArrayList());
        }
        return false;
    }

    /**
     * The title reloads only when showDialog is true, and then with false. Wallet, list
     * (reportRead true) and messages always reload with false. setLoading(showDialog) is called
     * after those tasks are started.
     */
    final void refresh(boolean showDialog) {
        if (showDialog) {
            loadTitle(false);
        }
        loadWallet(false);
        loadList(false, true);
        loadMessages(false);

        if (listener != null) {
            listener.setLoading(showDialog);
        }
    }

    public final void loadTitle(boolean showDialog) {
        if (!canLoad()) {
            return;
        }
        // A stored avatar URL goes straight to the listener without a request.
        String avatarUrl = AccountUtils.getAvatarUrl();
        if (!TextUtils.isEmpty(avatarUrl)) {
            if (listener != null) {
                listener.showMessage(avatarUrl);
            }
            return;
        }
        TaskBuilder<String> builder = uiBinder.newTaskBuilder();
        builder.setWork(this::requestTitle)
                .setResultCallback(this::showTitle);
        runTask(builder, showDialog);
    }

    private String requestTitle() {
        return repositoryManager.getOfflineRepository().fetchSettingValue();
    }

    private void showTitle(String imgUrl) {
        if (listener != null) {
            if (!TextUtils.isEmpty(imgUrl)) {
                AccountUtils.saveAvatarUrl(imgUrl);
                // Saving the current time in milliseconds as the version gives each newly fetched
                // URL a new version value.
                AccountUtils.saveAvatarVersion(String.valueOf(System.currentTimeMillis()));
            }
            // The listener is called even with an empty or null URL.
            listener.showMessage(imgUrl);
        }
    }

    private void loadNewVip(boolean showDialog) {
        TaskBuilder<ListEntity> builder = uiBinder.newTaskBuilder();
        builder.setWork(this::requestNewVip)
                .setResultCallback(this::showNewVip);
        runTask(builder, showDialog);
    }

    private ListEntity requestNewVip() {
        return repositoryManager.getWithdrawRepository().loadFeapiItems("appV4NewVip");
    }

    private void showNewVip(ListEntity listEntity) {
        // Returns when the list is empty. Otherwise only the first "appV4NewVip" item is used.
        if (listener == null || !CollectionUtils.isNotEmpty(listEntity.getList())) {
            return;
        }
        for (FeapiItem feapiItem : (ArrayList<FeapiItem>) listEntity.getList()) {
            if ("appV4NewVip".equals(feapiItem.getType())) {
                String vipUrl = feapiItem.getUrl();
                // isNew counts only when the item has custom field JSON; without it the flag is
                // false.
                boolean hasNewVipMgm = feapiItem.getCustomFieldJson() != null && feapiItem.getCustomFieldJson().isNew();
                listener.showToggle(vipUrl, hasNewVipMgm);
                break;
            }
        }
    }

    private void loadPromotion(boolean showDialog) {
        TaskBuilder<ListEntity> builder = uiBinder.newTaskBuilder();
        builder.setWork(this::requestPromotion)
                .setResultCallback(this::showPromotion);
        runTask(builder, showDialog);
    }

    private ListEntity requestPromotion() {
        return repositoryManager.getWithdrawRepository().loadFeapiItems("iMyAccountPromotionGIF");
    }

    private void showPromotion(ListEntity listEntity) {
        if (listener != null) {
            // Uses the first "iMyAccountPromotionGIF" item that has custom field JSON and skips
            // matching items without it. If none qualifies, the listener gets empty strings and
            // order -1.
            if (CollectionUtils.isNotEmpty(listEntity.getList())) {
                for (FeapiItem feapiItem : (ArrayList<FeapiItem>) listEntity.getList()) {
                    if ("iMyAccountPromotionGIF".equals(feapiItem.getType())) {
                        FeapiItem.CustomFieldJson customFieldJson = feapiItem.getCustomFieldJson();
                        if (customFieldJson != null) {
                            // animationType is passed as the promotion URL and animationShow as
                            // the image, in the order showProduct takes them.
                            String promotionUrl = customFieldJson.getAnimationType();
                            String promotionImg = customFieldJson.getAnimationShow();
                            String routeUrl = feapiItem.getUrl();
                            int order = feapiItem.getOrder();
                            String desc = feapiItem.getTitle();
                            listener.showProduct(promotionUrl, promotionImg, routeUrl, order, desc);
                            return;
                        }
                    }
                }
            }
            listener.showProduct("", "", "", -1, "");
        }
    }

    private void loadMessages(boolean showDialog) {
        // Messages load only when canLoad holds. The result's list is passed on unchanged.
        if (!canLoad()) {
            return;
        }
        TaskBuilder<MineMsgContent> builder = uiBinder.newTaskBuilder();
        builder.setWork(this::requestMessages)
                .setResultCallback(this::showMessages);
        runTask(builder, showDialog);
    }

    private MineMsgContent requestMessages() {
        return repositoryManager.getWithdrawRepository().loadMineMessageContent();
    }

    private void showMessages(MineMsgContent mineMsgContent) {
        if (listener != null) {
            List<MineMsgContent.MineMessage> list = mineMsgContent.getList();
            listener.showMessages(list);
        }
    }

    /**
     * Not started by loadAll or refresh. It always uses runDefault and has no error handler.
     */
    public final void loadSummary() {
        uiBinder.<BankCardInfo>newTaskBuilder().setWork(WealthPresenter::requestSummary)
                .setResultCallback(this::showSummary)
                .runDefault();
    }

    private static BankCardInfo requestSummary() {
        SingletonHolder.getInstance();
        return ServiceLocator.getDomainService().getAccountInfoService().getWallet();
    }

    private void showSummary(BankCardInfo info) {
        if (listener != null) {
            listener.showSummary(info);
        }
    }

    private static void runTask(TaskBuilder builder, boolean showDialog) {
        if (showDialog) {
            builder.runSilently();
        } else {
            builder.runDefault();
        }
    }

    /**
     * Colours the whole text. With SPAN_INCLUSIVE_EXCLUSIVE, text later inserted at the start
     * takes the colour, while text appended at the end does not.
     */
    static Spannable highlight(CharSequence s, int color) {
        SpannableString span = new SpannableString(s);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }
}
