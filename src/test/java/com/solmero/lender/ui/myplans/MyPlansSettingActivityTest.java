/*
 * Opens the auto-reinvest setting for a user whose server flag is on, waits for the switch to show
 * it, then switches it off. The test expects the off toast, the server flag turned false and the
 * switch left unchecked.
 */
package com.solmero.lender.ui.myplans;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.Switch;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyEndpoints;
import solmero.com.R;

/** The my-plans auto-reinvest setting: shown from the profile, switched on the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyPlansSettingActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void switchesAutoReinvestOff() throws Exception {
        Bank.logIn("13800138501");
        LegacyEndpoints.Account account = Bank.server.state().part(LegacyEndpoints.Book.class)
                .of(Bank.server.state().findUser("13800138501"));
        // Setting the flag before the screen opens makes the loaded switch start checked.
        account.autoReinvest = true;
        MyPlansSettingActivity screen = Robolectric.buildActivity(MyPlansSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPlansSettingActivity.class)).setup().get();
        Switch onOff = screen.findViewById(R.id.show_on);
        // The switch is checked only after the setting loads, so the test waits for it.
        Bank.await("setting", onOff::isChecked);
        onOff.setChecked(false);
        // The off toast is the sign that the server call has finished, so the flag can be read
        // just after.
        Bank.await("toast", () -> screen.getString(R.string.myplans_setting_off).equals(Bank.toast()));
        assertFalse(account.autoReinvest);
        assertFalse(onOff.isChecked());
    }
}
