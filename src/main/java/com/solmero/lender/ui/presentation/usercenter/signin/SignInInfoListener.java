/*
 * Callback that receives the SignInInfo once it has been built.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import com.solmero.lender.domain.model.signin.SignInInfo;

public interface SignInInfoListener {
    void onSignInInfo(SignInInfo signInInfo);
}
