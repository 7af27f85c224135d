package com.solmero.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;

import com.solmero.widget.edit.R;

import skin.support.b.f;

/**
 * Keeps the toggle icon's resource id so a skin change can resolve the drawable again.
 */
public final class PasswordToggleSkinHelper extends f {
  @DrawableRes
  private int toggleIconRes;

  private final LenderPasswordEditText passwordEditText;

  public PasswordToggleSkinHelper(LenderPasswordEditText passwordEditText) {
    this.passwordEditText = passwordEditText;
  }

  @Override
  public final void a(Context context, AttributeSet attrs, int defStyleAttr) {
    super.a(context, attrs, defStyleAttr);

    final TintTypedArray styledAttributes =
        TintTypedArray.obtainStyledAttributes(passwordEditText.getContext(), attrs, R.styleable.LenderPasswordEditText,
            defStyleAttr, 0);
    // Only an explicit attribute replaces the id already set by the edit text's constructor.
    if (styledAttributes.hasValue(R.styleable.LenderPasswordEditText_passwordVisibilityToggle)) {
      toggleIconRes = styledAttributes
          .getResourceId(R.styleable.LenderPasswordEditText_passwordVisibilityToggle, 0);
      setToggleIcon(toggleIconRes);
    }
    styledAttributes.recycle();
  }

  public final void setToggleIcon(@DrawableRes int res) {
    toggleIconRes = res;
    c();
  }

  @Override
  public final void a() {
    // If the looked-up id is 0, nothing is applied and the current icon stays. This covers a
    // drawable set directly, with no resource id.
    toggleIconRes = f.f(toggleIconRes);
    if (toggleIconRes != 0) {
      final Drawable toggleIcon =
          skin.support.content.res.SkinCompatResources.getDrawable(passwordEditText.getContext(), toggleIconRes);
      passwordEditText.setPasswordVisibilityToggleIconInternal(toggleIcon);
    }
  }
}
