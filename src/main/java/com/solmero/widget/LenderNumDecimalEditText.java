/*
 * Numeric variant of LenderEditText: each constructor waits for the parent to build the inner edit
 * text, then creates a DecimalLimitWatcher and calls updateZoomPopup. That method attaches the
 * watcher to the inner field and switches its keyboard to decimal numbers.
 */
package com.solmero.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.solmero.textfilter.DecimalInputWatchers.DecimalLimitWatcher;

public class LenderNumDecimalEditText extends LenderEditText {
  /**
   * Assigned only after super returns, so it is still null while the LenderEditText constructor
   * runs.
   */
  private TextWatcher textWatcher2;

  public LenderNumDecimalEditText(final Context context) {
    super(context);
    textWatcher2 = new DecimalLimitWatcher();
    updateZoomPopup();
  }

  public LenderNumDecimalEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    textWatcher2 = new DecimalLimitWatcher();
    updateZoomPopup();
  }

  public LenderNumDecimalEditText(final Context context, final AttributeSet attrs,
      final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    textWatcher2 = new DecimalLimitWatcher();
    updateZoomPopup();
  }

  /**
   * Called last in every constructor, once textWatcher2 exists and getEditText() returns the field
   * built by LenderEditText.
   */
  private void updateZoomPopup() {
    this.getEditText().addTextChangedListener(textWatcher2);
    this.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
  }
}
