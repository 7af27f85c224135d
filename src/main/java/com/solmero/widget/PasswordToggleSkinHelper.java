/*
 * Keeps the password toggle icon tied to a drawable resource id so it can be reloaded when the
 * skin changes. The id comes from the passwordVisibilityToggle attribute or from setToggleIcon,
 * and each assignment runs apply(). applySkin resolves the id through the skin library and hands
 * the drawable to LenderPasswordEditText without resetting the id.
 */
package com.solmero.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;

import com.solmero.widget.edit.R;

import skin.support.widget.SkinCompatHelper;

public final class PasswordToggleSkinHelper extends SkinCompatHelper {
  /**
   * A value of 0 means there is no skinnable icon, and applySkin then leaves the current drawable
   * alone.
   */
  @DrawableRes
  private int toggleIconRes;

  private final LenderPasswordEditText passwordEditText;

  public PasswordToggleSkinHelper(LenderPasswordEditText passwordEditText) {
    this.passwordEditText = passwordEditText;
  }

  @Override
  public final void loadFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    super.loadFromAttributes(context, attrs, defStyleAttr);

    final TintTypedArray styledAttributes =
        TintTypedArray.obtainStyledAttributes(passwordEditText.getContext(), attrs, R.styleable.LenderPasswordEditText,
            defStyleAttr, 0);
    // Only an explicit attribute overrides the id; otherwise the id already passed in through
    // setToggleIcon is kept.
    if (styledAttributes.hasValue(R.styleable.LenderPasswordEditText_passwordVisibilityToggle)) {
      toggleIconRes = styledAttributes
          .getResourceId(R.styleable.LenderPasswordEditText_passwordVisibilityToggle, 0);
      setToggleIcon(toggleIconRes);
    }
    styledAttributes.recycle();
  }

  public final void setToggleIcon(@DrawableRes int res) {
    toggleIconRes = res;
    apply();
  }

  @Override
  public final void applySkin() {
    // The checked id is stored back, so a result of 0 disables skin reloads from now on.
    toggleIconRes = SkinCompatHelper.checkResourceId(toggleIconRes);
    if (toggleIconRes != 0) {
      final Drawable toggleIcon =
          skin.support.content.res.SkinCompatResources.getDrawable(passwordEditText.getContext(), toggleIconRes);
      // Uses the internal setter because the public Drawable overload would reset this helper's id
      // to 0.
      passwordEditText.setPasswordVisibilityToggleIconInternal(toggleIcon);
    }
  }
}
