/*
 * Bank card settings screen. It loads the bound card from the bill repository, masks the card
 * number and reserved phone, and picks a bank icon. It then offers unbind and change-phone
 * actions, each behind a DelayDismissDialog. loadBankCard's flag controls one case: on the first
 * load a missing card or an error closes the page, while a reload after a phone change leaves it
 * open. permissionHelper receives permission results for the contact menu and is reset in
 * onDestroy.
 */
package com.solmero.lender.ui.presentation.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.permission.PermissionHelper;
import com.solmero.android.permission.PermissionRequestManager;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.BankIconUtils;
import com.solmero.lender.data.entity.BankCardInfoEntity;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.deposit.bankcard.ChangeBankPhoneActivity;
import com.solmero.lender.ui.presentation.deposit.bankcard.UnbindBankCardActivity;
import com.solmero.lender.ui.presentation.deposit.dialog.DelayDismissDialog;
import com.solmero.lender.ui.presentation.usercenter.session.SessionManager;
import com.solmero.lender.util.TouchAreaUtils;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.presentation.AppActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * 银行卡设置页面
 */
public class BankCardSettingActivity extends AppActivity implements View.OnClickListener {
    /**
     * Holds the helper used for the contact-service permission request. onRequestPermissionsResult
     * feeds it and onDestroy resets it.
     */
    private final PermissionRequestManager permissionHelper = new PermissionRequestManager();
    private ImageView logoImage;
    private TextView bankNameText;
    private TextView cardNumberText;
    private TextView phoneText;
    private TextView explainText;
    private View unbindButton;
    private View changePhoneButton;
    private View foreignPhoneTip;

