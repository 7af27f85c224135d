/*
 * Manages the user's existing termly plan. It shows the plan's rate, the amount spread over loans
 * and the fees, treats the first invest record as the active plan, and shows the bank card the
 * plan deducts from. loadData shows one loading dialog and sends the plan detail and invest record
 * requests together. Once records arrive, showRecords starts the bank request; showPlan and
 * showBank each set a flag, and proceedIfReady closes the dialog once both are set. Clicks finish
 * the plan, open its contract, open the plan's details or go to card binding, and returning from
 * binding calls loadPlanList. The static methods give request callbacks access to private state.
 */
package com.solmero.lender.ui.termlyplan;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.widget.TouchScrollLinearLayout;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.net.api_v2.content.TermlyPlanInvestRecords.InvestRecordsList;
import com.solmero.lender.ui.loan.PlanDetailsActivity;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

import java.util.List;

import unnamed.AgreementCallback;
import unnamed.AgreementRequest;
import unnamed.ApiRequest2;
import unnamed.BankLimitRequest;
import unnamed.BindStatusCallback2;
import unnamed.BindStatusRequest;
import unnamed.FinishPlanCallback;
import unnamed.InvestRecordsCallback;
import unnamed.InvestRecordsRequest;
import unnamed.MoneyFormatter;
import unnamed.PlanDetailCallback2;
import unnamed.PlanDetailRequest;
import unnamed.PlanListCallback;
import unnamed.RequestCodes;
import unnamed.UrlBuilder;

