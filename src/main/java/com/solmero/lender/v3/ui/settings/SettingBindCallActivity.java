/*
 * Shows the phone number passed in the callNumber extra and opens ChangePhoneActivity to replace
 * it. An AccountChangeReceiver is registered on the EventBus from onCreate to onDestroy. It calls
 * onPhoneChanged, which posts a profile reload intent and routes to the account screen.
 */
package com.solmero.lender.v3.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.android.account.modify.ChangePhoneActivity;
import com.solmero.android.common.EventBus;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.usercenter.account.AccountChangeReceiver;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.widget.SettingItem;

import solmero.com.R;

public class SettingBindCallActivity extends AppActivity implements AccountChangeReceiver.PhoneChangeListener {

    /**
     * Owned by this activity; the same instance must be registered in onCreate and unregistered in
     * onDestroy, or events keep arriving after destruction.
     */
    private final AccountChangeReceiver accountPresenter = new AccountChangeReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_band_call_activity);
        if (this.accountPresenter != null) {
            EventBus.register(this.accountPresenter);
            // Phone-change events reaching the receiver are forwarded to onPhoneChanged.
            this.accountPresenter.phoneChangeListener = this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.accountPresenter != null) {
            EventBus.unregister(this.accountPresenter);
        }
    }

    /**
     * setContentView in onCreate triggers this, so the views exist here; a missing extra passes
     * null as the description.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        String callNumber = getIntent().getStringExtra("callNumber");
        SettingItem item = (SettingItem) findViewById(R.id.tv_call_number);
        if (item != null) {
            item.setDescription(callNumber);
        }
        View view = findViewById(R.id.btn_reset_call);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    SettingBindCallActivity.this.onResetCallClicked(v);
                }
            });
        }
        setTitle(R.string.settingBindCall_title);
    }

    @Override
    public final void onPhoneChanged() {
        // The reload intent is posted on the EventBus before navigation leaves this screen.
        EventBus.post(new Intent("solmero.com.USER_PROFILE_RELOAD"));
        RouteNavigator.navigate(this, "dr-lender://root/account", null);
    }

    /**
     * The current phone from AccountUtils goes out as extra_phone, and setPackage limits the
     * intent to this app's package.
     */
    private void onResetCallClicked(View view) {
        String phone = AccountUtils.getPhone();
        Intent intent = new Intent(this, ChangePhoneActivity.class);
        intent.putExtra("extra_phone", phone);
        intent.setPackage(getPackageName());
        startActivity(intent);
    }

}
