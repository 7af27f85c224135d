/*
 * Builds its own vertical LinearLayout in the constructor instead of using a layout resource.
 * Callers fill it through setTitle, setCustomView and setPositiveButton. The title and button stay
 * hidden until they are set. The custom view and button setters return the dialog so calls can be
 * chained.
 */
package com.solmero.lender.widget.v3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain dialog: a title, a custom content view and one positive button, stacked vertically.
 */
public class BaseDialog extends Dialog {

    private final TextView titleView;
    private final FrameLayout contentView;
    private final Button positiveButton;

    public BaseDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        // Hidden until a setTitle call, so an untitled dialog leaves no empty line.
        titleView.setVisibility(View.GONE);
        contentView = new FrameLayout(context);
        positiveButton = new Button(context);
        positiveButton.setVisibility(View.GONE);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(positiveButton);
        // Full width and only as tall as its three children need.
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(int titleId) {
        // The resource form delegates to the text form, so both reveal the title view.
        setTitle(getContext().getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public BaseDialog setCustomView(View view) {
        // Replaces any earlier content, so the frame holds one custom view at a time.
        contentView.removeAllViews();
        contentView.addView(view);
        return this;
    }

    public BaseDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        positiveButton.setText(text);
        // Clicks go only to the given listener; nothing here dismisses the dialog.
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
        return this;
    }
}
