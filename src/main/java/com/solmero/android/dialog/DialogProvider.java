package com.solmero.android.dialog;

/**
 * When set on DialogBuilder, supplies every dialog that create() returns.
 */
public interface DialogProvider {

  CommonDialogApi create();
}
