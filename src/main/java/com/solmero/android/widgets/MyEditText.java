/*
 * Builds a horizontal input row with an optional left icon and label, a weighted
 * AppCompatEditText, a clear icon, and an optional right label and icon. initViews creates the
 * children in that order, and loadAttributes fills in the XML values they use. Most text, hint,
 * IME and listener calls are passed straight to the inner field. The container registers itself as
 * the inner field's TextWatcher and focus listener. Those callbacks show or hide the clear icon,
 * strip a leading minus sign and run an optional InputCallBack, which can flag the row through a
 * custom "failed" drawable state.
 */
package com.solmero.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmero.android.util.extra.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 自定义EditText控件
 */
public class MyEditText extends LinearLayoutCompat implements TextWatcher, View.OnFocusChangeListener {
    private AppCompatTextView leftLabel;

    private AppCompatTextView rightLabel;

    private AppCompatEditText editText;

    private AppCompatImageView clearIcon;

    private AppCompatImageView leftIcon;

    private AppCompatImageView rightIcon;

    /**
     * Default text color of the inner field, captured before loadAttributes so it can serve as the
     * fallback for both label colors.
     */
    private int textColor;
    /**
     * Pixel gap between the inner field and each icon or label; stays 0 when the attribute is
     * absent or attrs is null.
     */
    private int textPadding;

    /**
     * These attribute values are read only while initViews runs, so changing them afterwards has
     * no effect; use the setLeftLabel/setRightLabel/setLeftIcon/setImgRightIcon methods instead.
     */
    private String leftLabelText;
    private String rightLabelText;

    private Drawable leftIconDrawable;
    private Drawable rightIconDrawable;

    private int leftLabelColor;
    private int rightLabelColor;

    /**
     * The same attrs go to both the container and the inner field, so XML text attributes such as
     * hint or inputType reach the inner field.
     */
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * defStyleAttr styles only the container; the inner field is built from attrs alone.
     */
    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public MyEditText(Context context) {
        super(context);
        // With null attrs no custom attributes are read: both labels and both icons start GONE,
        // and the padding is 0.
        initViews(context, null);
    }

    public void setHint(int resid) {
        editText.setHint(resid);
    }

