/*
 * Exercises two number keyboards after Bank.start. A KeyboardHelper is shown for the screen's
 * window and types into the focused LenderNumDecimalEditText. A CustomKeyboard in ID-card mode
 * types into a plain EditText beside it. Keys are found by view tag or id and clicked one at a
 * time, and the field's text is checked after each step.
 */
package com.solmero.android.keyboard2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solmero.android.keyboard.R;
import com.solmero.android.keyboard.view.CustomKeyboard;
import com.solmero.widget.LenderNumDecimalEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;

/** The app's number keyboards: keys type into the focused field (an amount input, as the recharge screen uses them). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NumberKeyboardTest {
    private KeyboardHelper keyboard;

    /**
     * Each tag is a key's view tag in the helper's container, and each click types one key.
     */
    private void press(String... tags) {
        for (String tag : tags) {
            keyboard.keyboard.container.findViewWithTag(tag).performClick();
        }
    }

    @Test
    public void keysTypeIntoTheAmountInputWhichKeepsTwoDecimals() throws Exception {
        Bank.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LenderNumDecimalEditText amount = new LenderNumDecimalEditText(screen);
        screen.setContentView(amount);
        EditText field = amount.getEditText();
        List<Integer> actions = new ArrayList<>();
        // Records each editor action, so the enter key's action can be checked.
        field.setOnEditorActionListener((v, action, event) -> actions.add(action));
        // Focus is set before the helper is created, so it finds the field to type into.
        field.requestFocus();
        keyboard = new KeyboardHelper(screen.getWindow());
        keyboard.show();
        Bank.await("the keyboard", keyboard.keyboard.popup::isShowing);

        press("1", "2", ".", "3", "4", "5"); // a third decimal is refused
        assertEquals("12.34", field.getText().toString());
        press("del");
        assertEquals("12.3", field.getText().toString());
        // Selecting "12" and pressing "00" replaces those two characters, turning "12.3" into
        // "00.3".
        field.setSelection(0, 2); // a key replaces the selection
        press("00");
        assertEquals("00.3", field.getText().toString());
        press("enter");
        // Enter sends IME_ACTION_NEXT to the field's listener instead of inserting text.
        assertEquals(EditorInfo.IME_ACTION_NEXT, (int) actions.get(0));
        press("hide");
        Bank.await("the keyboard to hide", () -> !keyboard.keyboard.popup.isShowing());
    }

    @Test
    public void idCardKeyboardTypesXAndHasNoPoint() throws Exception {
        Bank.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout column = new LinearLayout(screen);
        EditText field = new EditText(screen);
        CustomKeyboard keys = new CustomKeyboard(screen);
        column.addView(field);
        column.addView(keys);
        screen.setContentView(column);
        // Waits for the keyboard to be attached before focusing and typing.
        Bank.await("the keyboard on screen", keys::isAttachedToWindow);
        field.requestFocus(); // the keyboard types into the focused field
        // Type 1 is the layout whose mode key types X and whose point key is disabled, as the
        // checks below show.
        keys.setKeyboardType(1);
        keys.findViewById(R.id.layoutKeyNum1).performClick();
        keys.findViewById(R.id.layoutKeyMode).performClick();
        assertEquals("1X", field.getText().toString());
        assertFalse(keys.findViewById(R.id.layoutKeyPoint).isEnabled());
        // Delete removes the last character, the X.
        keys.findViewById(R.id.layoutKeyDelete).performClick();
        assertEquals("1", field.getText().toString());
    }
}
