/*
 * Loads interest information for one plan order and reports response errors as a toast. init reads
 * loanId, planTitle and orderId from the arguments, hides the title view, shows loading and sends
 * an InterestRequest handled by an InterestCallback given this fragment. refreshView only hides
 * loading. findInterestView and the getters expose views and arguments to outside code.
 */
package com.solmero.lender.ui.myplans;

import android.os.Bundle;
import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;

import unnamed.InterestCallback;
import unnamed.InterestRequest;
import unnamed.ToastUtils2;

public class MyPlansInterestFragment extends BaseFragment {
    private long loanId;
    private String planTitle;
    private long orderId;

    @Override
    protected void init(Bundle savedInstanceState) {
        loanId = getArguments().getLong("loanId", 0);
        planTitle = getArguments().getString("planTitle");
        // All three arguments default to 0 or null when absent, and that value is sent in the
        // request as it is.
        orderId = getArguments().getLong("orderId", 0l);
        findView(R.id.tvTitle).setVisibility(View.GONE);
        loadInterest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_hold_plans_interest;
    }

    private void loadInterest() {
        showLoading();
        InterestRequest request = new InterestRequest(loanId, orderId);
        sendRequest(request, new InterestCallback(this));
    }

    @Override
    public boolean onApiResponse(APIResponse<? extends  JSONDeserializable> response) {
        // Any non-null response, even one with no error, hides loading, shows its error message in
        // a toast and is reported as handled. Only a null response reaches the base handler.
        boolean hitAnyHandler = false;
        if(response !=null){
            hideLoading();
            ToastUtils2.show(getActivity(), response.getErrorMessage());
            hitAnyHandler = true;
        }else{
            hitAnyHandler = super.onApiResponse(response);
        }

        return hitAnyHandler;
    }

    public long getLoanId() {
        return loanId;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public View findInterestView(int resId) {
        return findView(resId);
    }

    public void refreshView() {
        hideLoading();
    }

}
