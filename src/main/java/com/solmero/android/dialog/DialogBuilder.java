package com.solmero.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class DialogBuilder {

  public final Context context;
  public final Params params;

  /**
   * When set, create() returns the provider's dialog and ignores these params.
   */
  private static DialogProvider provider;

  public DialogBuilder(Context context) {
    this.context = context;
    this.params = new Params();
  }

  public DialogBuilder setTitle(int title) {
    params.title = context.getString(title);
    return this;
  }

  public DialogBuilder setMessage(CharSequence message) {
    params.message = message;
    return this;
  }

  public DialogBuilder setCancelable(boolean cancelable) {
    params.cancelable = cancelable;
    return this;
  }

  public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    params.canceledOnTouchOutside = canceledOnTouchOutside;
    return this;
  }

  public DialogBuilder setClickListener(DialogInterface.OnClickListener clickListener) {
    params.clickListener = clickListener;
    return this;
  }

  public DialogBuilder setButton(int whichButton, CharSequence text) {
    params.setButton(whichButton, text);
    return this;
  }

  public DialogBuilder setButton(int whichButton, int text) {
    params.setButton(whichButton, context.getString(text));
    return this;
  }

  public DialogBuilder setCustomView(View contentView) {
    params.customView = contentView;
    return this;
  }

  public CommonDialogApi create() {
    DialogProvider provider = DialogBuilder.provider;
    if (provider != null) {
      return provider.create();
    }
    return new CommonDialog(context, params);
  }

  public static final class Params {
    public CharSequence title;
    public CharSequence message;
    boolean cancelable = true;
    /**
     * Copies cancelable's initial value, so this starts as true. It does not follow later
     * setCancelable calls.
     */
    boolean canceledOnTouchOutside = cancelable;
    View customView;
    int iconRes;
    CharSequence description;
    boolean closeVisible;
    final CharSequence[] buttons = new CharSequence[3];
    DialogInterface.OnClickListener clickListener;
    String hint; // EditText hint. if not null, EditText will visible

    /**
     * which must be BUTTON_POSITIVE, NEGATIVE or NEUTRAL (-1, -2, -3), giving slots 0, 1, 2. Other
     * values throw.
     */
    final void setButton(int which, CharSequence text) {
      buttons[-1 - which] = text;
    }
  }
}
