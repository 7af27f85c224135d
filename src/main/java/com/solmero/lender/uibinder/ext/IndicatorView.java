/*
 * Indicator contract: add itself to, and remove itself from, a given parent.
 */
package com.solmero.lender.uibinder.ext;

import android.view.ViewManager;

public interface IndicatorView {
    void attach(ViewManager parent);

    void detach(ViewManager parent);
}
