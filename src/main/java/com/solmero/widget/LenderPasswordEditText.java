/*
 * Password field built on LenderEditText, with an image button accessory that shows or hides the
 * text. The state lives in passwordVisible. setPasswordVisibility rebuilds the input type from
 * baseInputType, restores the caret and reapplies the condensed font. The toggle icon goes through
 * PasswordToggleSkinHelper, which keeps a resource id and reloads it from the current skin in
 * applySkin. Setting a plain drawable makes the helper drop its id.
 */
package com.solmero.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.solmero.font.FontCache;
import com.solmero.widget.edit.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import skin.support.utils.Skinable;
import skin.support.widget.SkinCompatImageButton;

public class LenderPasswordEditText extends LenderEditText implements skin.support.widget.SkinCompatSupportable {
  private ImageButton toggleButton;
  private boolean passwordVisible;
  private int baseInputType;

  /**
   * Each click flips the current state; VdsAgent.onClick is notified before the toggle runs.
   */
  private View.OnClickListener visibilityToggleListener = new View.OnClickListener() {
    @Override
    @Instrumented
    public final void onClick(View v) {
      VdsAgent.onClick(this, v);
      setPasswordVisibility(!passwordVisible);
    }
  };

  private PasswordToggleSkinHelper toggleHelper;

  private Skinable skinable;

  /**
   * The order matters here: the helper is created before setPasswordVisibilityToggleIcon so the
   * icon id reaches it, and baseInputType is read before setPasswordVisibility first changes the
   * input type.
   */
  public LenderPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    skinable = new Skinable(context, attrs);
    this.toggleHelper = new PasswordToggleSkinHelper(this);
    toggleButton = new SkinCompatImageButton(context);

    toggleButton.setPadding(0, 0, 0, 0);
    toggleButton.setBackground(null);
    addAccessory(toggleButton);
    toggleButton.setOnClickListener(visibilityToggleListener);

    // Captured once. Each toggle ORs one variation flag onto this base, so the previous flag is
    // replaced rather than combined with the new one.
    baseInputType = getInputType();
    final TypedArray styledAttrs = context.obtainStyledAttributes(
        attrs, R.styleable.LenderPasswordEditText, defStyleAttr
        , R.style.Widget_Lender4_LenderPasswordEditText);
    final int resId = styledAttrs.getResourceId(R.styleable
        .LenderPasswordEditText_passwordVisibilityToggle, 0);
    setPasswordVisibilityToggleIcon(resId);
    // With no attribute the text starts visible.
    setPasswordVisibility(
        styledAttrs.getBoolean(R.styleable.LenderPasswordEditText_passwordVisibility, true));
    styledAttrs.recycle();
    // Runs last, so the helper can reload the toggle icon through the skin resources after the
    // plain setter above.
    toggleHelper.loadFromAttributes(context, attrs, defStyleAttr);
  }

  public LenderPasswordEditText(Context context) {
    this(context, null);
  }

  public LenderPasswordEditText(Context context, AttributeSet attrs) {
    // Uses the theme attribute lenderPasswordEditTextStyle as the default style.
    this(context, attrs, R.attr.lenderPasswordEditTextStyle);
  }

  /**
   * Also passes the id to the helper, so a later skin change reloads this same icon.
   */
  public void setPasswordVisibilityToggleIcon(@DrawableRes int icon) {
    toggleButton.setImageResource(icon);
    if (toggleHelper != null) {
      toggleHelper.setToggleIcon(icon);
    }
  }

  /**
   * A bare drawable has no resource id; resetting the helper to 0 stops applySkin from overwriting
   * it with a skinned icon.
   */
  public void setPasswordVisibilityToggleIcon(Drawable icon) {
    setPasswordVisibilityToggleIconInternal(icon);
    if (toggleHelper != null) {
      toggleHelper.setToggleIcon(0);
    }
  }

  /**
   * Package-private entry for PasswordToggleSkinHelper: it sets the drawable without touching the
   * helper's stored id.
   */
  void setPasswordVisibilityToggleIconInternal(Drawable icon) {
    toggleButton.setImageDrawable(icon);
  }

  public void setPasswordVisibility(boolean visible) {
    this.passwordVisible = visible;
    toggleButton.setSelected(passwordVisible);

    // Changing the input type can move the caret, so the end of the selection is saved here and
    // restored after the switch.
    int selectionEnd = getEditText().getSelectionEnd();
    if (!visible) {
      setInputType(baseInputType | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      setInputType(baseInputType | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    getEditText().setSelection(selectionEnd);
    // The condensed font from FontCache is reapplied after every input-type change, in both
    // states.
    getEditText()
        .setTypeface(FontCache.getInstance(getContext()).condensed);
  }

  @Override
  public final void applySkin() {
    if (toggleHelper != null) {
      toggleHelper.apply();
    }
  }

  @Override
  public final boolean isSkinEnabled() {
    return skinable.enabled;
  }
}
