package com.solmero.android.dialog;

import android.app.Dialog;
import android.widget.Button;

public interface CommonDialogApi {

  void show();

  void dismiss();

  /**
   * Gets one of the buttons used in the dialog.
   */
  Button getButton(int whichButton);

  /**
   * Gives the underlying Dialog for calls this interface does not cover.
   */
  Dialog asDialog();

}
