/*
 * Deprecated ApiV2Exception subclass with no fields or logic of its own; each constructor passes
 * its arguments straight to the matching superclass constructor.
 */
package com.solmero.lender.data.repository;

import com.solmero.lender.data.datasource.api.ApiV2Exception;

@Deprecated
public class RepositoryErrorMessage extends ApiV2Exception {
    public RepositoryErrorMessage(int resId) {
        super(resId);
    }

    public RepositoryErrorMessage(String code, String message, String description, String helpMsg) {
        super(code, message, description, helpMsg);
    }
}
