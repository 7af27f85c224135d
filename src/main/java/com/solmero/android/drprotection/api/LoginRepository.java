/*
 * Forwards login requests to the service from LoginConfig, passing the context stored at
 * construction. The returned Flowable carries the LoginEntity.
 */
package com.solmero.android.drprotection.api;

import android.content.Context;

import com.solmero.android.account.AccountServices.LoginConfig;
import com.solmero.lender.data.entity.credentials.LoginEntity;

import io.reactivex.Flowable;

public final class LoginRepository {

    public Context context;

    public LoginRepository(Context context) {
        this.context = context;
    }

    public final Flowable<LoginEntity> login(String username, String password) {
        return LoginConfig.getLoginService().login(context, username, password);
    }

}
