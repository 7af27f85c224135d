/*
 * Shows one loan's basic information in a tab. initViews builds the binder over the fragment's
 * view, reads the loan id, and sends a detail request with a callback bound to this fragment. The
 * static accessors let outside code store the loaded detail, reach the binder and the
 * verified-content layout, and end the loading state through refreshContent. The whole view hides
 * whenever the menu is marked invisible.
 */
package com.solmero.lender.ui.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.net.api_v2.content.LoanDetail;

import unnamed.LoanBasicInfoBinder;
import unnamed.LoanDetailCallback;
import unnamed.LoanDetailRequest;

public class LoanDetailsBasicInfoFragment extends BaseFragment {

    // 标的id
    private long loanId;
    private LoanDetail loanDetail;
    private LoanBasicInfoBinder infoBinder;
    @Res(R.id.layout_verified_content)
    private LinearLayout verifiedContent;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Built before the request is sent, so the binder already exists when a response comes
        // back.
        infoBinder = new LoanBasicInfoBinder(this, getView());
        // A missing loanId key gives 0, which is then requested.
        loanId = getArguments().getLong("loanId", 0);
        loadLoanInfo();
    }

    private void loadLoanInfo() {
        // The loading state started here ends only when refreshContent calls dismissLoading.
        showLoading(false);
        sendRequest(new LoanDetailRequest(loanId), new LoanDetailCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan_details_basic_info;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    /**
     * 设置碎片菜单可见性
     *
     * @param visible 可见性
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 由请求回调调用，结束加载状态
     *
     * @param fragment 碎片实例
     */
    public static void refreshContent(LoanDetailsBasicInfoFragment fragment) {
        fragment.dismissLoading();
    }

    /**
     * 获取标的详情信息
     *
     * @param fragment 碎片实例
     * @return 标的详情信息
     */
    public static LoanDetail getLoanDetail(LoanDetailsBasicInfoFragment fragment) {
        return fragment.loanDetail;
    }

    /**
     * 获取标的信息绑定器
     *
     * @param fragment 碎片实例
     * @return 标的信息绑定器
     */
    public static LoanBasicInfoBinder getInfoBinder(LoanDetailsBasicInfoFragment fragment) {
        return fragment.infoBinder;
    }

    /**
     * 设置标的详情信息
     *
     * @param fragment 碎片实例
     * @param loanDetail 标的详情信息
     * @return 标的详情信息
     */
    public static LoanDetail setLoanDetail(LoanDetailsBasicInfoFragment fragment, LoanDetail loanDetail) {
        // Returns the same detail so a caller can store it and use it in one expression.
        fragment.loanDetail = loanDetail;
        return loanDetail;
    }

    /**
     * 获取认证信息布局
     *
     * @param fragment 碎片实例
     * @return 认证信息布局
     */
    public static LinearLayout getVerifiedContent(LoanDetailsBasicInfoFragment fragment) {
        return fragment.verifiedContent;
    }
}
