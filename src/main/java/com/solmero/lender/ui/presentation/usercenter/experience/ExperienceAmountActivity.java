/*
 * Shows the user's experience amount: the available amount, the total earnings, and a list of
 * records with a trailing entry to the old page. onCreate checks for an account, builds the
 * presenter and sets the content view. That triggers onContentChanged, which binds the @Res
 * fields, wires the list and empty view, and calls presenter.loadAmount. The presenter answers
 * through the ExperienceAmountView methods. A pull refresh reloads only the records. Tapping a
 * record opens a dialog built from its activation notice and payment mode.
 */
package com.solmero.lender.ui.presentation.usercenter.experience;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.common.UrlHelper;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.font.FontCache;
import com.solmero.lender.data.entity.ExperienceAmount;
import com.solmero.lender.data.entity.ExperienceAmounts;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.domain.model.ExperienceAmountModel;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.widget.EmptyView;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;

/**
 * This is the new ui for experience amount activity.
 */
public class ExperienceAmountActivity extends AppActivity implements ExperienceAmountView,
        LenderRefreshLayout.PullListener {

    // Content container.
    @Res(R.id.container)
    private View mContainer;

    // Current experience amount.
    @Res(R.id.currentExperienceAmount)
    private TextView mCurrentExperienceAmount;

    // Total earning.
    @Res(R.id.totalEarning)
    private TextView mTotalEarning;

    // Pull layout.
    @Res(R.id.pull)
    LenderRefreshLayout mPull;

    // Main content list.
    @Res(R.id.list)
    private RecyclerView mList;

    // empty view.
    @Res(R.id.empty)
    private EmptyView mEmpty;

    private ExperienceAmountAdapter adapter;
    private ExperienceAmountPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account the activity finishes before the presenter or layout exist, so no
        // load starts.
        if (!AccountStore.ensureAccount(this)) {
            finish();
            return;
        }
        // The presenter must exist before setContentView, because onContentChanged, which
        // setContentView triggers, calls presenter.loadAmount.
        presenter = new ExperienceAmountPresenter(getUiBinder(), getAppComponent(), this);
        setContentView(R.layout.activity_experence_amount);
        setTitle(R.string.experience_amount_title);
        // Safe to use here only because setContentView has already run onContentChanged, where the
        // text views are bound.
        mCurrentExperienceAmount.setTypeface(FontCache.getInstance(this).condensed);
        mTotalEarning.setTypeface(FontCache.getInstance(this).condensed);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Fills the @Res-annotated fields from the content view. Every field use below depends on
        // this running first.
        ViewBinder.bind(this, findViewById(android.R.id.content));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mPull.setOnRefreshListener(this);
        // 开始加载数据
        adapter = new ExperienceAmountAdapter(this, record -> showActivateDialog(record));

        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);
        // Orientation 1 is vertical, giving a divider between stacked rows.
        mList.addItemDecoration(new DividerItemDecoration(this, 1));

        // The empty view's text opens the old experience amount page.
        mEmpty.setOnTextClickListenner(() -> openOldExperienceAmount());

        // Loads the amount and records together. It runs each time the content view changes.
        presenter.loadAmount();
    }

    private void openOldExperienceAmount() {
        startActivity(OldExperienceAmountActivity.newIntent(this));
    }

    /**
     * 显示虚拟金历史
     * 
     * @param records 用户虚拟记录
     */
    @Override
    public final void showRecords(ArrayList<ExperienceAmounts.Record> records) {
        // The refresh is finished before the empty check, so the indicator stops even when no
        // records arrive.
        if (mPull != null) {
            mPull.finishRefresh();
        }

        // A null or empty list leaves the adapter's current rows in place instead of clearing
        // them.
        if (CollectionUtils.isEmpty(records)) {
            return;
        }
        if (adapter != null) {
            adapter.setData(records);
        }
    }

    /**
     * The view argument is unused. The parameter exists only so the method can serve as the
     * button's click lambda.
     */
    private static void dismissDialog(AlertDialog2 dialog, View view) {
        dialog.dismiss();
    }

    /**
     * 加载菜单.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.about_virtual_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 菜单点击.
     */
    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.actionbar_btnHowGet) {
            // The help item opens a web page. Its path is resolved to a full URL by UrlHelper and
            // titled with the experience-manage string.
            String loc = UrlHelper.resolveUrl("/mkt/ldm/lender-legacy-page-h5/index.html#/experience-money");
            RouteNavigator.navigate(this, loc,
                    WebParam.newInstance(loc, getString(R.string.myAccount_experienceManage)));
            // The click result is reported to GrowingIO before returning, on both the handled and
            // the fallthrough paths.
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    /**
     * Loads records.
     * 
     * @param first ignored
     */
    @Override
    public final void onRefresh(boolean first) {
        // Only the records are reloaded on refresh. The amount and earnings text keep the values
        // from the last loadAmount.
        presenter.loadRecords();
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        // Paging is never offered, so the list holds a single page.
        return false;
    }

    /**
     * Shows amount.
     * 
     * @param model the amount and record.
     */
    @Override
    public final void showAmount(ExperienceAmountModel model) {
        // A null model changes nothing on screen.
        if (model != null) {
            ExperienceAmount amount = model.getExperienceAmount();
            ListEntity<ExperienceAmounts.Record> listEntity = model.getListEntity();
            // Examples: an amount of 0 with an empty list shows only the empty view; an amount of
            // 0 with one record shows the container; an amount of 12.5 counts as data even with no
            // list.
            boolean hasAmount = amount != null && amount.getAvailableVirtualPrincipalAmount() != null
                    && amount.getAvailableVirtualPrincipalAmount().doubleValue() > 0;
            boolean hasList =
                    listEntity != null ? CollectionUtils.isNotEmpty(listEntity.getList()) : false;
            boolean hasData = hasAmount || hasList;
            if (!hasData) {
                mEmpty.setVisibility(View.VISIBLE);
                mContainer.setVisibility(View.GONE);
                return;
            }

            mEmpty.setVisibility(View.GONE);
            mContainer.setVisibility(View.VISIBLE);

            // A null amount leaves both texts unchanged from before. A null field within it blanks
            // just that text.
            if (amount != null) {
                if(amount.getAvailableVirtualPrincipalAmount() == null){
                    mCurrentExperienceAmount.setText("");
                }else{
                    // The value is formatted first, and then the two size dimensions are applied
                    // as spans to the formatted text.
                    String amountText =
                            SpanUtils.Formatters.getAmountFormatter()
                                    .format(Double.valueOf(amount.getAvailableVirtualPrincipalAmount().doubleValue()));
                    mCurrentExperienceAmount.setText(SpanUtils.applySizeSpans(getResources(), amountText,
                            R.dimen.dr4_0_s1, R.dimen.dr4_0_s2));
                }
                if(amount.getAccumulatedEarnings() == null){
                    mTotalEarning.setText("");
                }else{
                    String totalEarning =
                            SpanUtils.Formatters.getAmountFormatter()
                                    .format(Double.valueOf(amount.getAccumulatedEarnings().doubleValue()));
                    mTotalEarning.setText(SpanUtils.applySizeSpans(getResources(), totalEarning,
                            R.dimen.dr4_0_s1, R.dimen.dr4_0_s2));
                }
            }

            if (listEntity != null) {
                // Goes through showRecords, so this path also finishes the pull refresh.
                showRecords(listEntity.getList());
            }
        }
    }

    @Override
    public final void onPasswordChanged() {
        // The presenter calls this on load failures. Here it only stops the refresh indicator.
        if (mPull != null) {
            mPull.finishRefresh();
        }
    }

    private void showActivateDialog(ExperienceAmounts.Record record) {
        if (record == null) {
            return;
        }

        // No dialog is shown for a record without an activation notice.
        if (StringUtils.isEmpty(record.getActivateNotice())) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater.inflate(R.layout.dialog_experience_how_active, null, false);

        TextView txtHowActiveContent = (TextView) view.findViewById(R.id.txtHowActiveContent);
        TextView txtExperienceEarningContent =
                (TextView) view.findViewById(R.id.txtExperienceEarningContent);
        Button btnIKnow = (Button) view.findViewById(R.id.btnIKnow);

        txtHowActiveContent.setText(record.getActivateNotice());

        // The payment mode chooses the earnings text. Any mode other than these two exact strings
        // leaves it blank.
        if ("WITHDRAW".equals(record.getPaymentMode())) {
            txtExperienceEarningContent
                    .setText(R.string.experience_active_dialog_experience_earning_avaiable_withdraw);
        } else if ("INVESTMENT".equals(record.getPaymentMode())) {
            txtExperienceEarningContent
                    .setText(R.string.experience_active_dialog_experience_earning_justinvest);
        } else {
            txtExperienceEarningContent.setText("");
        }

        AlertDialog2 dialog = new AlertDialog2.Builder(this).setCustomView(view).build();

        // The dialog is built before the listener is set, so the lambda can capture and dismiss
        // it.
        btnIKnow.setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        // Same ordered GrowingIO type checks as in InternationalReviewHelper. At most one report
        // call is made.
        if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked
                && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
        }
    }
}
