/*
 * Routes a user into account opening without showing a screen of its own. After checking for an
 * account it starts DepositStatusActivity for a result at once. When that returns OK with
 * extraUserDeposit true, non-foreign users get their agreement state loaded and see a success
 * dialog or a prompt to view the protocol. Foreign users and every other outcome just finish.
 * Returning from the protocol screen shows a verified toast and finishes.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.ui.presentation.deposit.DepositDialogs;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.protocolbind.ProtocolTryLauncher;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;

import solmero.com.R;

/**
 * 开户路由页面
 *
 */
public class RouterOpenAccountActivity extends MVPActivity implements AgreementStateView {
    private static final int depositRequestCode = UniqueIds.nextId();
    private static final int protocolRequestCode = UniqueIds.nextId();
    /**
     * Set only inside getPresenters; onActivityResult calls loadAgreementState on it, so it must
     * be assigned by then.
     */
    private AgreementStatePresenter openAccountPresenter;

    /**
     *{@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ensureAccount returns false the screen finishes before starting anything.
        if (!AccountStore.ensureAccount(this)) {
            finish();
            return;
        }
        DepositStatusActivity.startForResult(this, depositRequestCode, false);
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public final Presenter[] getPresenters() {
        openAccountPresenter = new AgreementStatePresenter(this);
        return new Presenter[]{openAccountPresenter};
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold to continue. A cancelled deposit screen or a missing or
        // false extraUserDeposit falls through to the final finish().
        if (requestCode == depositRequestCode && resultCode == RESULT_OK
                && data.getBooleanExtra("extraUserDeposit", false)) {
            if (!AccountUtils.isForeigner()) {
                openAccountPresenter.loadAgreementState();
            } else {
                finish();
            }
        } else if (requestCode == protocolRequestCode) {
            ToastHelper.showToast(this, R.string.deposit_verified);
            AnalyticsTracker.logDisplay("B1223", "P1051");
            finish();
        } else {
            finish();
        }
    }

    /**
     * 点击取消按钮
     *
     * @param view
     */
    private void onCancelClick(View view) {
        finish();
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public final void showAgreementState(boolean signed) {
        // Unsigned shows the success dialog, whose button closes this screen. Signed offers
        // viewing the protocol, which starts ProtocolTryLauncher with protocolRequestCode, or
        // dismissing, which finishes.
        if (!signed) {
            DepositDialogs.showOpenAccountSuccess(this, this::onCancelClick);
        } else {
            DepositDialogs.showCheckDetail(this, this::onProtocolClick, this::onDismissClick);
        }
    }

    /**
     * 点击查看协议按钮
     *
     * @param view
     */
    private void onProtocolClick(View view) {
        ProtocolTryLauncher.start(this, protocolRequestCode);
    }

    /**
     * 点击知道了按钮
     *
     * @param view
     */
    private void onDismissClick(View view) {
        finish();
    }
}
