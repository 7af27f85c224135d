/*
 * Shows a dialog-style screen that lays out the guide's three steps (certification, card binding
 * and deposit) in a milestone indicator. It reports the user's choice to the caller as RESULT_OK
 * for confirm or RESULT_CANCELED for cancel.
 */
package com.solmero.lender.ui.account.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.ui.widget.LinearMilestoneIndicator;

import unnamed.ConfirmClickListener;
import unnamed.CancelClickListener;
import unnamed.MilestoneAdapter;
import unnamed.MilestoneItem;

public class RegistGuidelineDialogActivity extends BaseFragmentActivity {

  public static void start(Activity fromActivity, int requestCode) {
    fromActivity
        .startActivityForResult(new Intent(fromActivity, RegistGuidelineDialogActivity.class),
          requestCode);
  }

  private void onConfirmClick(View view) {
    finishWithResult(Activity.RESULT_OK);
  }

  /**
   * Static entry point that only passes the click on to the private handler.
   */
  public static void forwardCancelClick(RegistGuidelineDialogActivity self, View v) {
    self.onCancelClick(v);
  }

  private void onCancelClick(View view) {
    finishWithResult(Activity.RESULT_CANCELED);
  }

  public static void forwardConfirmClick(RegistGuidelineDialogActivity self, View v) {
    self.onConfirmClick(v);
  }

  /**
   * The result is set before leaving so the caller's onActivityResult receives it.
   */
  private void finishWithResult(int resultCode) {
    setResult(resultCode);
    onBackPressed();
  }

  @Override
  protected void onSetup(Bundle savedInstanceState) {
    // Setup views
    findViewById(R.id.confirm_binding_card_confirm_button).setOnClickListener(ConfirmClickListener.create(this));
    findViewById(R.id.confirm_binding_card_cancel_button).setOnClickListener(CancelClickListener.create(this));

    // Setup milestone
    int[] descriptions = new int[]{
        R.string.milestone_dialog_certification_description,
        R.string.milestone_dialog_bind_card_description,
        R.string.milestone_dialog_deposit_description
    };
    int[] names = new int[]{
        R.string.milestone_dialog_certification_label,
        R.string.milestone_dialog_bind_card_label,
        R.string.milestone_dialog_deposit_label
    };
    // Using the shorter length keeps the loop in bounds if the arrays differ; each item gets its
    // index, label and description.
    int count = Math.min(descriptions.length, names.length);
    MilestoneItem[] items = new MilestoneItem[count];
    for (int i = 0; i < count; ++i) {
      items[i] = new MilestoneItem(i, getString(names[i]), getString(descriptions[i]));
    }
    ((LinearMilestoneIndicator) findViewById(R.id.milestone)).setAdapter(new MilestoneAdapter(items));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.regist_guideline_binding_card_dialog;
  }
}
