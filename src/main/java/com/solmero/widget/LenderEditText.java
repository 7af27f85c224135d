/*
 * Form field that wraps an EditText with a label, an error line, an optional clear button,
 * accessory views and an optional zoom popup that repeats the text above the field. The
 * constructor inflates the layout, then copies the LenderEditText styled attributes onto the inner
 * EditText. Text changes flow through textWatcher into updateZoomPopup and updateClearButton, and
 * changes in focus or in zoomText's layout also call updateZoomPopup. Error state from
 * setErrorMessage or setError reaches drawables as state_active, while background setters and
 * setEnabled are redirected to the inner container and the children. A listener given to
 * setOnFocusChangeListener is called with this view whenever the inner EditText gains or loses
 * focus.
 */
package com.solmero.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmero.font.FontCache;
import com.solmero.widget.edit.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LenderEditText extends LinearLayout {

    /**
     * Extra drawable state merged in while hasError is true, so selectors can style the error
     * through state_active.
     */
    private static final int[] ACTIVE_STATE_SET = {android.R.attr.state_active};

    /**
     * Called from setErrorMessage with the message, only when that message is non-empty.
     */
    public interface ErrorListener {
        void onError(CharSequence errorMessage);
    }

    /**
     * format takes no arguments, so an implementation reads the current text itself, for example
     * through getText; its result replaces the raw text in the zoom popup.
     */
    public interface ZoomFormatter {
        CharSequence format();
    }

    private TextView label;
    private TextView zoomText;
    private EditText editText;
    private TextView errorText;
    private ImageButton clearButton;
    private View editContainer;

    /**
     * Created lazily by the first updateZoomPopup call made while zoom is enabled; stays null
     * while zoom is off.
     */
    private PopupWindow zoomPopup;
    private ErrorListener errorListener;
    private ZoomFormatter zoomFormatter;
    private ViewGroup accessoryContainer;

    /**
     * Set by setOnFocusChangeListener and never passed to the View superclass.
     */
    private View.OnFocusChangeListener focusChangeListener;

    private boolean hasError;
    private boolean zoomEnabled;
    private boolean clearEnabled;

    public LenderEditText(Context context) {
        this(context, null);
    }

    public LenderEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.lenderEditTextStyle);
    }

    public LenderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The listener fields further down are instance initializers, which run as soon as super
        // returns, so they are already non-null when this body attaches them.
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.lender4_layout_edit_text, this);
        // Inflated without a parent because it becomes the content of zoomPopup rather than a
        // child of this layout; its height is only known after it is laid out, so its layout
        // listener re-runs updateZoomPopup to reposition the popup.
        zoomText = (TextView) inflater.inflate(R.layout.lender4_layout_edit_text_zoom, null);
        zoomText.addOnLayoutChangeListener(layoutListener);
        label = (TextView) findViewById(android.R.id.text1);
        editContainer = findViewById(R.id.editContainer);
        editText = (EditText) findViewById(android.R.id.edit);
        editText.setOnFocusChangeListener(focusListener);
        editText.addTextChangedListener(textWatcher);
        Typeface typeface = FontCache.getInstance(context).condensed;
        editText.setTypeface(typeface);
        clearButton = (ImageButton) findViewById(R.id.clear);
        clearButton.setOnClickListener(clearListener);
        errorText = (TextView) findViewById(android.R.id.text2);
        accessoryContainer = (ViewGroup) findViewById(R.id.accessories);

        // defStyle supplies theme defaults through lenderEditTextStyle when the one- or
        // two-argument constructor is used.
        TypedArray attrArray = context.obtainStyledAttributes(
                attrs, R.styleable.LenderEditText, defStyle, 0);

        // zoom and clearEnable are read before any text is set, so the textWatcher fired by
        // setText below already sees the final flags.
        zoomEnabled = attrArray.getBoolean(R.styleable.LenderEditText_zoom, false);
        setLabel(attrArray.getString(R.styleable.LenderEditText_android_label));
        clearEnabled = attrArray.getBoolean(R.styleable.LenderEditText_clearEnable, false);

        // The accessory layout is inflated against accessoryContainer for its layout params, but
        // attached through addAccessory.
        int accessoryLayout =
                attrArray.getResourceId(R.styleable.LenderEditText_accessoryLayout, 0);
        if (accessoryLayout != 0) {
            View accessoryView = inflater.inflate(
                    accessoryLayout, accessoryContainer, false);
            addAccessory(accessoryView);
        }

        // Goes through the overridden setBackground, so the drawable lands on editContainer and
        // not on this layout.
        if (attrArray.hasValue(R.styleable.LenderEditText_android_background)) {
            Drawable bg = attrArray.getDrawable(R.styleable.LenderEditText_android_background);
            setBackground(bg);
        }
        // manually set the state
        setEnabled(attrArray.getBoolean(R.styleable.LenderEditText_android_enabled, true));
        // Setting text here fires textWatcher. With zoom enabled this creates zoomPopup with
        // MATCH_PARENT width, because getWidth is still 0, then dismisses it since the field is
        // not focused.
        if (attrArray.hasValue(R.styleable.LenderEditText_android_text)) {
            editText.setText(attrArray.getText(R.styleable.LenderEditText_android_text));
        }
        if (attrArray.hasValue(R.styleable.LenderEditText_android_hint)) {
            editText.setHint(attrArray.getText(R.styleable.LenderEditText_android_hint));
        }
        if (attrArray.hasValue(R.styleable.LenderEditText_android_textColor)) {
            editText.setTextColor(attrArray.getColorStateList(R.styleable.LenderEditText_android_textColor));
        }
        if (attrArray.hasValue(R.styleable.LenderEditText_android_textSize)) {
            // The size is already in pixels, so COMPLEX_UNIT_PX avoids scaling it again; the
            // fallback of 15 is never used because hasValue was checked first.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, attrArray.getDimensionPixelSize(R.styleable.LenderEditText_android_textSize, 15));
        }
        if (attrArray.hasValue(R.styleable.LenderEditText_android_singleLine)) {
            editText.setSingleLine(attrArray.getBoolean(R.styleable.LenderEditText_android_singleLine, false));
        }
        if (attrArray.hasValue(R.styleable.LenderEditText_android_ellipsize)) {
            int ellipsize = attrArray.getInt(R.styleable.LenderEditText_android_ellipsize, -1);
            // Values 1 to 4 map to start, middle, end and marquee; 0 or any other value leaves
            // ellipsizing unchanged.
            switch (ellipsize) {
                case 1:
                    editText.setEllipsize(TextUtils.TruncateAt.START);
                    break;
                case 2:
                    editText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    break;
                case 3:
                    editText.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case 4:
                    editText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
            }
        }
        // A side without an attribute stays 0, which means no drawable on that side.
        int[] drawables = new int[4];
        if (attrArray.hasValue(R.styleable.LenderEditText_android_drawableLeft)) {
            drawables[0] = attrArray.getResourceId(R.styleable.LenderEditText_android_drawableLeft, 0);
        }
        if (attrArray.hasValue(R.styleable.LenderEditText_android_drawableTop)) {
            drawables[1] = attrArray.getResourceId(R.styleable.LenderEditText_android_drawableTop, 0);
        }
        if (attrArray.hasValue(R.styleable.LenderEditText_android_drawableRight)) {
            drawables[2] = attrArray.getResourceId(R.styleable.LenderEditText_android_drawableRight, 0);
        }
        if (attrArray.hasValue(R.styleable.LenderEditText_android_drawableBottom)) {
            drawables[3] = attrArray.getResourceId(R.styleable.LenderEditText_android_drawableBottom, 0);
        }
        editText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);

        if (attrArray.hasValue(R.styleable.LenderEditText_android_imeOptions)) {
            editText.setImeOptions(attrArray.getInt(R.styleable.LenderEditText_android_imeOptions, EditorInfo.IME_NULL));
        }
        if (attrArray.hasValue(R.styleable.LenderEditText_android_drawablePadding)) {
            editText.setCompoundDrawablePadding(attrArray.getDimensionPixelOffset(R.styleable.LenderEditText_android_drawablePadding, 0));
        }
        if (attrArray.hasValue(R.styleable.LenderEditText_android_inputType)) {
            editText.setInputType(attrArray.getInt(R.styleable.LenderEditText_android_inputType, editText.getInputType()));
        }
        if (attrArray.hasValue(R.styleable.LenderEditText_android_maxLength)) {
            // Replaces any existing input filters with this single LengthFilter.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(attrArray.getInt(R.styleable.LenderEditText_android_maxLength,-1))});
        }
        // The tag is set even when the attribute is absent, in which case getString yields null.
        editText.setTag(attrArray.getString(R.styleable.LenderEditText_android_tag));
        if (attrArray.hasValue(R.styleable.LenderEditText_android_digits)) {
            // Swaps in a key listener that accepts only the characters listed in digits.
            editText.setKeyListener(DigitsKeyListener.getInstance(attrArray.getString(R.styleable.LenderEditText_android_digits)));
        }

        // Returns the TypedArray for reuse, so it must not be read after this.
        attrArray.recycle();
    }

    public void setLabel(CharSequence text) {
        label.setText(text);
        // A null or empty label hides the label view entirely rather than leaving an empty line.
        label.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Resolves the string resource, then takes the CharSequence path.
     */
    public void setErrorMessage(int errorMessage) {
        setErrorMessage(getContext().getString(errorMessage));
    }

    /**
     * A null or empty message clears the error: the text is emptied, the line hidden, no listener
     * is called and the drawable state is refreshed. A non-empty message shows the line, notifies
     * errorListener and then refreshes the state.
     */
    public void setErrorMessage(CharSequence errorMessage) {
        boolean hasError = !TextUtils.isEmpty(errorMessage);
        this.hasError = hasError;
        this.errorText.setText(errorMessage);
        this.errorText.setVisibility(hasError ? VISIBLE : GONE);

        if (hasError && errorListener != null) {
            errorListener.onError(errorMessage);
        }
        setError(hasError);
    }

    /**
     * Changes only the drawable state; the error line keeps whatever text and visibility it had.
     */
    public void setError(boolean error) {
        hasError = error;
        refreshDrawableState();
    }

    public ErrorListener getOnErrorListener() {
        return errorListener;
    }

    /**
     * Replaces any previous listener; null stops notifications.
     */
    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setBackgroundResource(int resId) {
        // editContainer is still null while the superclass constructor runs and can call these
        // setters; such calls are dropped, and the constructor applies the background attribute
        // again afterwards.
        if (editContainer != null) {
            editContainer.setBackgroundResource(resId);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        if (editContainer != null) {
            editContainer.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (editContainer != null) {
            editContainer.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        if (editContainer != null) {
            editContainer.setBackgroundDrawable(d);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (hasError) {
            // One extra slot is reserved because mergeDrawableStates writes into the array the
            // superclass returns.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, ACTIVE_STATE_SET);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Stored only; focusListener calls it with this compound view as the source, not with the
        // inner EditText.
        focusChangeListener = l;
    }

    /**
     * Watchers added here run alongside the internal textWatcher.
     */
    public final void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // zoomText is filled first so that the popup update that follows shows the new text.
            zoomText.setText(zoomFormatter != null ? zoomFormatter.format() : s);
            updateZoomPopup();
            updateClearButton();
        }
    };

    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        @Instrumented
        public void onFocusChange(View v, boolean hasFocus) {
            VdsAgent.onFocusChange(this, v, hasFocus);
            // Losing focus dismisses the popup, and gaining it shows the popup when there is text.
            updateZoomPopup();

            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(LenderEditText.this, hasFocus);
            }
        }
    };

    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Re-runs positioning whenever zoomText's bounds change, since its height feeds the
            // popup offset.
            updateZoomPopup();
        }
    };

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // Keeps the popup as wide as this view after it was created at a different width.
        if (zoomPopup != null) {
            zoomPopup.setWidth(newWidth);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissed before detaching so that no popup stays shown for a view that has left its
        // window.
        if (zoomPopup != null) {
            zoomPopup.dismiss();
        }
        super.onDetachedFromWindow();
    }

    private void updateZoomPopup() {
        if (!zoomEnabled) {
            return;
        }

        if (zoomPopup == null) {
            // Before the first layout getWidth is 0, so the popup falls back to MATCH_PARENT;
            // onSizeChanged sets the real width later.
            int width = getWidth();
            zoomPopup = new PopupWindow(
                    zoomText,
                    width == 0 ? WindowManager.LayoutParams.MATCH_PARENT : width,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // The popup takes no touch events.
            zoomPopup.setTouchable(false);
        }

        // Shown only while there is text and the inner EditText has focus.
        if (TextUtils.isEmpty(getText()) || !editText.isFocused()) {
            zoomPopup.dismiss();
        } else {
            // showAsDropDown would put the popup's top at the EditText's bottom; an offset of
            // minus both heights lifts it so that its bottom meets the EditText's top. Example: an
            // EditText of 48 px and a zoomText of 60 px give a y offset of -108, so the popup
            // spans from 60 px above the field down to its top edge.
            if (zoomPopup.isShowing()) {
                zoomPopup.update(
                        editText,
                        0,
                        -zoomText.getHeight() - editText.getHeight(),
                        getWidth(),
                        WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                int offsetY = -zoomText.getHeight() - editText.getHeight();
                zoomPopup.showAsDropDown(
                        editText,
                        0,
                        offsetY);
                // The same show call is also passed to VdsAgent.showAsDropDown when
                // VdsAgent.isRightClass matches the PopupWindow signature.
                if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;II)V",
                        "android/widget/PopupWindow")) {
                    VdsAgent.showAsDropDown(zoomPopup, editText, 0, offsetY);
                }
            }
        }
    }

    private final OnClickListener clearListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Clearing the Editable fires textWatcher, which hides this button and dismisses the
            // zoom popup.
            editText.getText().clear();
        }
    };

    private void updateClearButton() {
        // Visible only when clearing is enabled and there is text to clear.
        clearButton.setVisibility(
                clearEnabled && !TextUtils.isEmpty(editText.getText())
                        ? VISIBLE : GONE);
    }

    public final void addAccessory(View accessory) {
        // Accessories are appended after any already added, including the one from
        // accessoryLayout.
        accessoryContainer.addView(accessory);
    }

    /**
     * Goes through textWatcher like typed input, so the zoom popup and clear button update.
     */
    public final void setText(CharSequence text) {
        editText.setText(text);
    }

    public final void setText(int text) {
        editText.setText(text);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    /**
     * This size is in scaled pixels, unlike the android:textSize attribute, which the constructor
     * applies in raw pixels.
     */
    public void setTextSize(float size) {
        editText.setTextSize(size);
    }

    /**
     * Returns the inner EditText's live Editable, so edits made through it also fire textWatcher.
     */
    public Editable getText() {
        return editText.getText();
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setCompoundDrawablePadding(int pad) {
        editText.setCompoundDrawablePadding(pad);
    }

    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        editText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public int getInputType() {
        return editText.getInputType();
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        editText.setOnEditorActionListener(l);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setZoom(boolean zoom) {
        zoomEnabled = zoom;
        // Applies at once: with focus and text present, enabling zoom shows the popup.
        updateZoomPopup();
    }

    public void setClearEnable(boolean enable) {
        clearEnabled = enable;
        // Refreshes the button at once for the current text.
        updateClearButton();
    }

    public void setZoomFormatter(ZoomFormatter formatter) {
        // Takes effect on the next text change; zoomText is not refreshed here.
        zoomFormatter = formatter;
    }

    @Override
    public Drawable getBackground() {
        // Reports editContainer's background to match the redirected setters, or null before
        // editContainer is assigned.
        return editContainer != null ? editContainer.getBackground() : null;
    }

    public int getSelectionEnd() {
        return editText.getSelectionEnd();
    }

    public void setSelection(int start) {
        editText.setSelection(start);
    }

    public void setSelection(int start, int stop) {
        editText.setSelection(start, stop);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // super sets this view's own flag; setEnabledRecursive then sets every descendant.
        setEnabledRecursive(enabled, this);
    }

    private void setEnabledRecursive(boolean enabled, View view) {
        // Skipping this view avoids re-entering the overridden setEnabled and recursing without
        // end.
        if (view != this) {
            view.setEnabled(enabled);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, size = group.getChildCount(); i < size; i++) {
                setEnabledRecursive(enabled, group.getChildAt(i));
            }
        }
    }
}
