/*
 * Loads SignInInfo through the UI binder's task builder. The work step asks the repayment plan
 * service to build the info, and on success the result goes to the SignInInfoListener given at
 * construction.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.domain.model.signin.SignInInfo;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.uibinder.TaskFactory;

public final class SignInInfoPresenter extends BasePresenter {

    public SignInInfoPresenter(TaskFactory uiBinder,
                               ServiceLocator service,
                               SignInInfoListener callback) {
        super(uiBinder, service);
        this.callback = callback;
    }

    private SignInInfoListener callback;

    public void loadSignInInfo() {
        uiBinder.newTaskBuilder()
                .withWork(() -> service.getRepaymentPlanService().buildSignInInfo())
                .onSuccess(this::deliverSignInInfo)
                .start();
    }

    /**
     * callback is used without a null check, so the constructor must receive a non-null listener.
     */
    private void deliverSignInInfo(SignInInfo signInInfo) {
        callback.onSignInInfo(signInInfo);
    }
}
