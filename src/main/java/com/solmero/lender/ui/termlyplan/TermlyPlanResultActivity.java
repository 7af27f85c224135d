/*
 * Shows the result after a termly plan is set up: the deduct amount, the deduct day, the first
 * deduct date and the bank card, taken from intent extras. When the intent carries a bank name,
 * the success text and image stay visible. Without one, those are hidden and the page fetches the
 * bind state, showing the bank through showBank. Both buttons send a tracking event with the loan
 * id and then close this page, after opening the manage screen or switching the main tab to
 * financing.
 */
package com.solmero.lender.ui.termlyplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.main.MainTab;

import unnamed.BankLimitRequest;
import unnamed.DateFormatter;
import unnamed.MoneyFormatter;
import unnamed.PageTrack;
import unnamed.ResultBindStatusCallback;
import unnamed.TabNavigator;

@PageTrack(value = "DTT_SZCG")
public class TermlyPlanResultActivity extends BaseFragmentActivity
        implements View.OnClickListener {

    @Res(R.id.plan_success)
    private TextView txtPlanSuccess;
    @Res(R.id.your_plan_success)
    private TextView txtYourPlan;

    // for success prompt
    @Res(R.id.img_price_product_status)
    private ImageView imageSuccess;

    // for product info
    @Res(R.id.auto_invest_rule_date)
    private TextView txtTermlyRuleDate;
    @Res(R.id.auto_invest_rule_first_day)
    private TextView txtTermlyRuleFirstDay;
    @Res(R.id.auto_invest_rule_amount)
    private TextView txtTermlyAmount;
    @Res(R.id.txt_card_bank)
    private TextView txtTermlyBankName;
    @Res(R.id.ly_bank_name)
    private View layoutBankName;
    @Res(R.id.txt_loan)
    private TextView txtBankNotSet;
    @Res(R.id.ly_bank_info)
    private View layoutBankInfo;
    @Res(R.id.bounded_bank_icon)
    private ImageView imgBoundedCardIcon;

    // for buttons
    @Res(R.id.btn_goto_manage)
    private Button btnGotoManage;
    @Res(R.id.btn_goto_plans)
    private Button btnGotoPlans;

    private double amount;
    private int date;
    private String bankName;
    private long firstDay;
    private long loanId;

    private boolean needUpdateAccount;

    public TermlyPlanResultActivity() {
    }

    @Override
    protected void onInit(Bundle bundle) {
        // Defaults: amount 0, deduct day 1, first day -1 (absent), loan id 0.
        amount = getIntent().getDoubleExtra("amount", 0);
        date = getIntent().getIntExtra("date", 1);
        bankName = getIntent().getStringExtra("bank");
        firstDay = getIntent().getLongExtra("firstDay", -1);
        loanId = getIntent().getLongExtra("loanId", 0);
        needUpdateAccount = getIntent().getBooleanExtra("isNeedUpdateAccount", false);

        txtTermlyAmount.setText(MoneyFormatter.format(amount));
        txtTermlyRuleDate.setText(getString(R.string.auto_invest_rule_date, date));
        // A missing first day (-1) and a first day of 0 both leave the first-day text unset.
        if (firstDay != -1 && firstDay != 0) {
            txtTermlyRuleFirstDay.setText(getString(R.string.auto_invest_rule_first_day, DateFormatter.format(firstDay)));
        }
        // Only null counts as absent here, so an empty bank name still takes this branch, whereas
        // showBank treats an empty name as unbound.
        if (bankName != null) {
            txtYourPlan.setVisibility(View.GONE);
            txtTermlyBankName.setText(bankName);
            TermlyRegularBindActivity.setImageByName(imgBoundedCardIcon, bankName);
            setTitle(getString(R.string.setup_plan_end));
        } else {
            txtPlanSuccess.setVisibility(View.GONE);
            imageSuccess.setVisibility(View.GONE);
            loadBindStatus();
            setTitle(getString(R.string.you_have_opened_plan));
        }
        btnGotoManage.setOnClickListener(this);
        btnGotoPlans.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_termly_result;
    }

    @Override
    public void onClick(View v) {
        if (v == btnGotoManage) {
            // The event name ends with the loan id, e.g. loan 7 gives SZCG_LJCK_7, and it is sent
            // even when the id is 0.
            EventsUtils.trackEvent("SZCG_LJCK_" + loanId);
            // With no loan id the manage screen is skipped, but the page still closes.
            if (loanId != 0) {
                Intent intent = new Intent(this, TermlyPlanManageActivity.class);
                intent.putExtra("loanId", loanId);
                intent.putExtra("isNeedUpdateAccount", needUpdateAccount);
                startActivity(intent);
            }
            onBackPressed();
        } else if (v == btnGotoPlans) {
            EventsUtils.trackEvent("SZCG_WYTZ_" + loanId);
            // Switches the main screen to its financing tab, then closes this page.
            TabNavigator.switchTo(this, MainTab.Financing);
            onBackPressed();
        }
    }

    private void loadBindStatus() {
        // showBank dismisses this dialog when the bind state returns.
        showLoadingDialog();
        sendRequest(new BankLimitRequest(), new ResultBindStatusCallback(this));
    }

    /** Lets the bind state callback show the bank the plan deducts from. */
    public static void showBank(TermlyPlanResultActivity activity, String bankName) {
        activity.dismissLoading(true);
        // Stored even when empty, replacing the value read from the intent in onInit.
        activity.bankName = bankName;
        // A null or empty name shows the not-set text in place of the bank row.
        if (bankName != null && !bankName.isEmpty()) {
            activity.txtTermlyBankName.setText(bankName);
            TermlyRegularBindActivity.setImageByName(activity.imgBoundedCardIcon, bankName);
            activity.layoutBankInfo.setVisibility(View.VISIBLE);
            activity.txtBankNotSet.setVisibility(View.GONE);
        } else {
            activity.layoutBankInfo.setVisibility(View.GONE);
            activity.txtBankNotSet.setVisibility(View.VISIBLE);
        }
    }
}
