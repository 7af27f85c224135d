/*
 * Abstracts how a screen is opened from a Context to show a PayStatusEntity.
 */
package com.solmero.lender.ui.presentation.wallet.recharge;

import android.content.Context;

import com.solmero.lender.data.entity.recharge.PayStatusEntity;

public interface ResultLauncher {
    void launchResult(Context context, PayStatusEntity payStatus);
}
