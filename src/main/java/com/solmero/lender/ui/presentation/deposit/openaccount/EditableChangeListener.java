/*
 * Callback contract that receives the Editable after its text changes.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.text.Editable;

interface EditableChangeListener {
    void afterTextChanged(Editable temp);
}
