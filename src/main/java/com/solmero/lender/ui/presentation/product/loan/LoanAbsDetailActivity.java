/*
 * Base screen for loan details. onCreate reads the loan and order ids and asks LoanPresenter to
 * load the loan. The header and footer views are built through the subclass hooks
 * useProgressHeader and createBottomView. When showLoan receives a LoanNoteBundle, it fills the
 * tabs, the shared header fields and the title, then hands the bundle to the subclass's bindHeader
 * and bindBottomView. A fixed menu item opens the loan contract, and useProtocolsWeb decides which
 * page is used.
 */
package com.solmero.lender.ui.presentation.product.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.solmero.lender.common.qualification.QualificationPresenter;
import com.solmero.lender.common.qualification.RiskMatcher;
import com.solmero.android.common.UrlHelper;
import com.solmero.lender.data.entity.ProductLoanEntity;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;
import com.solmero.lender.domain.service.loan.bundle.LoanNoteBundle;
import com.solmero.lender.format.RateFormatter;
import com.solmero.lender.ui.presentation.product.lenderloan.LenderAbsLoanDetailActivity;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LenderLoanDetailHeader;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LenderLoanDetailProgressHeader;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LenderLoanHeader;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LoanDetailBottomView;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;
import com.solmero.presentation.mvp.Presenter;

import solmero.com.R;

public abstract class LoanAbsDetailActivity extends LenderAbsLoanDetailActivity implements RiskMatcher, LoanDataView {


    protected LenderLoanHeader headerView;
    private LoanDetailBottomView bottomView;

    /**
     * Writes the loanId and orderId extras that onCreate and the contract menu read back.
     */
    public static <T extends LoanAbsDetailActivity> Intent createIntent(Context context, Class<T> cls, long loanId, long orderId) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("loanId", loanId);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default -1 makes a missing loanId close the screen. A missing orderId stays -1 and
        // is passed on as is.
        long loanId = getIntent().getLongExtra("loanId", -1);
        if (loanId < 0) {
            finish();
            return;
        }
        long orderId = getIntent().getLongExtra("orderId", -1);
        getPresenter(LoanPresenter.class).loadLoan(loanId, orderId);
    }

    @Override
    public final View createHeaderView() {
        // showLoan writes the rate, type and grade into this field, so the header must exist
        // before loan data arrives.
        headerView = useProgressHeader() ? new LenderLoanDetailProgressHeader(this) : new LenderLoanDetailHeader(this);
        return headerView.getView();
    }

    @Override
    public final View createFooterView() {
        // May be null; showLoan only binds the bottom view when one was created.
        bottomView = createBottomView();
        return bottomView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added with id 0, which is the id onOptionsItemSelected matches.
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.xmlAgreementMenu_loan_agree).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // The protocols page gets both ids (missing ones read as 0 here), while the contract
            // API gets only loanId. For example, loanId 42 and orderId 7 give
            // contract.html?loanId=42&orderId=7.
            if (useProtocolsWeb()) {
                // 使用协议web页展示合同
                RouteNavigator.navigate(this,
                        UrlHelper.resolveUrl("mkt/ldm/protocols-web/contract.html") + "?loanId=" + getIntent().getLongExtra(
                                "loanId", 0) + "&orderId=" + getIntent().getLongExtra("orderId", 0),
                        null);
            } else {
                RouteNavigator.navigate(this, UrlHelper.resolveUrl("api/v2/contract") + "?loanId=" + getIntent().getLongExtra("loanId", 0), null);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showLoan(LoanNoteBundle data) {
        // A null bundle leaves the header and bottom view unbound.
        if (data == null) {
            return;
        }
        if (data.detailBundle != null) {
            LoanDetailBundle loan = data.detailBundle;
            // Tabs are set up whenever a detail bundle exists, even if it holds no loan entity.
            setupTabs(loan, getTitleConfigResId());
            if (loan.detail != null && loan.detail.getLoan() != null) {
                ProductLoanEntity product = loan.detail.getLoan();
                headerView.setType(product.getSubType().getValue());
                headerView.setRate(RateFormatter.formatRate(this, product.getRate()));
                headerView.setLoanLevel(product.getGrade());
            }
            // The title is the loan type, or the app name when it is absent, followed by the
            // formatted loan number from the intent.
            String safeTitle = getString(rcalc.rcsdk.R.string.app_name);
            setTitle(String.format("%1$s %2$s", (loan != null && loan.detail != null && loan.detail.getLoan() != null) ? loan.detail.getLoan().getLoanType().getValue() :
                    safeTitle, getString(R.string.xmlLoansItem_number, getIntent().getLongExtra("loanId", -1))));
        }
        // bindHeader runs even without a detail bundle, so subclasses must handle data whose
        // detailBundle is null.
        bindHeader(headerView, data);
        if (bottomView != null) {
            bindBottomView(bottomView, data);
        }
    }

    @Override
    public final Presenter[] getPresenters() {
        // Returns new LoanPresenter and QualificationPresenter instances on each call.
        return new Presenter[]{new LoanPresenter(this), new QualificationPresenter(this)};
    }

    /**
     * Subclasses can override this to supply a different tab configuration array to setupTabs.
     */
    protected int getTitleConfigResId() {
        return R.array.noteDetailsTitleConfiger;
    }

    /**
     * @return 是否使用带进度的Header
     */
    protected abstract boolean useProgressHeader();

    protected abstract void bindHeader(LenderLoanHeader header, LoanNoteBundle data);

    protected abstract LoanDetailBottomView createBottomView();

    /**
     * No-op by default; subclasses override it only when their bottom view needs loan data.
     */
    protected void bindBottomView(LoanDetailBottomView bottomView, LoanNoteBundle data) {
    }

    protected abstract boolean useProtocolsWeb();

    @Override
    public void matchTargetRisk(QualificationTestStatusContent content) {

    }
}
