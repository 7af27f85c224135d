/*
 * Builds a dialog whose body is a caller-supplied view, placed inside a fixed layout with three
 * buttons. The constructor swaps the layout's placeholder for that view, then binds the button
 * fields and collects them into an array indexed by the DialogInterface button constants. Button
 * taps and the back key go to the single listener set by setClickListener, and back is reported as
 * the negative button.
 */
package com.solmero.android.drprotection.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.drprotection.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class CustomContentDialog extends Dialog implements View.OnClickListener {

    @Res
    private Button btnPositive, btnNegative, btnNeutral;
    protected DialogInterface.OnClickListener clickListener;
    private Button[] buttons;

    public CustomContentDialog(Context context, ViewGroup customView) {
        super(context, R.style.DR_AlertDialog);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.drprotection_dialog_simple);

        // The context must be an Activity because its window manager supplies the screen size; any
        // other Context fails this cast.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        LinearLayout layoutCustom = (LinearLayout) findViewById(R.id.layoutCustom);
        ViewGroup parent = (ViewGroup) layoutCustom.getParent();
        int index = parent.indexOfChild(layoutCustom);
        parent.removeViewAt(index);
        // The custom view takes the placeholder's index, so it keeps the same position among its
        // siblings; its width is 80% of the screen, e.g. 1080 px gives 864.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (0.8 * size.x), WindowManager.LayoutParams.WRAP_CONTENT);
        parent.addView(customView, index, layoutParams);

        // The button fields are used only after this binding call, so it must stay ahead of the
        // listener setup.
        ViewBinder.bind(this, findViewById(R.id.layoutRoot));
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        btnNeutral.setOnClickListener(this);
        buttons = new Button[]{btnPositive, btnNegative, btnNeutral};
    }

    public final CustomContentDialog setClickListener(DialogInterface.OnClickListener listener) {
        clickListener = listener;
        return this;
    }


    public final CustomContentDialog setButtonText(int which, int strId) {
        getButton(which).setVisibility(View.VISIBLE);
        getButton(which).setText(strId);
        return this;
    }

    private Button getButton(int buttonId) {
        // Maps DialogInterface constants to array slots: BUTTON_POSITIVE (-1) gives 0,
        // BUTTON_NEGATIVE (-2) gives 1, BUTTON_NEUTRAL (-3) gives 2; any other value throws
        // ArrayIndexOutOfBoundsException.
        return buttons[-buttonId - 1];
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no listener set, a tap does nothing, and nothing here dismisses the dialog.
        if (clickListener == null) {
            return;
        }
        if (v.getId() == R.id.btnNegative) {
            clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
        if (v.getId() == R.id.btnPositive) {
            clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
        if (v.getId() == R.id.btnNeutral) {
            clickListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
        }
    }

    @Override
    public final void onBackPressed() {
        // The base back handling runs first, then the listener receives a negative-button event,
        // so callers can treat back like cancel.
        super.onBackPressed();
        if (clickListener != null) {
            clickListener.onClick(CustomContentDialog.this, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
