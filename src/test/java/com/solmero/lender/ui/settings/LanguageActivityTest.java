/*
 * Runs the language screen under the LegacyScreenTest setup. Choosing English and applying it must
 * start MainActivity with the restart action and store US English as the chosen locale. It must
 * also leave the English option checked when the screen is opened again.
 */
package com.solmero.lender.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import com.solmero.lender.LegacyScreenTest;
import com.solmero.lender.main.MainActivity;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

import solmero.com.R;
import unnamed.LocaleManager;

/** The language setting: the chosen language is kept and the main screen restarts in it. */
public class LanguageActivityTest extends LegacyScreenTest {

    @Test
    public void choosingEnglishKeepsItAndRestartsTheMainScreen() throws Exception {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        language.findViewById(R.id.rb_language_english).performClick();
        // clickMenuItem returns false when the apply item could not be clicked, so asserting true
        // shows the menu holds it.
        assertTrue(shadowOf(language).clickMenuItem(R.id.action_language_apply));

        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("solmero.com.ACTION_RESTART", restart.getAction());
        assertTrue(LocaleManager.isLocaleSpecified());
        assertEquals(Locale.US, LocaleManager.getLocale());

        // A second, fresh instance reads the setting again, which shows that the choice was stored
        // and was not only held by the first screen.
        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(R.id.rb_language_english, ((RadioGroup) again.findViewById(R.id.rg_language)).getCheckedRadioButtonId());
    }
}
