/*
 * Callback interface through which the signature presenter reports each outcome: a fetched
 * signature, a general failure, a not-found case, or the first login signature paired with the
 * signature it was requested for.
 */
package com.solmero.lender.ui.presentation.electricsignature;

import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.data.entity.agreement.LoginSignatureEntity;

/**
 * Receive electronic signature result.
 *
 */
public interface ESignatureCallback {
    void onSignatureSuccess(ESignatureEntity result);

    void onSignatureFailed();

    void onSignatureNotFound();

    void onLoginSignatureLoaded(LoginSignatureEntity loginSignature,
            ESignatureEntity signature);

    void onLoginSignatureFailed(LoginSignatureEntity loginSignature,
            ESignatureEntity signature);
}
