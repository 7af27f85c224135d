/*
 * Checks the token saved from an earlier login against the server and, on success, makes it the
 * session token. verifyToken reads the stored token and the last user id and calls
 * LoginRepository.login with them. saveToken then updates UserManager before the callback's
 * onSuccess receives an EmptyEntity; any error in the chain goes to onError.
 */
package com.solmero.android.drprotection.fingerprint;

import android.content.Context;
import android.text.TextUtils;

import com.solmero.lender.data.entity.credentials.LoginEntity;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.drprotection.Callbacks;
import com.solmero.android.drprotection.api.LoginRepository;
import com.solmero.android.drprotection.lock.SecurePreferences;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.user.UserManager;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;

public final class FingerprintUnlocker implements FingerprintContract.TokenVerifier {

    private LoginRepository repository;

    public FingerprintUnlocker(Context context) {
        repository = new LoginRepository(context.getApplicationContext());
    }

    @Override
    public final void verifyToken(Callbacks.Callback2 callback) {
        String localToken = SecurePreferences.getSecureString("drprotection_key_user_token");
        // An empty user id is sent when none was ever saved.
        String userId = ObjectCache.getDefaultPrefs().getString("drprotection_key_account_protection_last_userid", "");

        repository.login(userId, localToken)
                .flatMap(entity -> saveToken(localToken, entity))
                .subscribe(callback::onSuccess, callback::onError);
    }

    private static Publisher<EmptyEntity> saveToken(String oldToken, LoginEntity entity) throws Exception {
        // A fresh, non-empty access token replaces both the in-memory and the persisted token.
        // Otherwise the stored token keeps being used and the saved value is left as it was.
        if (!TextUtils.isEmpty(entity.getAccessToken())) {
            UserManager.token = entity.getAccessToken();
            SecurePreferences.putSecureString("drprotection_key_user_token", UserManager.token);
        } else {
            UserManager.token = oldToken;
        }
        // The user counts as logged in after any successful login call, whether or not a new token
        // came back.
        UserManager.loggedIn = true;
        return Flowable.just(new EmptyEntity());
    }
}
