/*
 * Shows a full-width popup just above an EditText that echoes the typed text grouped as 3, 4 and
 * the rest. It updates on each text change and hides when the field is emptied. The constructor
 * attaches the text watcher first and then creates and measures the popup. popupWindow, popupView
 * and tipView are used by the watcher, so edits must not arrive before construction finishes. The
 * field's window position is captured on the first non-empty edit and cached, so later moves of
 * the field are not followed.
 */
package com.solmero.android.account.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmero.android.account.R;
import com.growingio.android.sdk.agent.VdsAgent;

public final class PhoneNumberTipPopup {

    EditText editText;
    TextView tipView;
    public PopupWindow popupWindow;
    View popupView;
    /**
     * Window coordinates of the EditText, x then y, filled on the first non-empty edit and never
     * refreshed.
     */
    int[] cursorLocation;

    public PhoneNumberTipPopup(EditText editText) {
        Context context = editText.getContext();
        this.editText = editText;
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (cursorLocation == null) {
                        cursorLocation = new int[2];
                        PhoneNumberTipPopup.this.editText.getLocationInWindow(cursorLocation);
                    }

                    // place the popup right above the input field
                    int popupHeight = popupView.getHeight() == 0 ? popupView.getMeasuredHeight() : popupView.getHeight();
                    // Puts the popup's bottom edge at the field's top edge. For example, a field
                    // at y 600 with a 120 px popup gives 480. While the view is not laid out,
                    // getHeight is 0, so the height measured in the constructor is used.
                    int locY = cursorLocation[1] - popupHeight;
                    // Shows the popup only once per visible period; later edits just update the
                    // text.
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAtLocation(PhoneNumberTipPopup.this.editText,
                                Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, locY);
                        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation",
                                "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                            VdsAgent.showAtLocation(popupWindow, PhoneNumberTipPopup.this.editText,
                                    Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, locY);
                        }
                    }

                    PhoneNumberTipPopup.this.tipView.setText(formatPhoneNumber(s.toString()));
                } else {
                    hide();
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {

            }
        });

        popupWindow = new PopupWindow(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.draccount_layout_phone_number_floating_window, null);

        // UNSPECIFIED with size 0 lets the view take its natural size, so getMeasuredHeight has a
        // value before the popup is first shown.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupView.measure(widthMeasureSpec, heightMeasureSpec);

        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        popupWindow.setOutsideTouchable(false);
        // A transparent background leaves only the inflated layout visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tipView = (TextView) popupView.findViewById(R.id.draccount_tv_floating);
    }

    /**
     * Counts characters, not digits, and leaves 3 or fewer untouched. For example, "12" stays
     * "12", "12345" becomes "123 45", and "13812345678" becomes "138 1234 5678".
     */
    static String formatPhoneNumber(String phoneNumberString) {
        // inserts a space after the 3rd and after the 7th digit
        String phoneNumber = phoneNumberString;
        if (phoneNumberString.length() > 3) {
            if (phoneNumberString.length() > 3 && phoneNumberString.length() <= 7) {
                phoneNumber = phoneNumberString.substring(0, 3) + " " + phoneNumberString.substring(3);
            } else if (phoneNumberString.length() > 7) {
                phoneNumber = phoneNumberString.substring(0, 3) + " " + phoneNumberString.substring(3, 7) + " " + phoneNumberString.substring(7);
            }
        }

        return phoneNumber;
    }

    /**
     * Dismisses the popup if it is showing.
     */
    public final void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
