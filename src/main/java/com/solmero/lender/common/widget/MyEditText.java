/*
 * Builds a horizontal LinearLayout from an EditText that takes the spare width, followed by a
 * clear icon. The layout is the field's TextWatcher: afterTextChanged shows the icon only while
 * the view is enabled and the text is non-empty. Tapping the icon empties the text, which fires
 * the watcher again and hides the icon. Most other methods forward to the inner EditText.
 */
package com.solmero.lender.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solmero.com.R;

public class MyEditText extends LinearLayout implements android.text.TextWatcher {

    private EditText editText;

    private ImageView clearButton;

    public MyEditText(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public static EditText getEditTextOf(MyEditText myEditText) {
        return myEditText.editText;
    }

    private void init(final Context context, AttributeSet attrs, int defStyle) {
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);

        // The same AttributeSet goes to the inner EditText, so XML attributes such as hint or
        // inputType apply to the text field as well as to this layout.
        editText = new EditText(context, attrs);
        // A transparent color replaces the EditText's own background drawable, so the container's
        // background shows through.
        editText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        editText.addTextChangedListener(this);
        // Width 0 with weight 1 lets the field fill whatever width the wrap-content icon leaves.
        LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        params.setMargins(0, 0, 0, 0);
        this.addView(editText, params);

        clearButton = new ImageView(context);
        // Starts hidden. Text set through XML is applied in the EditText constructor, before the
        // watcher is attached, so the icon appears only after the next text change.
        clearButton.setVisibility(View.GONE);
        clearButton.setImageResource(R.drawable.drw_icon_delete);
        clearButton.setPadding(getResources().getDimensionPixelSize(R.dimen.my_edit_text_clear_padding), 0, getResources().getDimensionPixelSize(R.dimen.my_edit_text_clear_padding), 0);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        this.addView(clearButton, params1);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing "a" into an enabled field shows the icon; deleting back to "", or any change
        // while disabled, hides it.
        if (this.isEnabled() && s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }



    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Disabling hides the icon at once, but enabling does not bring it back; it returns only on
     * the next text change.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        if (!enabled) {
            clearButton.setVisibility(GONE);
        }
    }

    public void setHint(int resid) {
        editText.setHint(resid);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * Sends click listeners to the inner EditText rather than this layout, so taps on the icon
     * never reach them.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        editText.setOnClickListener(l);
    }

    public void setOnEditorActionListener(
            TextView.OnEditorActionListener monEditorActionListener) {
        editText.setOnEditorActionListener(monEditorActionListener);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void setText(final int resid) {
        editText.setText(resid);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    /**
     * EditText.setTextSize(float) reads the value in scaled pixels (sp).
     */
    public void setTextSize(int size) {
        editText.setTextSize(size);
    }
}
