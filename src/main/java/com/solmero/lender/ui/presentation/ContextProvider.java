/*
 * Declares a single accessor for the Context an implementer works in.
 */
package com.solmero.lender.ui.presentation;

import android.content.Context;

@Deprecated
public interface ContextProvider {

    /**
     * @return The context.
     */
    public Context getContext();
}
