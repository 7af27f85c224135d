package com.solmero.android.keyboard2;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The app's own keyboard for one window: it holds the popup that shows the keyboard panels.
 */
public class KeyboardHelper {
    public final KeyboardPopup keyboard;

    public KeyboardHelper(Window window) {
        keyboard = new KeyboardPopup(window);
    }

    /**
     * 隐藏键盘. Does nothing while the keyboard is not showing.
     */
    public final void hide() {
        keyboard.hide();
    }

    /**
     * Shows the number keyboard for the window's focused text field: its keys type into that field,
     * enter sends the field's NEXT action. Does nothing while showing or without a focused field.
     */
    public final void show() {
        View focus = keyboard.window.getCurrentFocus();
        if (keyboard.showing || !(focus instanceof EditText)) {
            return;
        }
        final EditText editText = (EditText) focus;
        keyboard.listener = new KeyboardPanel.Listener() {
            @Override
            public void onAction(int action) {
                Editable text = editText.getText();
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                if (action == KeyboardAction.DELETE) {
                    if (start != end) {
                        text.delete(Math.min(start, end), Math.max(start, end));
                    } else if (start > 0) {
                        text.delete(start - 1, start);
                    }
                } else if (action == KeyboardAction.ENTER) {
                    editText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
                } else {
                    hide();
                }
            }

            @Override
            public void onText(String input) {
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getText().replace(Math.min(start, end), Math.max(start, end), input);
            }
        };
        KeyboardPanel panel = keyboard.loadKeyboard("number");
        keyboard.container.removeAllViews();
        keyboard.container.addView(panel.getView());
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        keyboard.showing = true;
        keyboard.handler.removeCallbacks(keyboard.hideTask);
        keyboard.handler.post(keyboard.deferShowTask);
    }

    public final void setOnVisibilityChangedListener(VisibleChangeListener listener) {
        keyboard.visibilityListener = listener;
    }

    /**
     * Drops pending shows and hides and closes the popup at once, for a screen that is going away.
     */
    public final void release() {
        keyboard.showing = false;
        keyboard.visibilityListener = null;
        keyboard.handler.removeCallbacksAndMessages(null);
        keyboard.popup.dismiss();
    }
}
