/*
 * Receives a sign-in result and supplies the context SignInPresenter needs.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import com.solmero.lender.data.entity.SignInResult;

public interface SignInResultListener extends ContextProvider {
    void onSignInResult(SignInResult signInResult);
}