    private RepositoryManager repositoryManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_setting);
        // logo
        logoImage = findViewById(R.id.imgIcon);
        // 银行名称
        bankNameText = findViewById(R.id.txtName);
        // 卡号
        cardNumberText = (TextView) findViewById(R.id.txtNumber);
        // 解绑按钮
        unbindButton = findViewById(R.id.unbindBankCardBtn);

        // Widens the tap target by 20 dp. The change-phone button below gets 10 dp.
        TouchAreaUtils.expandTouchArea(unbindButton, TouchAreaUtils.dpToPx(this, 20));

        unbindButton.setOnClickListener(this);
        // 银行预留手机号
        phoneText = (TextView) findViewById(R.id.txtPhone);

        explainText = (TextView) findViewById(R.id.tvUnBindCarExplain);

        changePhoneButton = findViewById(R.id.changePhoneBtn);

        TouchAreaUtils.expandTouchArea(changePhoneButton, TouchAreaUtils.dpToPx(this, 10));

        changePhoneButton.setOnClickListener(this);

        foreignPhoneTip = findViewById(R.id.foreignPhoneTip);
        // For foreign account holders, changing the phone is hidden and a tip is shown instead,
        // with different explanation text.
        if (AccountUtils.isForeigner()) {
            changePhoneButton.setVisibility(View.GONE);
            foreignPhoneTip.setVisibility(View.VISIBLE);
            explainText.setText(R.string.bank_card_setting_change_card_foreign_tips);
        } else {
            changePhoneButton.setVisibility(View.VISIBLE);
            foreignPhoneTip.setVisibility(View.GONE);
            explainText.setText(R.string.bank_card_setting_change_card_tips);
        }

        // 打点-银行卡详情页展示
        AnalyticsTracker.logDisplay("B1269", "P1069");

        SingletonHolder.getInstance();
        repositoryManager = ServiceLocator.Holder.instance.repositories;
        // First load: no card or a failed fetch closes the page.
        loadBankCard(true);
    }

    /**
     * Both success and error go through bindCardData, so finishIfEmpty decides, in one place,
     * whether an empty result closes the page.
     */
    private void loadBankCard(final boolean finishIfEmpty) {
        getBinder()
                .createWith(this::fetchBankCard)
                .onSuccess(bankCardInfoEntity -> {
                    showBankCard(finishIfEmpty, bankCardInfoEntity);
                })
                .onError(throwable -> onBankCardError(finishIfEmpty, throwable)).start();
    }

    private BankCardInfoEntity fetchBankCard() {
        return repositoryManager.getBillRepository().getBankCard();
    }

    private void showBankCard(boolean finishIfEmpty, BankCardInfoEntity bankCardInfoEntity) {
        bindCardData(bankCardInfoEntity == null ? null : bankCardInfoEntity.getData(), finishIfEmpty);
    }

    /**
     * An error is treated like a missing card.
     */
    private boolean onBankCardError(boolean finishIfEmpty, Throwable throwable) {
        bindCardData(null, finishIfEmpty);
        return true;
    }

    /**
     * null means no card. The page closes only when finishIfEmpty is set, and otherwise the views
     * keep their previous contents.
     */
    private void bindCardData(BankCardInfoEntity.Data bankCardInfo, boolean finishIfEmpty) {
        if (bankCardInfo == null) {
            if (finishIfEmpty) {
                finish();
            }
            return;
        }

        String name = bankCardInfo.getBankName();
        bankNameText.setText(getString(R.string.realname_bind_debit_card, name));

        String card = bankCardInfo.getBankAccountNo();
        if (card != null) {
            int len = card.length();
            // For example, "6222000011112222" is shown as "**** **** **** 2222". A number shorter
            // than 4 characters is shown unmasked, and null sets empty text.
            if (len >= 4) {
                card = "**** **** **** " + card.substring(len - 4);
            }
        }
        cardNumberText.setText(card);

        int icon = BankIconUtils.getBankIconRes(getResources(), name);
        // A value of 0 or less means no icon was found for the bank name, so the image is hidden.
        if (icon > 0) {
            logoImage.setVisibility(View.VISIBLE);
            logoImage.setImageResource(icon);
        } else {
            logoImage.setVisibility(View.GONE);
        }

        String phone = bankCardInfo.getReservedPhone();
        if (phone != null) {
            int len = phone.length();
            // Keeps the first 3 and last 4 characters. For example, "13812345678" becomes
            // "138****5678". Values under 7 characters are shown as is.
            phone = len < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(len - 4);
        }
        phoneText.setText(phone);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // supervision状态不显示
        if (!AccountUtils.isSupervisionLimitedUser()) {
            getMenuInflater().inflate(R.menu.menu_bank_card_setting, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.contactWaiter) { // 联系客服
            SessionManager sessionManager = SessionManager.getInstance();
            PermissionHelper permissionRequestHelper =
                    permissionHelper.getOrCreateHelper(this);
            String menuTitle = getString(R.string.bank_card_setting_title);
            sessionManager.requestPermission(permissionRequestHelper, menuTitle);
        }
        // The super result is reported to VdsAgent and then returned unchanged.
        boolean ret = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(ret));
        return ret;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results go to super only when the permission manager does not handle them.
        if (!permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        permissionHelper.reset();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == unbindButton) {
            // 打点-银行卡详情页的解绑按钮点击次数
            AnalyticsTracker.logClick("B1270", "P1069");

            // The unbind screen opens from the dialog callback with request code 1. Change phone
            // uses code 2 through showEmpty.
            new DelayDismissDialog(this).show(this::openUnbindCard);
        } else if (view == changePhoneButton) {
            // 打点-银行卡详情页的修改预留手机号按钮点击次数
            AnalyticsTracker.logClick("B1271", "P1069");
            new DelayDismissDialog(this).show(this::showEmpty);
        }
    }

    private void openUnbindCard() {
        Intent unbindIntent = new Intent(this, UnbindBankCardActivity.class);
        startActivityForResult(unbindIntent, 1);
    }

    private void showEmpty() {
        Intent changePhoneIntent = new Intent(this, ChangeBankPhoneActivity.class);
        startActivityForResult(changePhoneIntent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 with RESULT_OK means the card was unbound, so the page closes. Code 1 returns
        // without calling super. Code 2 with RESULT_OK reloads with finishIfEmpty false, so an
        // empty reload keeps the page open.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                return;
            case 2:
                if (resultCode == RESULT_OK) {
                    loadBankCard(false);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
