/*
 * A list fragment that shows the loan orders of one status. The owning screen builds it with
 * withStatus, which stores the status name in the arguments. onCreate reads that name back, maps
 * it through STATUS.fromValue and sets it on the presenter's loanOrderService, which the presenter
 * also returns as the list's paged data source. createAdapter sends row taps to a detail screen
 * chosen by the order's status, and createView returns the fragment itself as the MVP view.
 */
package com.solmero.lender.ui.presentation.order.loan;

import android.os.Bundle;
import android.view.View;

import com.solmero.lender.domain.model.vm.order.LoanOrder;
import com.solmero.lender.domain.service.order.IGetLoanOrderListByStatus;
import com.solmero.lender.ui.presentation.MvpView;
import com.solmero.lender.ui.presentation.ViewPresenter;
import com.solmero.lender.ui.presentation.base.BaseListFragment;
import com.solmero.lender.ui.presentation.order.giftplan.LoanOrderAdapter;
import com.solmero.lender.ui.presentation.product.loan.LoanAbsDetailActivity;
import com.solmero.lender.ui.presentation.product.loan.detail.CompleteLoanDetailActivity;
import com.solmero.lender.ui.presentation.product.loan.detail.InLoanDetailActivity;
import com.solmero.lender.ui.presentation.product.loan.detail.RaisingLoanActivity;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.uibinder.TaskFactory;

import solmero.com.R;

public class LoanOrderListFragment extends BaseListFragment<LoanOrderListPresenter, LoanOrderListView, LoanOrder, LoanOrderAdapter>
        implements LoanOrderListView {
    /**
     * Key under which withStatus stores the status name, prefixed with this class's simple name.
     */
    public static final String EXTRA_STATUS_KEY = LoanOrderListFragment.class.getSimpleName() + "extra.key.status";

    /**
     * Replaces any existing arguments with a new bundle that holds only the status. onCreate
     * dereferences getArguments, so this must run before the fragment is created. Returning this
     * lets the call chain straight after the constructor, as the manager activity does.
     */
    public final LoanOrderListFragment withStatus(IGetLoanOrderListByStatus.STATUS status) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_STATUS_KEY, status.toString());
        setArguments(bundle);

        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // A missing entry gives the empty string, which goes to fromValue unchanged. The presenter
        // must already exist here, since its field is dereferenced.
        String statusString = getArguments().getString(EXTRA_STATUS_KEY, "");
        IGetLoanOrderListByStatus.STATUS status = IGetLoanOrderListByStatus.STATUS.fromValue(statusString);
        presenter.loanOrderService.setStatus(status);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The same empty-state image and title that the manager activity uses when there are no
        // orders at all.
        emptyView.setImage(R.drawable.ic_no_loan_order);
        emptyView.setTitle(getString(R.string.order_manager_no_record));
    }

    @Override
    public final LoanOrderListPresenter createPresenter() {
        // Each fragment gets its own presenter, with a fresh task factory and appModule as the
        // service locator.
        return new LoanOrderListPresenter(TaskFactory.create(), appModule);
    }

    @Override
    public final LoanOrderAdapter createAdapter() {
        LoanOrderAdapter adapter = new LoanOrderAdapter(getContext());
        adapter.listener = new LoanOrderAdapter.LoanOrderListener() {
            @Override
            public void onLoanOrderClick(LoanOrder loanOrder) {
                // COMPLETE orders open the completed-detail screen and PAYING orders the in-loan
                // screen, both with the loan id and order id. PENDING orders open the raising
                // screen with -1 in place of an order id. Any other status does nothing on tap.
                switch (loanOrder.getStatus()) {
                    case COMPLETE:
                        startActivity(LoanAbsDetailActivity.createIntent(getContext(),
                                CompleteLoanDetailActivity.class,
                                loanOrder.getLoanId(),
                                loanOrder.getOrderId()));
                        break;
                    case PAYING:
                        startActivity(LoanAbsDetailActivity.createIntent(getContext(),
                                InLoanDetailActivity.class,
                                loanOrder.getLoanId(),
                                loanOrder.getOrderId()));
                        break;
                    case PENDING:
                        startActivity(LoanAbsDetailActivity.createIntent(getContext(),
                                RaisingLoanActivity.class,
                                loanOrder.getLoanId(),
                                -1L));
                        break;
                    default:
                        break;
                }
            }
        };
        return adapter;
    }

    @Override
    public final LoanOrderListView createView() {
        return this;
    }
}