public class TermlyPlanManageActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Identifies the bind-card screen launched from onClick, so onActivityResult can recognise its
     * return.
     */
    private static final int requestCode = RequestCodes.next();
    @Res(R.id.ly_unbind_alert)
    private LinearLayout lyUnbindAlert;
    // layout for no plan selected.
    @Res(R.id.com_dr_lender_bsl_36dp_no_plans)
    private View layoutNoPlans;
    @Res(R.id.ly_plan_detail_ll)
    private LinearLayout lyPlanDetail;
    @Res(R.id.lay_for_agreement)
    private View layoutAgreement;
    @Res(R.id.agreement_arrow)
    private ImageView imageAgreement;
    @Res(R.id.bounded_bank_icon)
    private ImageView imgBoundedCardIcon;
    @Res(R.id.button_join_plan)
    private Button buttonJoinPlan;
    @Res(R.id.button_finish_plan)
    private Button buttonFinishPlan;
    @Res(R.id.plan_to_join_count)
    private TextView txtMyPlanCount;
    @Res(R.id.my_loan_ll)
    private LinearLayout lyDisperseLoans;
    @Res(R.id.text_refund_rate)
    private TextView tvPlanRate;
    @Res(R.id.text_disperse_amount)
    private TextView tvDisperseAmt;
    @Res(R.id.text_service_charge)
    private TextView tvFeeInfo;
    @Res(R.id.ly_has_plans)
    private View layoutHasPlans;
    @Res(R.id.my_plan)
    private TextView txtMyPlan;
    @Res(R.id.auto_invest_rule_date)
    private TextView txtTermlyRuleDate;
    @Res(R.id.auto_invest_rule_first_day)
    private TextView txtTermlyRuleFirstDay;
    @Res(R.id.auto_invest_rule_amount)
    private TextView txtTermlyAmount;
    @Res(R.id.txt_card_bank)
    private TextView txtTermlyBankName;
    @Res(R.id.ly_bank_info)
    private View layoutBankInfo;
    @Res(R.id.txt_loan)
    private TextView txtBankNotSet;
    @Res(R.id.ly_bank_name)
    private View layoutBankName;
    @Res(R.id.layout_plan_detail)
    private View layoutPlanDetail;
    @Res(R.id.plan_list_view)
    private ExpandableListView listView;

    private int colorHighlight;
    private int colorNormal;

    private List<InvestRecordsList> investRecords;
    /**
     * The record the page acts on: the first loaded record, or null while records load or when
     * there are none.
     */
    private InvestRecordsList selectedRecord;

    private long loanId;
    private PlanDetail planDetail;
    /**
     * Both flags start false in onInit and are set by showPlan and showBank; proceedIfReady closes
     * the loading dialog only when both are true.
     */
    private boolean bankLoaded;
    private boolean planLoaded;
    private boolean needUpdateAccount;

    public TermlyPlanManageActivity() {
    }

    private void loadData() {
        showLoadingDialog();
        loadPlanDetail();
        loadInvestRecords();
    }

    private void loadPlanDetail() {
        ApiRequest2 request = new PlanDetailRequest(loanId);
        // Marked cacheable, unlike the invest records request sent alongside it.
        request.setCacheable(true);
        sendRequest(request, new PlanDetailCallback2(this));
    }

    private void loadPlanList() {
        sendRequest(new BindStatusRequest(), new PlanListCallback(this));
    }

    private void loadBindStatus() {
        sendRequest(new BankLimitRequest(), new BindStatusCallback2(this));
    }

    private void loadInvestRecords() {
        // Cleared before sending, so finish and agreement clicks handled while the request is in
        // flight find no record and do nothing.
        selectedRecord = null;
        sendRequest(new InvestRecordsRequest(), new InvestRecordsCallback(this));
    }

    private void loadAgreement() {
        showLoadingDialog();
        // selectedRecord is dereferenced without a check, so this must only run while a record is
        // selected.
        sendRequest(new AgreementRequest(selectedRecord.getAgreementId()), new AgreementCallback(this));
    }

    private void openPlanDetail() {
        Intent intent = new Intent(this, PlanDetailsActivity.class);
        intent.putExtra("loanId", loanId);
        // The title extra is added only once showPlan has stored the detail; before that, the
        // details page gets just the loan id.
        if (planDetail != null) {
            intent.putExtra("title", planDetail.getName());
        }
        startActivity(intent);
    }

    private void confirmFinishPlan() {
        // The plan is not finished here; that work is handed to FinishPlanCallback, which the
        // dialog receives along with this activity.
        showConfirmDialog(getString(R.string.confirm_finish_plan),
                getString(R.string.confirm_finish_plan_tip), getString(R.string.confirm_finish_plan), getString(R
                        .string.btn_cancel_invest), new FinishPlanCallback(this));
    }

    private void openAgreement(int agreementId) {
        // The id is spliced into the path before UrlBuilder.build; e.g. id 42 gives
        // api/v2/user/agreement/42/contract, opened with the contract string as the page title.
        WebViewActivity.startWebPageSimple(this, UrlBuilder.build("api/v2/user/agreement/{agreementId}/contract"
                        .replace("{agreementId}", "" + agreementId)
        ), getString(R.string.manage_plans_contract), false);
    }

    private void proceedIfReady() {
        // Example: if the plan detail returns first, planLoaded is true but bankLoaded is false,
        // so the dialog stays open; it closes when showBank sets the second flag.
        if (bankLoaded && planLoaded) {
            dismissLoadingDialog();
        }
    }

    public SpannableString buildHighlightedText(int resId, String value, int color) {
        // The value fills the resource's format argument and is also passed to highlightText with
        // the color, so the part to highlight is the same text that was inserted.
        return TermlyRegularBindActivity.highlightText(getString(resId, value), value, color);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_termly_plan_manage_layout;
    }

    @Override
    protected void onInit(Bundle bundle) {
        // A missing loanId extra yields 0, which is still used in the plan detail request and in
        // later intents.
        loanId = getIntent().getLongExtra("loanId", 0);
        needUpdateAccount = getIntent().getBooleanExtra("isNeedUpdateAccount", false);
        // Tells the scroll layout which view is the header and which list scrolls beneath it.
        TouchScrollLinearLayout layout = (TouchScrollLinearLayout) findView(R.id.root_layout);
        layout.setHeaderView(layoutPlanDetail);
        layout.setChildListView(listView);

        planLoaded = false;
        bankLoaded = false;
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);

        // Both plan layouts start hidden; showRecords shows exactly one of them once records
        // arrive.
        layoutHasPlans.setVisibility(View.GONE);
        layoutNoPlans.setVisibility(View.GONE);
        colorHighlight = getResources().getColor(R.color.termly_plan_highlight);
        colorNormal = getResources().getColor(R.color.termly_plan_normal);
        // The finish, agreement and join listeners are attached in showRecords instead, so those
        // controls do nothing until records load.
        lyUnbindAlert.setOnClickListener(this);
        txtBankNotSet.setOnClickListener(this);
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the bind screen triggers a reload, whatever its result code.
        if (requestCode == TermlyPlanManageActivity.requestCode) {
            loadPlanList();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == buttonFinishPlan) {
            // The finish listener is only set when a record exists, but a reload clears the
            // record, so it is checked again here.
            if (selectedRecord != null) {
                confirmFinishPlan();
            }
        } else if (v == buttonJoinPlan) {
            openPlanDetail();
        } else if (v == imageAgreement) {
            if (selectedRecord != null) {
                openAgreement(selectedRecord.getAgreementId());
            }
        } else if (v == lyUnbindAlert || v == txtBankNotSet) {
            Intent intent = new Intent(this, TermlyRegularBindActivity.class);
            intent.putExtra("loanId", loanId);

            // pass the settings of the existing plan along
            if (selectedRecord != null && selectedRecord.getAmount() != 0 && selectedRecord.getDeductDay() != 0) {
                intent.putExtra("fromPage", getPageName());
                intent.putExtra("amount", selectedRecord.getAmount());
                intent.putExtra("date", selectedRecord.getDeductDay());
                intent.putExtra("agreementId", selectedRecord.getAgreementId());
                intent.putExtra("isNeedUpdateAccount", needUpdateAccount);
            }

            startActivityForResult(intent, requestCode);
        }
    }

    // Static accessors for the request callbacks.

    /** The plan: its rate, the money it spreads over loans and its fees. */
    public static void showPlan(TermlyPlanManageActivity activity, PlanDetail planDetail) {
        activity.planDetail = planDetail;
        activity.txtMyPlan.setText(planDetail.getName());
        activity.tvPlanRate.setText(MoneyFormatter.formatPercent(planDetail.getIntRate()));
        activity.tvDisperseAmt.setText(MoneyFormatter.formatMoney(planDetail.getDisperseLoanAmount()));
        activity.tvFeeInfo.setText(planDetail.getFeeExplain());
        activity.planLoaded = true;
        activity.proceedIfReady();
    }

    /** The user's regular plans: the first is the one managed here; then its bank is loaded. */
    public static void showRecords(TermlyPlanManageActivity activity, List<InvestRecordsList> records) {
        activity.investRecords = records;
        // Only the first record is managed. A null or empty list selects nothing and shows the
        // no-plans layout with a count of 0.
        activity.selectedRecord = records == null || records.isEmpty() ? null : records.get(0);
        InvestRecordsList record = activity.selectedRecord;
        activity.layoutHasPlans.setVisibility(record != null ? View.VISIBLE : View.GONE);
        activity.layoutNoPlans.setVisibility(record != null ? View.GONE : View.VISIBLE);
        activity.txtMyPlanCount.setText(String.valueOf(records == null ? 0 : records.size()));
        if (record != null) {
            activity.txtTermlyAmount.setText(MoneyFormatter.format(record.getAmount()));
            activity.txtTermlyRuleDate.setText(activity.getString(R.string.auto_invest_rule_date, record.getDeductDay()));
            activity.txtTermlyRuleFirstDay.setText(activity.getString(R.string.auto_invest_rule_first_day,
                    MoneyFormatter.formatDate(record.getStartDate())));
            // Finish and agreement clicks are wired only when a plan exists, while joining is
            // always wired.
            activity.buttonFinishPlan.setOnClickListener(activity);
            activity.imageAgreement.setOnClickListener(activity);
        }
        activity.buttonJoinPlan.setOnClickListener(activity);
        // The bank request starts only after records have been shown, instead of alongside the
        // others in loadData.
        activity.loadBindStatus();
    }

    /** The bank the plan deducts from, if a card is bound. */
    public static void showBank(TermlyPlanManageActivity activity, String bankName) {
        // A null name and an empty name both count as no bound card. That shows the not-set text
        // and the unbind alert, and both of those open the bind screen.
        boolean bound = bankName != null && !bankName.isEmpty();
        activity.layoutBankInfo.setVisibility(bound ? View.VISIBLE : View.GONE);
        activity.txtBankNotSet.setVisibility(bound ? View.GONE : View.VISIBLE);
        activity.lyUnbindAlert.setVisibility(bound ? View.GONE : View.VISIBLE);
        if (bound) {
            activity.txtTermlyBankName.setText(bankName);
            TermlyRegularBindActivity.setImageByName(activity.imgBoundedCardIcon, bankName);
        }
        activity.bankLoaded = true;
        activity.proceedIfReady();
    }

    /**
     * Lets callbacks refresh the records; this clears the current selection before the new request
     * goes out.
     */
    public static void reloadRecords(TermlyPlanManageActivity activity) {
        activity.loadInvestRecords();
    }

    public static InvestRecordsList getSelectedRecord(TermlyPlanManageActivity activity) {
        return activity.selectedRecord;
    }

    public static void openAgreementOf(TermlyPlanManageActivity activity) {
        // Dismisses the dialog shown by loadAgreement before opening the contract; with no
        // selection, it only dismisses.
        activity.dismissLoadingDialog();
        if (activity.selectedRecord != null) {
            activity.openAgreement(activity.selectedRecord.getAgreementId());
        }
    }
}
