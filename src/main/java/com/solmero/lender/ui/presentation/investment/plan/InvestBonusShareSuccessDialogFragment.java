/*
 * Shows a bottom-anchored, full-width action-sheet dialog for a bonus-share success message that
 * can only be closed with its OK or close button. onCreateDialog builds the window and binds the
 * @Res fields against its decor view; onActivityCreated then attaches click listeners, so it
 * relies on that binding having already run. Both buttons simply dismiss.
 */
package com.solmero.lender.ui.presentation.investment.plan;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;

import solmero.com.R;

public class InvestBonusShareSuccessDialogFragment extends DialogFragment implements View.OnClickListener {

  @Res(R.id.ok)
  private Button mOK;

  @Res(R.id.close)
  private View mClose;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getContext(), R.style.Theme_Lender4_Dialog_ActionSheet);
    dialog.setContentView(R.layout.dialog_invest_bonus_share_success);
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
    attributes.horizontalMargin = 0;
    dialog.getWindow().getAttributes().verticalMargin = 0;
    // Back press and outside taps are disabled, leaving the two buttons as the only way out.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    ViewBinder.bind(this, dialog.getWindow().getDecorView());
    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mOK.setOnClickListener(this);
    mClose.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    dismiss();
  }
}
