package com.solmero.lender.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RobolectricTestRunner;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import solmero.com.R;

/** The older settings screens as the settings page opens them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OlderSettingsScreensTest {

    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void contactUsDialsTheSupportNumber() throws Exception {
        SettingsContactUsActivity contact = Robolectric.buildActivity(SettingsContactUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsContactUsActivity.class)).setup().get();
        contact.findViewById(R.id.contact_tel).performClick();
        SettingCallActivity call = Bank.next(contact, SettingCallActivity.class);
        call.findViewById(R.id.call_server).performClick();
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertEquals(true, call.isFinishing());
    }
}