    public void setHint(String resString) {
        editText.setHint(resString);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setSelection(int i) {
        editText.setSelection(i);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * Exposes the inner field itself, which lets callers such as PasswordEditText change things
     * this wrapper does not forward, like the transformation method.
     */
    public EditText getEditText(){
        return editText;
    }

    /**
     * With the default one-shot mode this is true only during the refreshDrawableState call inside
     * setFailed, and is reset to false right after.
     */
    private boolean failed;
    private static final int[] STATE_FAILED = {R.attr.state_failed};

    /**
     * One-shot form: the failed state lasts for a single drawable-state refresh.
     */
    public void setFailed(boolean failed) {
        setFailed(failed, true);
    }

    /**
     * Example: setFailed(true) sets the flag, refreshes so onCreateDrawableState merges
     * STATE_FAILED, then clears the flag so the next refresh drops it. Because the flag is back to
     * false, a second setFailed(true) is not skipped by the equality check. With once false, the
     * flag stays set until setFailed(false).
     */
    public void setFailed(boolean failed, boolean once) {
        if (this.failed == failed) {
            return;
        }

        this.failed = failed;
        refreshDrawableState();
        if (once) {
            this.failed = false;
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for STATE_FAILED, which mergeDrawableStates writes below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        // The three checks make the container's focused, pressed and enabled entries follow the
        // inner field. A matching entry is flipped between its positive and negative form, but an
        // entry that is absent is never added. editText is null until initViews runs, so during
        // construction each check takes its else branch.
        if (editText != null && editText.isFocused()) {
            // Inner field focused: an entry of -state_focused becomes state_focused.
            negateState(drawableState, -android.R.attr.state_focused);
        } else {
            negateState(drawableState, android.R.attr.state_focused);
        }
        if (editText != null && editText.isPressed()) {
            negateState(drawableState, -android.R.attr.state_pressed);
        } else {
            negateState(drawableState, android.R.attr.state_pressed);
        }
        // Enabled is inverted against the lines above: a disabled inner field turns state_enabled
        // into -state_enabled.
        if (editText != null && !editText.isEnabled()) {
            negateState(drawableState, android.R.attr.state_enabled);
        } else {
            negateState(drawableState, -android.R.attr.state_enabled);
        }

        if (failed) {
            mergeDrawableStates(drawableState, STATE_FAILED);
        }

        return drawableState;
    }

    /**
     * Replaces every entry equal to state with -state and leaves the rest alone. For example, with
     * state_focused present and the inner field unfocused, that entry becomes -state_focused. A
     * null array is ignored.
     */
    private static void negateState(int[] drawableState, int state) {
        if (drawableState == null) {
            return;
        }

        final int length = drawableState.length;
        for (int i = 0; i < length; ++i) {
            if (drawableState[i] == state) {
                drawableState[i] = -state;
            }
        }
    }

    private void focusEditText() {
        editText.requestFocus();
    }

    /**
     * @see View#requestFocus(int, Rect)
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Posting defers the inner field's focus request to a later pass of the message loop,
        // after the container handles its own request; the return value is the container's result.
        post(this::focusEditText);
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Order matters here. The inner field is created first so its color can be read into
     * textColor. loadAttributes then supplies textPadding and the label and icon values that the
     * child views below use.
     */
    private void initViews(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        editText = new AppCompatEditText(context, attrs);
        editText.setId(R.id.myEditText_edt);
        // The inner field is built from the same attrs as the container. Clearing its background
        // and padding leaves those to come only from the container.
        editText.setBackgroundColor(Color.TRANSPARENT);
        // The container is the inner field's watcher and focus listener, so afterTextChanged and
        // onFocusChange below run for every edit and focus change.
        editText.addTextChangedListener(this);
        editText.setPadding(0, 0, 0, 0);
        editText.setOnFocusChangeListener(this);
        textColor = editText.getTextColors().getDefaultColor();
        loadAttributes(context, attrs);
        // Width 0 with weight 1 lets the inner field take all the width left over by the
        // wrap_content icons and labels.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(0, 0, 0, 0);

        // Init clear drawable(right way).
        clearIcon = new AppCompatImageView(context);
        clearIcon.setId(R.id.myEditText_clearIcon);
        // Starts hidden; afterTextChanged and onFocusChange decide when it shows.
        clearIcon.setVisibility(GONE);
        clearIcon.setImageResource(R.drawable.drw_icon_delete);
        clearIcon.setPadding(textPadding, 0, textPadding, 0);
        // Clicking the icon clears the field.
        clearIcon.setOnClickListener(this::clearText);

        LayoutParams clearLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        leftIcon = new AppCompatImageView(context);
        leftIcon.setId(R.id.myEditText_leftIcon);
        leftIcon.setPadding(0, 0, textPadding, 0);

        rightIcon = new AppCompatImageView(context);
        rightIcon.setId(R.id.myEditText_rightIcon);
        rightIcon.setPadding(textPadding, 0, 0, 0);

        leftLabel = new AppCompatTextView(context);
        leftLabel.setId(R.id.myEditText_leftLabel);
        leftLabel.setGravity(Gravity.CENTER_VERTICAL);
        // The labels copy the inner field's size; the colors set here are replaced by the
        // attribute colors below.
        leftLabel.setTextColor(editText.getTextColors().getDefaultColor());
        leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize());
        leftLabel.setPadding(0, 0, textPadding, 0);

        rightLabel = new AppCompatTextView(context);
        rightLabel.setId(R.id.myEditText_rightLabel);
        rightLabel.setGravity(Gravity.CENTER_VERTICAL);
        rightLabel.setTextColor(editText.getTextColors().getDefaultColor());
        rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize());
        rightLabel.setPadding(textPadding, 0, 0, 0);

        addView(leftIcon, getChildLayoutParams());
        addView(leftLabel, getChildLayoutParams());
        addView(editText, params);

        addView(clearIcon, clearLayoutParams);

        addView(rightLabel, getChildLayoutParams());
        addView(rightIcon, getChildLayoutParams());

        leftLabel.setTextColor(leftLabelColor);
        rightLabel.setTextColor(rightLabelColor);

        // An empty or missing label text hides the label; setLeftLabel or setRightLabel can make
        // it visible again later.
        if (StringUtils.isEmpty(leftLabelText)) {
            leftLabel.setVisibility(View.GONE);
        } else {
            leftLabel.setText(leftLabelText);
        }

        if (StringUtils.isEmpty(rightLabelText)) {
            rightLabel.setVisibility(View.GONE);
        } else {
            rightLabel.setText(rightLabelText);
        }

        // A missing icon attribute hides the icon until setLeftIcon or setImgRightIcon is called.
        if (leftIconDrawable == null) {
            leftIcon.setVisibility(View.GONE);
        } else {
            leftIcon.setImageDrawable(leftIconDrawable);
        }

        if (rightIconDrawable == null) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setImageDrawable(rightIconDrawable);
        }


    }

