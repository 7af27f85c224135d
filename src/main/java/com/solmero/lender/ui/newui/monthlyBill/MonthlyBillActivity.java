/*
 * Displays one month's statement in four panels (assets, month profits, a recent-profit chart and
 * transactions) and lets the toolbar picker switch months. While billDate is null, a bills page is
 * fetched first; its months fill the picker and its first month becomes billDate, and then four
 * per-month requests run. Each request is a Flowable that reads billDate when subscribed and emits
 * one item on the io scheduler, and zip merges the four into a BillData drawn on the main thread.
 * Choosing a month skips the bills page. A MultiStateView shows content, empty or error, and a
 * loading dialog covers every load.
 */
package com.solmero.lender.ui.newui.monthlyBill;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.android.foxtalk.util.task.EmptyResultException;
import com.solmero.android.loading.normal.LoadingDialog;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.monthlyreport.RecentProfit;
import com.solmero.lender.data.entity.monthlyreport.UserBill;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillDetail;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillProfit;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillTransactions;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBills;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.newui.monthlyBill.panels.AssetPanel;
import com.solmero.lender.ui.newui.monthlyBill.panels.MonthPickerHolder;
import com.solmero.lender.ui.newui.monthlyBill.panels.ProfitChartPanel;
import com.solmero.lender.ui.newui.monthlyBill.panels.ProfitPanel;
import com.solmero.lender.ui.newui.monthlyBill.panels.TransactionPanel;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.widget.MultiStateView;
import com.solmero.presentation.AppActivity;

