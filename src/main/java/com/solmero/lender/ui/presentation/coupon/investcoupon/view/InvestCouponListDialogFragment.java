/*
 * Bottom-sheet dialog listing the suitable coupons for the current query so the user can pick one.
 * InvestCouponFragment fills the package fields and listener before showing it. onCreate builds
 * the adapter from amount and selectedCoupon, onActivityCreated starts the load through
 * InvestCouponListPresenter, and onCouponsLoaded feeds the threshold rate and coupons to the
 * adapter. A pick closes the dialog and is passed to listener.
 */
package com.solmero.lender.ui.presentation.coupon.investcoupon.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.solmero.lender.data.entity.invest.CouponInvestAmountThresholdEntity;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.ui.presentation.MvpDialogFragment;
import com.solmero.lender.ui.presentation.coupon.investcoupon.presenter.InvestCouponListPresenter;
import com.solmero.presentation.mvp.Presenter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.math.BigDecimal;
import java.util.List;

public class InvestCouponListDialogFragment extends MvpDialogFragment implements View.OnClickListener, InvestCouponListView, OnCouponSelectedListener {

    OnCouponSelectedListener listener;

    private RecyclerView recyclerView;
    private Button cancelButton;
    private InvestCouponListAdapter adapter;
    boolean useTerm;
    long projectId;
    long investTerm;
    long loanId;
    BigDecimal amount;
    /**
     * Read once in onCreate when the adapter is built, so later changes do not reach the list.
     */
    InvestCouponModel selectedCoupon;

    @Override
    public final Dialog createDialog() {
        return new BottomSheetDialog(getContext(), dialogTheme);
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public final void setupDialog(Dialog dialog, int style) {
        // BottomSheetDialog is an AppCompatDialog, so dialogs from createDialog take this branch
        // and never reach super.
        if (dialog instanceof AppCompatDialog) {
            AppCompatDialog appCompatDialog = (AppCompatDialog) dialog;
            // 1、2：无标题、无边框；3：窗口不获取焦点也不接收触摸
            if (style != DialogFragment.STYLE_NO_TITLE && style != DialogFragment.STYLE_NO_FRAME) {
                if (style != DialogFragment.STYLE_NO_INPUT) {
                    return;
                }
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            appCompatDialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            return;
        }
        super.setupDialog(dialog, style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InvestCouponListAdapter(getContext(), amount, selectedCoupon, this);
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{
                new InvestCouponListPresenter(this)
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_invest_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setAdapter(adapter);
        cancelButton = (Button) view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the same query choice as the fragment: by term together with loanId, or by project
        // only.
        if (useTerm) {
            getPresenter(InvestCouponListPresenter.class).loadCouponsByTerm(projectId, investTerm, loanId, amount);
        } else {
            getPresenter(InvestCouponListPresenter.class).loadCoupons(projectId, amount);
        }
    }

    @Override
    public final void onCouponsLoaded(CouponInvestAmountThresholdEntity threshold, List<InvestCouponModel> coupons) {
        BigDecimal zxfThresholdRate = threshold != null && threshold.getList() != null && !threshold.getList().isEmpty() &&
                threshold.getList().get(0).isValue() && threshold.getList().get(0).getCustomFieldJson() != null ?
                threshold.getList().get(0).getCustomFieldJson().getRate() : BigDecimal.ZERO;
        // The rate is set before setItems so view holders created for the new items receive it.
        adapter.rate = zxfThresholdRate;
        adapter.setItems(coupons);
    }

    @Override
    public final void onCouponSelected(InvestCouponModel coupon) {
        // Closes the dialog first, then reports the pick, which InvestCouponFragment turns into
        // its own selection.
        dismissInternal(false);
        if (listener != null) {
            listener.onCouponSelected(coupon);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only the cancel button has this listener, so any click here closes the dialog without a
        // pick.
        VdsAgent.onClick(this, v);
        dismissInternal(false);
    }

}