    /**
     * Setting "" fires afterTextChanged, which hides the clear icon because the text is now empty.
     */
    private void clearText(View v) {
        editText.setText("");
    }

    /**
     * Returns a new instance on each call, so no two children share one params object.
     */
    private LayoutParams getChildLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;

        return params;
    }

    /**
     * Fills textPadding, the label texts, label colors and icons from the MyEditText styleable;
     * without attrs only the color fallbacks are set.
     */
    private void loadAttributes(Context ctx, AttributeSet attrs) {
        // Label colors fall back to the edit text's color.
        leftLabelColor = textColor;
        rightLabelColor = textColor;

        if (attrs == null) {
            return;
        }

        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.MyEditText);

        if (a == null) {
            return;
        }

        // Missing attributes read as 0, null or textColor.
        textPadding = a.getDimensionPixelSize(R.styleable.MyEditText_textPadding, 0);
        leftLabelText = a.getString(R.styleable.MyEditText_leftLabel);
        rightLabelText = a.getString(R.styleable.MyEditText_rightLabel);
        leftIconDrawable = a.getDrawable(R.styleable.MyEditText_leftIcon);
        rightIconDrawable = a.getDrawable(R.styleable.MyEditText_rightIcon);
        leftLabelColor = a.getColor(R.styleable.MyEditText_leftLabelColor, textColor);
        rightLabelColor = a.getColor(R.styleable.MyEditText_rightLabelColor, textColor);

        // The TypedArray is released once every value has been copied into fields.
        a.recycle();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(int resid) {
        editText.setText(resid);
    }

    /**
     * Assigns a listener to edit text.
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // Only clicks on the inner field reach this listener; the container and its icons and
        // labels do not get it.
        editText.setOnClickListener(clickListener);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setImeActionLabel(CharSequence label, int actionId) {
        editText.setImeActionLabel(label, actionId);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        editText.setOnEditorActionListener(l);
    }

    /**
     * Every watcher method adds to the inner field's watchers rather than replacing one, so a
     * second call to setOnInputListener keeps the first watcher.
     */
    public final void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        addTextWatcher(watcher);
    }

    public void setOnInputListener(TextWatcher watcher) {
        addTextWatcher(watcher);
    }

    public void setLeftLabel(CharSequence text) {
        // Forces the label visible, undoing the GONE applied when no label text came from XML.
        leftLabel.setVisibility(View.VISIBLE);
        leftLabel.setText(text);
    }

    public void setLeftLabel(int resId) {
        leftLabel.setVisibility(View.VISIBLE);
        leftLabel.setText(resId);
    }

    public void setRightLabel(CharSequence text) {
        rightLabel.setVisibility(View.VISIBLE);
        rightLabel.setText(text);
    }

    public void setRightLabel(int resId) {
        rightLabel.setVisibility(View.VISIBLE);
        rightLabel.setText(resId);
    }

    /**
     * Changes only the right label's enabled state; its text and visibility stay the same.
     */
    public void setRightLabelEbable(boolean enable) {
        rightLabel.setEnabled(enable);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(resId);
    }

    public void setImgRightIcon(int resId) {
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resId);
    }

    public void setRightLabelClickListener(OnClickListener l) {
        rightLabel.setOnClickListener(l);
    }

    /**
     * Reports the inner field's state; the container's own state is used only while editText is
     * still null during construction.
     */
    @Override
    public boolean isEnabled() {
        if (editText != null) {
            return editText.isEnabled();
        }
        return super.isEnabled();
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Disabling hides the clear icon at once, but enabling does not bring it back until the
        // next text or focus change.
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        if (!enabled) {
            clearIcon.setVisibility(GONE);
        }
    }

    public void setTextSize(int size) {
        editText.setTextSize(size);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    /* TEXT WATCHER */
    @Override
    public void afterTextChanged(Editable s) {
        // Deleting changes s, which calls this method again with the shorter text, so the return
        // stops the rest from running on the stale text. Example: "--5" becomes "-5" and then "5",
        // and only the pass on "5" updates the icon and the callback.
        if (!negativeAllowed && s.length() > 0 && s.charAt(0) == '-') {
            // removing the sign comes back here with the text left
            s.delete(0, 1);
            return;
        }
        // The clear icon shows only while the widget is clearable, enabled, focused and non-empty.
        if (clearable && isEnabled() && editText.hasFocus() && s.length() > 0) {
            clearIcon.setVisibility(VISIBLE);
        } else {
            clearIcon.setVisibility(GONE);
        }
        // The callback receives null for empty text, and a false result flags the field only when
        // there is text. setFailed(true) uses one-shot mode, so the failed state lasts one
        // drawable refresh.
        if (inputCallBack != null && !inputCallBack.callBack(s.length() == 0 ? null : s) && s.length() > 0) {
            setFailed(true);
        }
    }

    /** Checks the input after each change (null when it is empty); false shows the field as failed. */
    public interface InputCallBack {
        boolean callBack(Editable editable);
    }

    private InputCallBack inputCallBack;
    /**
     * Both flags default to true.
     */
    private boolean clearable = true;
    private boolean negativeAllowed = true;

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    /** Whether the clear icon shows while the field has text. */
    public void setClearable(boolean clearable) {
        this.clearable = clearable;
        // Disabling hides the icon at once; enabling takes effect only on the next text or focus
        // change.
        if (!clearable) {
            clearIcon.setVisibility(GONE);
        }
    }

    /** Whether a leading minus sign may be typed. */
    public void setNegativeAllowed(boolean negativeAllowed) {
        // Checked only in afterTextChanged, so text that already starts with '-' is stripped on
        // its next edit.
        this.negativeAllowed = negativeAllowed;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing
    }

    /**
     * This defines a decimal number format matcher.
     * 
     */
    final class DecimalFormatWatcher implements TextWatcher {
        private final DecimalFormat formatter;
        private final int maxDecimalPlaces;

        DecimalFormatWatcher(int maxDecimalPlaces) {
            this.maxDecimalPlaces = maxDecimalPlaces;
            // Builds the pattern from the integer part plus one '0' per allowed decimal place; for
            // example, 2 gives "###########0.00".
            String format = "###########0.";
            for (int i = 0; i < maxDecimalPlaces; i++) {
                format += "0";
            }
            // US symbols keep the decimal separator as '.', matching the split below and what
            // Double.valueOf parses, whatever the device locale.
            formatter = new DecimalFormat(format, new DecimalFormatSymbols(Locale.US));
        }

        @Override
        public final void afterTextChanged(Editable s) {
            try {
                String text = s.toString();
                if (StringUtils.isEmpty(text)) {
                    return;
                }
                String[] splits = text.split("\\.");
                // Example with maxDecimalPlaces 2 and text "3.14159": the fraction "14159" is 3
                // digits too long, so the last 3 characters are cut, giving "3.14". That parses to
                // 3.14 and formats as "3.14". The new text fires this watcher again but has no
                // excess digits, so it stops there.
                if (splits.length > 1 && splits[1] != null && splits[1].length() > maxDecimalPlaces) {
                    int selectionEnd = editText.getSelectionEnd();
                    int textLength = editText.length();
                    double d = Double.valueOf(text.substring(0, text.length() - (splits[1].length() - maxDecimalPlaces)));
                    editText.setText(formatter.format(d));
                    // The cursor moves back by the number of removed characters: with the cursor
                    // at the end, 7 - (7 - 4) = 4.
                    editText.setSelection(selectionEnd - (textLength - editText.length()));
                }
            } catch (Exception e) {
                // Do nothing
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing
        }
    }

    /**
     * Holds the current decimal watcher so setDecimalPlaces can remove it first, keeping at most
     * one registered.
     */
    private DecimalFormatWatcher decimalWatcher;

    /**
     * Set how many decimal places that this MyEditText could hold. Pass 2 if you want your MyEditText to be .99<br>
     * Pass 10 if you want your MyEditText to be .9999999999 or so on... This will remove any old decimal format
     * {@link android.text.TextWatcher} first.
     * 
     * @param decimalPlaces
     *            the desired decimalPlaces in MyEditText.
     */
    public void setDecimalPlaces(int decimalPlaces) {
        if (decimalWatcher != null) {
            editText.removeTextChangedListener(decimalWatcher);
        }
        // Only later edits are trimmed; text already in the field is not reformatted until it
        // changes.
        decimalWatcher = new DecimalFormatWatcher(decimalPlaces);
        editText.addTextChangedListener(decimalWatcher);
    }

    @Override
    @Instrumented
    public void onFocusChange(View v, boolean hasFocus) {
        // Reports the focus change to the instrumentation agent before the widget's own handling.
        VdsAgent.onFocusChange(this, v, hasFocus);
        // Same visibility rule as afterTextChanged, but it uses the new focus value passed in.
        if (clearable && isEnabled() && hasFocus && getText().length() > 0) {
            clearIcon.setVisibility(VISIBLE);
        } else {
            clearIcon.setVisibility(GONE);
        }
    }
}
