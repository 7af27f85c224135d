/*
 * Shows a loan's verified audit items as a titled list section. newInstance packs the items into a
 * parcelable argument, and onViewCreated unpacks them once the view exists. The whole fragment
 * view is hidden when the arguments, the model or the verified list are missing or empty. The
 * first row carries the pass-audit label. Later rows have a null label, so the adapter hides their
 * label view. The fragment uses no presenters.
 */
package com.solmero.lender.ui.presentation.product.loan.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.ProductLoanDetail;
import com.solmero.lender.data.entity.ProductLoanMeta;
import com.solmero.lender.domain.model.product.LoanAuditInfoModel;
import com.solmero.lender.ui.presentation.product.loan.detail.LoanDetailAdapter.LoanDetailItem;
import com.solmero.lender.widget.ListSection;
import com.solmero.presentation.mvp.MVPFragment;
import com.solmero.presentation.mvp.Presenter;

import solmero.com.R;

import java.util.ArrayList;

public class LoanAuditInfoFragment extends MVPFragment {
    /**
     * When the loan has no metadata, no arguments are set, and onViewCreated then hides the
     * fragment.
     */
    public static LoanAuditInfoFragment newInstance(ProductLoanDetail productLoanDetail) {
        LoanAuditInfoModel inputArgs = null;
        ProductLoanMeta productLoanMeta = productLoanDetail.getMetadata();
        if (productLoanMeta != null) {
            inputArgs = new LoanAuditInfoModel();
            inputArgs.setVerified(productLoanMeta.getVerified());
            inputArgs.setUnverified(productLoanMeta.getUnverified());
        }
        LoanAuditInfoFragment fragment = new LoanAuditInfoFragment();
        if (inputArgs != null) {
            Bundle bundle = new Bundle();
            // This key must match the one read back in onViewCreated.
            bundle.putParcelable("_loan_detail_audit", inputArgs);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_audit_info, container, false);
        ListSection listSection = (ListSection) view.findViewById(R.id.lsLoanAuditInfo);
        // Lets the list section take part in nested scrolling with its scrolling parent.
        listSection.setNestedScrollingEnabled(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // A null bundle counts as zero arguments and is handled by the same hide path.
        int numOfArgs = (bundle == null) ? 0 : bundle.size();
        if (numOfArgs == 0) {
            hide();
            return;
        }

        LoanAuditInfoModel inputArgs = bundle.getParcelable("_loan_detail_audit");
        if (inputArgs == null) {
            hide();
            return;
        }

        ArrayList<String> data = inputArgs.getVerified();
        if (CollectionUtils.isEmpty(data)) {
            hide();
            return;
        }
        ListSection listSection = (ListSection) findView(R.id.lsLoanAuditInfo);
        if (listSection != null) {
            int itemCount = CollectionUtils.size(data);
            // For example, verified ["A","B","C"] yields rows (pass-audit label, "A"), (null, "B")
            // and (null, "C").
            ArrayList<LoanDetailItem> items = new ArrayList<>(itemCount);

            LoanDetailItem item = new LoanDetailItem(getString(R.string.xmlLoanDetail_passAudit),
                    data.get(0));
            items.add(item);

            for (int i = 1; i < itemCount; i++) {
                // The two-argument constructor makes a type-1 row, so the null label is hidden
                // when bound.
                item = new LoanDetailItem(null, data.get(i));
                items.add(item);
            }
            listSection.setLabel(R.string.xmlLoanDetail_auditInfo);
            LoanDetailAdapter adapter = new LoanDetailAdapter(items);
            listSection.setAdapter(adapter);
        }

    }

    private void hide() {
        // getView is non-null here because hide is only called from onViewCreated.
        getView().setVisibility(View.GONE);
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[0];
    }

}