import solmero.com.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthlyBillActivity extends AppActivity implements MonthPickerHolder.OnDateSelectedListener {

    private Toolbar toolbar;
    private TextView titleText;
    TextView footerDateText;
    private MultiStateView stateView;

    private BillViews billViews;
    private LoadingDialog loadingDialog;
    /**
     * The current load; it is disposed before each new load and on destroy, so a stale month's
     * result does not reach the views.
     */
    private Disposable disposable;
    private MonthPickerHolder headerPresenter;

    /**
     * The month being shown, as a string whose first four characters are the year and the rest the
     * month; it stays null until the first bills page arrives, and that null selects the branch in
     * showEmpty.
     */
    private String billDate;
    /**
     * The last bills page that passed the checks in combineBills.
     */
    private UserMonthlyBills monthlyBills;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not return from onCreate, so return here to skip the setup below without
        // an account.
        if (!AccountStore.ensureAccount(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_monthly_bill);
        ViewBinder.bind(this, findViewById(R.id.layoutRoot));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) findViewById(R.id.txtTitle);
        footerDateText = (TextView) findViewById(R.id.txtFooterDate);

        // Passing this registers onDateSelected as the picker's callback for a chosen month.
        headerPresenter = new MonthPickerHolder(toolbar, this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        stateView = (MultiStateView) findViewById(R.id.multi_state_view);
        // Text and icon shown for the EMPTY status, which onBillError sets for
        // EmptyResultException.
        stateView.setNoDataText(R.string.monthly_report_no_bills);
        stateView.setNoDataIcon(R.drawable.ic_transaction_empty);
        // Retry reruns the whole load with the current billDate; after a failed first load it is
        // still null, so the bills page is fetched again.
        stateView.setOnRetryClickListener(view -> onRetry(view));

        SingletonHolder.getInstance();
        dataService = ((ServiceLocator.Holder) null).instance.services;
        getApplication();
        repositoryManager = ServiceLocator.instance.repositories;

        // BillViews finds its panels with findViewById, so it must be built after setContentView.
        billViews = new BillViews();
        // Starts the first load; billDate is still null here, so the bills page is requested
        // first.
        showEmpty();
    }

    private void onRetry(View view) {
        showEmpty();
    }

    private void showEmpty() {
        // Show the dialog, then dispose any earlier load so a result for the previous month cannot
        // arrive after this one.
        showLoading();
        disposeSubscription();
        // Each Flowable runs its emit method only when subscribed, so the billDate it reads is the
        // field's value at that moment, not at creation. The emit methods send one item and do not
        // complete, and an exception from the repository becomes onError.
        Flowable<UserMonthlyBills> bills = Flowable.create(this::emitBillsPage, BackpressureStrategy.LATEST);
        Flowable<UserMonthlyBillDetail> detail = Flowable.create(this::emitBillDetail, BackpressureStrategy.LATEST);
        Flowable<ListEntity<UserMonthlyBillProfit>> profit = Flowable.create(this::emitBillProfit, BackpressureStrategy.LATEST);
        Flowable<UserMonthlyBillDetail> summary = Flowable.create(this::emitBillSummary, BackpressureStrategy.LATEST);
        Flowable<ListEntity<UserMonthlyBillTransactions>> trans = Flowable.create(this::emitBillTransactions, BackpressureStrategy.LATEST);
        if (billDate == null) {
            // First load: observeOn the main thread comes before flatMap because combineBills
            // updates the picker views. The outer subscribeOn puts the bills request on io, and
            // the inner zip subscribes on io again for the four month requests.
            disposable = bills
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap((bill) -> combineBills(detail, profit, summary, trans, bill))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((data) -> showBillData(data), error -> onBillError(error));
        } else {
            // The month is already known, so the bills page is skipped and the four requests are
            // zipped directly. Zip emits one BillData once each source has produced its item, and
            // an error from any source goes to onBillError.
            disposable = Flowable.zip(detail, profit, summary, trans, (one, two, three, four) -> createBillData(one, two, three, four))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((data) -> showBillData(data), error -> onBillError(error));
        }
    }

    private void emitBillsPage(FlowableEmitter<UserMonthlyBills> emitter) throws Exception {
        // Requests the bills page with arguments 0 and 6; the result is passed to combineBills.
        emitter.onNext(repositoryManager.getInsuranceRepository().getMonthlyBills(0, 6));
    }

    private void emitBillDetail(FlowableEmitter<UserMonthlyBillDetail> emitter) throws Exception {
        // This method and emitBillSummary make the same getMonthlyBillDetail call for billDate,
        // and zip receives both results.
        emitter.onNext(repositoryManager.getInsuranceRepository().getMonthlyBillDetail(billDate));
    }

    private void emitBillSummary(FlowableEmitter<UserMonthlyBillDetail> emitter) throws Exception {
        emitter.onNext(repositoryManager.getInsuranceRepository().getMonthlyBillDetail(billDate));
    }

    private void emitBillTransactions(FlowableEmitter<ListEntity<UserMonthlyBillTransactions>> emitter) throws Exception {
        emitter.onNext(repositoryManager.getInsuranceRepository().getMonthlyBillTransactions(billDate));
    }

    private void emitBillProfit(FlowableEmitter<ListEntity<UserMonthlyBillProfit>> emitter) throws Exception {
        emitter.onNext(repositoryManager.getInsuranceRepository().getMonthlyBillProfits(billDate));
    }

    private Publisher<BillData> combineBills(Flowable<UserMonthlyBillDetail> detail, Flowable<ListEntity<UserMonthlyBillProfit>> profit,
                                   Flowable<UserMonthlyBillDetail> summary, Flowable<ListEntity<UserMonthlyBillTransactions>> trans,
                                   UserMonthlyBills bills) throws Exception {
        // A null page, a zero total or an empty list ends the stream with EmptyResultException,
        // which onBillError shows as EMPTY rather than ERROR.
        if (bills == null || bills.getTotalCount() == 0
                || bills.getUserBillsList() == null || bills.getUserBillsList().isEmpty()) {
            throw new EmptyResultException("no bills data.");
        }

        monthlyBills = bills;
        if (bills == null || bills.getTotalCount() <= 0) {
            stateView.setStatus(MultiStateView.Status.EMPTY);

        } else {
            monthlyBills = bills;
            List<UserBill> userBillsList = bills.getUserBillsList();
            if (userBillsList != null && userBillsList.size() != 0) {
                // Hands the month list to the picker and its adapter, and titles the picker with
                // the first month's date.
                headerPresenter.bills = userBillsList;
                headerPresenter.txtTitle.setText(headerPresenter.formatTitle(userBillsList.get(0).getDataDate()));
                headerPresenter.imgTitle.setVisibility(View.VISIBLE);
                headerPresenter.adapter.items = userBillsList;
            } else {
                headerPresenter.txtTitle.setText(R.string.monthly_report_title);
                headerPresenter.imgTitle.setVisibility(View.GONE);
            }
            // The first listed month becomes billDate before the zip below is subscribed, so the
            // four requests read this month.
            billDate = bills.getUserBillsList().get(0).getDataDate();
            showFooterDate();
        }

        // flatMap subscribes to the returned zip after this method returns; createBillDataCopy
        // builds the same BillData as createBillData.
        return Flowable
                .zip(detail, profit, summary, trans, (one, two, three, four) -> createBillDataCopy(one, two, three, four))
                .subscribeOn(Schedulers.io());
    }
    private MonthlyBillActivity.BillData createBillDataCopy(UserMonthlyBillDetail detail, ListEntity<UserMonthlyBillProfit> profit,
                                                            UserMonthlyBillDetail summary, ListEntity<UserMonthlyBillTransactions> trans) throws Exception {
        return new BillData(detail, profit, summary, trans);
    }

    private BillData createBillData(UserMonthlyBillDetail detail, ListEntity<UserMonthlyBillProfit> profit,
                                    UserMonthlyBillDetail summary, ListEntity<UserMonthlyBillTransactions> trans) throws Exception {
        return new BillData(detail, profit, summary, trans);
    }

    @Override public void onDestroy() {
        // Cancel the load first so no result reaches views being torn down, then close the dialog.
        disposeSubscription();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The footer range comes from billDate: the calendar is set to day one of the month, moved
     * forward a month and stepped back one day. For month 02 in a non-leap year that gives 28, so
     * the text runs from yyyy-02-01 to yyyy-02-28. The month keeps its leading zero because the
     * substring, not the parsed int, is printed. billDate needs at least four characters and
     * numeric parts, or substring or Integer.valueOf throws.
     */
    private void showFooterDate() {
        String year = billDate.substring(0, 4);
        String month = billDate.substring(4);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.valueOf(year), Integer.valueOf(month) - 1, 1);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String firstDay = year + "-" + month + "-01";
        String lastDay = year + "-" + month + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        footerDateText.setText(getString(R.string.activity_monthly_bill_footer_date, firstDay, lastDay));
    }

    private void showBillData(BillData bills) {
        stateView.setStatus(MultiStateView.Status.IDLE);
        BillViews views = this.billViews;
        // bills.summary holds the first zip argument (detail) and bills.currentMonth the third
        // (summary), because the BillData constructor's parameter order differs from the zip
        // names; both come from getMonthlyBillDetail.
        views.summaryView.bindAssets(bills.summary.getMonthEndAsset());
        views.currentMonthView.bindProfits(bills.summary, bills.profits);

        UserMonthlyBillDetail billDetail = bills.currentMonth;
        ProfitChartPanel profitChart = views.last6MonthView;
        // The chart needs at least two recent profit points; with no detail, no list, or fewer
        // than two points it is hidden.
        if (billDetail == null || billDetail.getRecentProfits() == null || billDetail.getRecentProfits().size() < 2) {
            profitChart.getRoot().setVisibility(View.GONE);
        } else {
            List<RecentProfit> profits = billDetail.getRecentProfits();

            int size = profits.size();
            List<String> labels = new ArrayList<>();
            List<MoneyText> values = new ArrayList<>();
            // For size 3, i = 0, 1, 2 maps to j = 2, 1, 0, so the chart's first label comes from
            // the list's last entry.
            for (int i = 0; i < size; i++) {
                // walk the profits in reverse order
                int j = size - 1 - i;
                profits.get(j).getProfit();
                String month = profits.get(j).getDataDate();
                // The label is the int value of the date's last two characters, so a date ending
                // in 03 is labelled with 3.
                Integer ho = Integer.valueOf(month.substring(month.length() - 2));
                labels.add(profitChart.context5.getString(R.string.profit_month_unit, ho.toString()));
                values.add(new DecimalMoneyText(profits.get(j).getProfit()));
            }

            profitChart.bindChart(labels, values);
        }
        views.accountsView.bind(bills.summary, bills.transactions);
        hideLoading();
    }

    private void onBillError(Throwable error) {
        // EmptyResultException from combineBills means there are no bills; any other error,
        // including a repository exception, shows ERROR.
        if (error instanceof EmptyResultException) {
            stateView.setStatus(MultiStateView.Status.EMPTY);
        } else {
            stateView.setStatus(MultiStateView.Status.ERROR);
        }
        hideLoading();
    }

    /**
     * billDate is set before showEmpty so the zip path loads the chosen month; the footer updates
     * at once, before the data arrives.
     */
    @Override public final void onDateSelected(String date) {
        this.billDate = date;
        showEmpty();
        showFooterDate();
    }

    private void showLoading() {
        // Created on first use and reused for later loads.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).createDialog(1);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        // Skipped while the activity finishes, since onDestroy dismisses the dialog then.
        // loadingDialog exists here because each call follows a load started by showEmpty, which
        // runs showLoading first.
        if (isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
    }

    ServiceRegistry dataService;
    private RepositoryManager repositoryManager;

    /**
     * Wraps the four content panels, each bound to its own layout region.
     */
    final class BillViews {
        AssetPanel summaryView;
        ProfitPanel currentMonthView;
        ProfitChartPanel last6MonthView;
        TransactionPanel accountsView;

        BillViews() {
            summaryView = new AssetPanel(findViewById(R.id.layoutSummary));
            currentMonthView = new ProfitPanel(findViewById(R.id.layoutCurrentMonth));
            last6MonthView = new ProfitChartPanel(findViewById(R.id.layoutLast6Month));
            accountsView = new TransactionPanel(findViewById(R.id.layoutAccounts));
        }
    }

    /**
     * One month's result; the list fields are unwrapped from the ListEntity wrappers with getList.
     */
    final class BillData {
        UserMonthlyBillDetail summary;
        List<UserMonthlyBillProfit> profits;
        UserMonthlyBillDetail currentMonth;
        List<UserMonthlyBillTransactions> transactions;

        BillData(UserMonthlyBillDetail summary, ListEntity<UserMonthlyBillProfit> profits, UserMonthlyBillDetail currMonth, ListEntity<UserMonthlyBillTransactions> trans) {
            this.summary = summary;
            this.profits = profits.getList();
            this.currentMonth = currMonth;
            this.transactions = trans.getList();
        }
    }
}
