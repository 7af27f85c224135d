/*
 * A numeric keypad panel inflated from a layout. Every tagged leaf view becomes a key whose tag
 * text goes to the listener, while the delete, enter and hide buttons send action codes instead.
 * setKeyboardType swaps the extra key between 00, X and + and enables or disables the dot key.
 * Holding delete repeats deletion every 50 ms through a handler task until the button is released.
 */
package com.solmero.android.keyboard2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 数字键盘.
 *
 */
final class NumberKeyboard implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, KeyboardPanel {

    private String keyboardType;
    private Window window;

    private Listener listener;
    private View keyboardView;

    private View deleteButton;
    private Handler handler;
    private Runnable repeatTask;
    private View dotButton;
    private Button zeroButton;
    private Button enterButton;

    NumberKeyboard(final Window window) {
        this.window = window;
        handler = new Handler();
        repeatTask = new RepeatTask();

        LayoutInflater inflater = (LayoutInflater) window.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        keyboardView = inflater.inflate(R.layout.drk_number_layout, null);

        dotButton = keyboardView.findViewById(R.id.btnDot);
        zeroButton = (Button) keyboardView.findViewById(R.id.btn00);
        enterButton = (Button) keyboardView.findViewById(R.id.btnEnter);

        // Click, touch and accessibility handling are bound only to tagged leaf views under
        // keysLayout; untagged views get none of them.
        bindKeys(keyboardView.findViewById(R.id.keysLayout));

        deleteButton = keyboardView.findViewById(R.id.btnDelete);
        deleteButton.setOnLongClickListener(this);

        // The hide button is bound here directly; its click reaches onClick and maps to an action
        // code.
        keyboardView.findViewById(R.id.btnHide).setOnClickListener(this);
    }

    private void bindKeys(final View view) {
        // Recurses depth-first through ViewGroups. A tagged ViewGroup is descended into rather
        // than bound, so only non-group views can become keys.
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index ++) {
                bindKeys(((ViewGroup) view).getChildAt(index));
            }
        } else if (view.getTag() != null) {
            view.setOnClickListener(this);
            view.setOnTouchListener(this);
            view.setAccessibilityDelegate(new NoAccessibilityDelegate());
        }
    }

    @Override
    public final void setListener(final Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void setKeyboardType(String keyboardType) {
        if (keyboardType == null) {
            keyboardType = "decimal";
        }

        this.keyboardType = keyboardType;

        // natural disables both the dot and the extra key, leaving the extra key's last tag and
        // text as they were. decimal and any unknown type enable both keys with the extra key as
        // 00. idCard shows X and phone shows +, each with the dot key disabled.
        switch (keyboardType) {
            case "natural":
                dotButton.setEnabled(false);
                zeroButton.setEnabled(false);
                break;
            case "decimal":
            default:
                dotButton.setEnabled(true);
                zeroButton.setEnabled(true);
                zeroButton.setTag("00");
                zeroButton.setText("00");
                break;
            case "idCard":
                dotButton.setEnabled(false);
                zeroButton.setEnabled(true);
                zeroButton.setTag("X");
                zeroButton.setText("X");
                break;
            case "phone":
                dotButton.setEnabled(false);
                zeroButton.setEnabled(true);
                zeroButton.setTag("+");
                zeroButton.setText("+");
                break;
        }
    }

    @Override
    public final void setEnterText(final CharSequence text) {
        // Null or empty text restores the default enter label from resources.
        if (!TextUtils.isEmpty(text)) {
            enterButton.setText(text);
        } else {
            enterButton.setText(R.string.drk_enter);
        }
    }

    @Override
    public final View getView() {
        return keyboardView;
    }

    @Override
    @Instrumented
    public final void onClick(final View view) {
        VdsAgent.onClick(this, view);
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

        // Ids are checked before the tag, so delete, enter and hide send only their action code
        // and never text. A listener must be set before any click.
        if (view.getId() == R.id.btnDelete) {
            // 32769 is the delete code, the same one RepeatTask sends.
            listener.onAction(32769);
            return;
        }
        if (view.getId() == R.id.btnEnter) {
            listener.onAction(32770);
            return;
        }
        if (view.getId() == R.id.btnHide) {
            listener.onAction(32768);
            return;
        }

        // Every other key sends its tag as text, which must be a String, such as the extra key's
        // "00", "X" or "+".
        String text = (String) view.getTag();

        listener.onText(text);
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        } else  if (event.getAction() == MotionEvent.ACTION_UP) {
            // Releasing delete removes the pending repeat; RepeatTask also stops by itself once
            // delete is no longer pressed.
            if (repeatTask != null && (view.getId() == R.id.btnDelete)) {
                handler.removeCallbacks(repeatTask);
            }
        }

        // Returning false lets the normal press, click and long-click handling continue.
        return false;
    }

    @Override
    public final boolean onLongClick(final View view) {
        // Starts repeating 50 ms after a long press. Returning false leaves the long press
        // unconsumed, so the view still treats the release as a click.
        handler.postDelayed(repeatTask, 50);

        return false;
    }

    final class RepeatTask implements Runnable {
        RepeatTask() {
        }

        @Override
        public final void run() {
            // Sends one delete and reschedules itself every 50 ms while delete stays pressed, so
            // holding for one second gives about 20 deletes.
            if (deleteButton.isPressed()) {
                listener.onAction(32769);
                handler.postDelayed(repeatTask, 50);
            }
        }
    }
}
