package com.solmero.lender.ui.account.thirdpartlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.PasswordEditText;
import com.solmero.lender.ui.account.AccountLoginActivity;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;

import solmero.com.R;

/** A WeChat login not yet bound: the user binds it to an existing account with that account's password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BindAccountActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    /** The login screen gets WeChat's code (as the WeChat entry screen hands it on) and opens the binding choice. */
    private static BindAccountActivity bindWith(String code, String phone, String password) throws Exception {
        ActivityController<AccountLoginActivity> login = Robolectric.buildActivity(AccountLoginActivity.class).setup();
        login.newIntent(new Intent().putExtra("weixinloginCode", code));
        BindTypeDispatchActivity choice = Bank.next(login.get(), BindTypeDispatchActivity.class);
        choice.findViewById(R.id.btnRelation).performClick();
        BindAccountActivity bind = Bank.next(choice, BindAccountActivity.class);
        ((MyEditText) bind.findViewById(R.id.editAccount)).setText(phone);
        ((PasswordEditText) bind.findViewById(R.id.editPassword)).getEditText().setText(password);
        bind.findViewById(R.id.btnLogin).performClick();
        return bind;
    }

    @Test
    public void bindsTheWeChatLoginToTheAccount() throws Exception {
        long aid = Bank.server.state().addUser("12800128001", "Secret123").aid;
        BindAccountActivity bind = bindWith("wx-code-1", "12800128001", "Secret123");
        Bank.await("bound", bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(Long.valueOf(aid), Bank.server.state().thirdParty.get("WELOGIN:code-wx-code-1"));
    }

    @Test
    public void aWrongPasswordBindsNothing() throws Exception {
        Bank.server.state().addUser("12800128002", "Secret123");
        BindAccountActivity bind = bindWith("wx-code-2", "12800128002", "Wrong999");
        TextView tip = bind.findViewById(R.id.tvTip);
        Bank.await("refused", () -> tip.length() > 0);
        assertEquals("wrong user name or password", tip.getText().toString());
        assertFalse(bind.isFinishing());
        assertFalse(Bank.server.state().thirdParty.containsKey("WELOGIN:code-wx-code-2"));
    }
}
