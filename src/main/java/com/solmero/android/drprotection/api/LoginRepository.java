package com.solmero.android.drprotection.api;

import android.content.Context;

import com.solmero.android.account.LoginConfig;
import com.solmero.android.account.login.LoginEntity;

import io.reactivex.e_2;

public final class LoginRepository {

    public Context context;

    public LoginRepository(Context context) {
        this.context = context;
    }

    /**
     * Delegates to the configured login service with the stored context.
     */
    public final e_2<LoginEntity> login(String username, String password) {
        return LoginConfig.getLoginService().login(context, username, password);
    }

}
