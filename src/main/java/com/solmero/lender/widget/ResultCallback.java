/*
 * Single-method callback that hands a DismissDelayer.Flag to its implementer.
 */
package com.solmero.lender.widget;

public interface ResultCallback {
    void onResult(DismissDelayer.Flag flag);
}
