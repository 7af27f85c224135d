/*
 * Receives the tip text, the template display names and the URL/name pairs that
 * ESignaturePresenter builds.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import com.solmero.lender.domain.model.signature.NamePair;

import java.util.List;

public interface ESignatureView {

    void showTemplates(String signTip, List<String> sigShowNames, List<NamePair> signNameUrls);
}
