/*
 * Shows a fixed-layout dialog with an optional title, a scrollable content text and up to three
 * buttons. The constructor binds the view fields, sizes the window, and hides the title bar,
 * description, neutral button and content text. A new dialog therefore shows only the positive and
 * negative buttons until setTitle, setButtonText or showOnlyButtons reveal more. Buttons are
 * addressed by DialogInterface constants through one array, and taps go to the public
 * clickListener.
 */
package com.solmero.android.drprotection.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.drprotection.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ProtectionDialog extends Dialog implements View.OnClickListener {
    @Res
    private View layoutTitle;
    @Res
    private Button btnPositive, btnNegative, btnNeutral;
    @Res
    private ImageView imgIcon;
    @Res
    private TextView txtTitle, txtDescription;
    @Res
    public TextView txtContent;
    public DialogInterface.OnClickListener clickListener;
    private Button[] buttons;

    public ProtectionDialog(Context context) {
        super(context, R.style.DR_AlertDialog);
        setContentView(R.layout.drprotection_common_dialog);
        ViewBinder.bind(this, findViewById(R.id.layoutRoot));
        // The width is rounded rather than truncated, e.g. 1081 px × 0.8 = 864.8 gives 865.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //设置宽度为屏幕的0.8
        int width = (int) Math.round(dm.widthPixels * 0.8);
        // The window size is set only when the dialog has a window.
        if (getWindow() != null) {
            getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Lets the content text scroll when it exceeds its bounds.
        txtContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnPositive.setOnClickListener(this);
        btnNeutral.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        layoutTitle.setVisibility(View.GONE);
        txtDescription.setVisibility(View.GONE);
        //中间按钮隐藏
        btnNeutral.setVisibility(View.GONE);
        txtContent.setVisibility(View.GONE);

        // The order must match getButton's -constant-1 arithmetic: positive, negative, neutral.
        buttons = new Button[]{btnPositive, btnNegative, btnNeutral};
    }

    @Override
    public final void setTitle(int titleId) {
        txtTitle.setText(titleId);
        // Either setTitle overload reveals the title bar that the constructor hid.
        layoutTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setTitle(CharSequence title) {
        txtTitle.setText(title);
        layoutTitle.setVisibility(View.VISIBLE);
    }

    public final ProtectionDialog setButtonText(int which, int strId) {
        getButton(which).setVisibility(View.VISIBLE);
        getButton(which).setText(strId);
        return this;
    }

    private Button getButton(int buttonId) {
        // BUTTON_POSITIVE (-1) maps to 0, BUTTON_NEGATIVE (-2) to 1 and BUTTON_NEUTRAL (-3) to 2;
        // any other value throws ArrayIndexOutOfBoundsException.
        return buttons[-buttonId - 1];
    }

    public final ProtectionDialog showOnlyButtons(int... buttonIds) {
        // All buttons are hidden first, so only the listed ones end up visible. For example,
        // showOnlyButtons(BUTTON_POSITIVE) leaves just the positive button, and a call with no
        // arguments hides them all.
        for (Button btn : buttons) {
            btn.setVisibility(View.GONE);
        }
        for (int id : buttonIds) {
            getButton(id).setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Buttons are matched by view identity; with no listener set a tap does nothing.
        if (clickListener != null) {
            if (v == btnPositive) {
                clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            } else if (v == btnNegative) {
                clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            } else if (v == btnNeutral) {
                clickListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
            }
        }
    }
}
