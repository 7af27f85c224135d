/*
 * Runs the wallet top-up screen: the user types an amount, picks the bank-card option or the
 * layoutRechargeWechat option, and taps charge, which passes the amount and a mode to
 * PaymentUiHelper. The helper is built in getPresenters and supplies this screen's presenters, so
 * it must exist before onCreate reaches initViews; it calls back into the activity through
 * onStateChanged. Text edits, keyboard hiding and option clicks all feed updateChargeButton and
 * updateErrorMessage. Those read the bank option's selection and its BankCardInfo tag to enable
 * the button or show the limit warning. Most user actions also log an analytics click whose codes
 * depend on whether a card is bound.
 */
package com.solmero.lender.ui.presentation.wallet.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.android.permission.PermissionRequestManager;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.domain.model.wallet.BankCardInfo;
import com.solmero.lender.ui.presentation.shared.AnnouncementFragment;
import com.solmero.lender.ui.presentation.usercenter.session.SessionManager;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.ui.presentation.base.BlankActivityCompat;
import com.solmero.lender.widget.BankInfoLayout;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.LenderNumDecimalEditText;

import solmero.com.R;

import java.util.ArrayList;

public class RechargeActivity extends MVPActivity implements View.OnClickListener, PaymentUiHelper.PaymentStateListener {
    /**
     * Holds permission request state; onRequestPermissionsResult offers results to it first and
     * onDestroy resets it.
     */
    private final PermissionRequestManager permissionHelper = new PermissionRequestManager();
    /**
     * Assigned in getPresenters rather than onCreate; onCreate, the click handlers and
     * onActivityResult all dereference it.
     */
    private PaymentUiHelper paymentHelper;
    protected LenderNumDecimalEditText amountInput;
    /**
     * Stays null when onCreate finishes early for lack of an account, which is why onDestroy
     * checks it.
     */
    private KeyboardHelper keyboardHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account the screen closes before any view or keyboard helper is set up, so
        // later callbacks such as onDestroy must cope with unset fields.
        if (!AccountStore.ensureAccount(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_recharge);

        this.keyboardHelper = new KeyboardHelper(getWindow());
        // init the keyboard state.
        this.keyboardHelper.hide();
        amountInput = (LenderNumDecimalEditText) this.findViewById(R.id.edtAmount);
        // Touches on the inner edit text go to handleAmountTouch, which makes the field focusable
        // on release.
        amountInput.getEditText().setOnTouchListener((view, event) -> handleAmountTouch(view, event));
        // Every edit re-evaluates both the button state and the limit warning, so typing past the
        // card's single-payment limit disables charging at once.
        amountInput.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateChargeButton();
                updateErrorMessage();
            }
        });

        amountInput.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));

        // When the keyboard closes, the amount is re-checked and the field becomes non-focusable
        // again, so the next tap passes through handleAmountTouch once more.
        keyboardHelper.setOnVisibilityChangedListener(visible -> onKeyboardVisibilityChanged(visible));

        // Starting non-focusable means the first tap is seen by the touch listener, which logs it
        // before enabling focus.
        this.setAmountFocusable(false);

        // Relies on getPresenters having already created paymentHelper; the listener field is then
        // pointed at this activity so its onStateChanged is the callback.
        paymentHelper.initViews();
        paymentHelper.listener = this;

        AnnouncementFragment announcementFragment = (AnnouncementFragment) getSupportFragmentManager().
                findFragmentById(R.id.announcement);
        final String placementKey = "payment";
        announcementFragment.setPlacementKey(placementKey);

        BankInfoLayout infoLayout = (BankInfoLayout) findViewById(R.id.layoutRechargeBank);
        infoLayout.setOnBankChangeClickedListener(() -> trackBankClick());

        // The balance text and amount field are passed to GrowingIoUtils.ignoreViews so they are
        // excluded from that utility's handling.
        ArrayList<Integer> viewIds = new ArrayList<>();
        viewIds.add(R.id.txtBalance);
        viewIds.add(R.id.edtAmount);
        GrowingIoUtils.ignoreViews(this, viewIds);
    }

    private static void trackBankClick() {
        AnalyticsTracker.logClick("B1095", "P1025");
    }

    @Override
    public final Presenter[] getPresenters() {
        // Builds the helper from this activity, its lifecycle and the value 1, then returns the
        // presenters it creates; every later use of paymentHelper depends on this having run.
        this.paymentHelper = new PaymentUiHelper(this, getLifecycle(), 1);
        return paymentHelper.createPresenters();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The customer-service item is added only when the breaker flag customerServiceOfPayment
        // is on; its item id 0 is what onOptionsItemSelected matches.
        if (BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("customerServiceOfPayment")) {
            MenuItem item = menu.add(Menu.NONE, 0, Menu.NONE, "");
            item.setIcon(R.drawable.ic_action_waiter);
            MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // 如果绑卡了
            if (paymentHelper.hasBoundCard()) {
                AnalyticsTracker.logClick("B1092", "P1025");
            } else {
                AnalyticsTracker.logClick("B1087", "P1024");
            }
            // Requests a permission through SessionManager using the helper from permissionHelper
            // and a string resource naming this screen; the answer returns through
            // onRequestPermissionsResult.
            SessionManager.getInstance().requestPermission(permissionHelper.getOrCreateHelper(this), getString(R.string.online_fromRecharge));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
        case R.id.btnCharge:
            if (paymentHelper.hasBoundCard()) {
                AnalyticsTracker.logClick("B1098", "P1025");
            } else {
                AnalyticsTracker.logClick("B1091", "P1024");
            }

            // Blank or unparseable text parses to 0, so it and any negative amount return here
            // without starting a recharge; for example "" or "0" does nothing.
            final double amount = parseAmount(amountInput.getText().toString());
            if (amount <= 0) {
                return;
            }

            BankInfoLayout bankinfoLayout = (BankInfoLayout) findViewById(R.id.layoutRechargeBank);
            // Mode 0 when the bank option is selected, otherwise 1.
            int mode = bankinfoLayout.isPaySelected() ? 0 : 1;
            paymentHelper.startRecharge(amount, mode);
            break;
        // Both payment options share this branch: each layout is marked selected only if its id
        // equals the clicked id, so the two behave like radio buttons.
        case R.id.layoutRechargeBank:
        case R.id.layoutRechargeWechat:

            BankInfoLayout bankinfoLayoutTemp = (BankInfoLayout) findViewById(R.id.layoutRechargeBank);

            bankinfoLayoutTemp.setPaySelected(bankinfoLayoutTemp.getId() == id);

            if (bankinfoLayoutTemp.getId() == id) {
                if (paymentHelper.hasBoundCard()) {
                    AnalyticsTracker.logClick("B1094", "P1025");
                } else {
                    AnalyticsTracker.logClick("B1089", "P1024");
                }
            }

            bankinfoLayoutTemp = (BankInfoLayout) findViewById(R.id.layoutRechargeWechat);
            bankinfoLayoutTemp.setPaySelected(bankinfoLayoutTemp.getId() == id);

            if (bankinfoLayoutTemp.getId() == id) {
                if (paymentHelper.hasBoundCard()) {
                    AnalyticsTracker.logClick("B1097", "P1025");
                } else {
                    AnalyticsTracker.logClick("B1090", "P1024");
                }
            }

            // Selection changes whether the limit check applies, since exceedsBankLimit only
            // considers the bank option, so the button and warning are refreshed.
            updateChargeButton();
            if (id == R.id.layoutRechargeBank || id == R.id.layoutRechargeWechat) {
                updateErrorMessage();
            }

            break;
        case R.id.txtLimitDes:
            final Intent intent = new Intent(RechargeActivity.this, BlankActivityCompat.class);
            final BankCardInfo bankInfo = (BankCardInfo) findViewById(R.id.layoutRechargeBank).getTag();
            // The two bindFlags values compared here decide both whether the click is logged and
            // which title is sent: for either value the title is quota_description, otherwise
            // quota_limit_desc.
            if (bankInfo != null && bankInfo.bindFlags != 50331648 && bankInfo.bindFlags != 67108864) {
                AnalyticsTracker.logClick("B1096", "P1025");
            }
            // Card details are added only when the tag exists with a non-empty bank name;
            // otherwise the opened screen gets just the layout and title.
            if (bankInfo != null && !TextUtils.isEmpty(bankInfo.bankName)) {
                intent.putExtra("bankName", bankInfo.bankName);
                intent.putExtra("bankNum", PaymentUiHelper.lastFourDigits(bankInfo.accountNo));
                intent.putExtra("bankLimit", PaymentUiHelper.quotaMessage(this, bankInfo));
                intent.putExtra("bankAvailable", PaymentUiHelper.isCardSupported(bankInfo));
            }
            // BlankActivityCompat is told which layout to show through this extra.
            intent.putExtra("layoutId", R.layout.activity_bank_amount_limit);
            intent.putExtra("title", (bankInfo != null && (bankInfo.bindFlags == 50331648 || bankInfo.bindFlags == 67108864)) ? getString(R.string.quota_description) : getString(R.string.quota_limit_desc));
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    /**
     * Returns false so the edit text still handles the touch itself; only ACTION_UP logs and
     * requests focus, so one tap logs once.
     */
    private boolean handleAmountTouch(View view, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {

            if (paymentHelper.hasBoundCard()) {
                AnalyticsTracker.logClick("B1093", "P1025");
            } else {
                AnalyticsTracker.logClick("B1088", "P1024");
            }

            setAmountFocusable(true);
            amountInput.getEditText().requestFocus();
        }
        return false;
    }

    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        // The IME next action on the amount field only hides the keyboard; returning true marks
        // the action handled so it goes no further.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (view == amountInput.getEditText()) {
                keyboardHelper.hide();
            }
            return true;
        }
        return false;
    }

    private void onKeyboardVisibilityChanged(boolean visible) {
        if (!visible) {
            updateErrorMessage();
            setAmountFocusable(false);
        }
    }

    /**
     * Shows the multiple-recharge hint when exceedsBankLimit holds, otherwise clears the field's
     * message.
     */
    final void updateErrorMessage() {
        if (exceedsBankLimit()) {
            this.amountInput.setErrorMessage(R.string.recharge_suggestMultipleRecharge);
        } else {
            this.amountInput.setErrorMessage("");
        }
    }

    /**
     * Both flags change together so focus by keyboard and by touch stay in step.
     */
    private void setAmountFocusable(boolean focusable) {
        amountInput.getEditText().setFocusable(focusable);
        amountInput.getEditText().setFocusableInTouchMode(focusable);
    }

    /**
     * True only when the bank option is selected, carries a BankCardInfo tag whose bindFlags
     * equals the one value checked here, and whose maxSingleAmount is below the typed amount; for
     * example limit 5000 with input 5000.01 gives true, input 5000 gives false.
     */
    private boolean exceedsBankLimit(){
        double inputted = parseAmount(amountInput.getText().toString());
        BankInfoLayout layout = (BankInfoLayout) this.findViewById(R.id.layoutRechargeBank);
        return layout.isPaySelected()
                && layout.getTag() != null
                && ((BankCardInfo)layout.getTag()).bindFlags == 16777216
                && ((BankCardInfo)layout.getTag()).maxSingleAmount < inputted;
    }

    /**
     * An empty field disables the button and clears any message; otherwise the button needs
     * canRecharge and an amount within the card limit. A zero amount can still enable it, and
     * onClick rejects it.
     */
    final void updateChargeButton() {
        Button btnCharge = (Button) findViewById(R.id.btnCharge);
        if (!TextUtils.isEmpty(amountInput.getText())) {
            btnCharge.setEnabled(canRecharge() && !exceedsBankLimit());
        } else {
            btnCharge.setEnabled(false);
            amountInput.setErrorMessage("");
        }

    }

    /**
     * When the bank layout is enabled recharge is always allowed; when it is disabled the answer
     * comes from BreakerConfigManager.isWechatPayEnabled.
     */
    private boolean canRecharge() {
        final BankInfoLayout bankinfoLayoutTemp = (BankInfoLayout) RechargeActivity.this.findViewById(R.id.layoutRechargeBank);
        return (!bankinfoLayoutTemp.isEnabled() ? BreakerConfigManager.InstanceHolder.INSTANCE.isWechatPayEnabled(RechargeActivity.this) : true);
    }

    /**
     * Blank text yields 0 with no message; text that Double.parseDouble rejects, such as "12.3.4",
     * also yields 0 but sets the format error on the field.
     */
    private double parseAmount(String amountList) {
        double amount = 0;
        try {
            if (!TextUtils.isEmpty(amountList)) {
                amount = Double.parseDouble(amountList);
            }
        } catch (Exception ex) {
            this.amountInput.setErrorMessage(R.string.investment_formatError);
        }
        return amount;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // The permission manager sees each result first; only results it does not handle reach the
        // superclass.
        if (!permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        permissionHelper.reset();
        // not created when onCreate finished early without an account
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
    }

    @Override
    public final void onStateChanged() {
        // Logs a display event with codes chosen by whether a card is bound.
        if (paymentHelper.hasBoundCard()) {
            AnalyticsTracker.logDisplay("B1143", "P1025");
        } else {
            AnalyticsTracker.logDisplay("B1142", "P1024");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to paymentHelper after the superclass has received them.
        paymentHelper.onActivityResult(requestCode, resultCode, data);
    }
}
