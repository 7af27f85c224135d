package com.solmero.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.solmero.android.widgets.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 加载提示框
 *
 */
public final class LoadingDialog extends Dialog implements View.OnClickListener {

  private ImageButton cancelButton;

  public LoadingDialog (Context context) {
    super(context, R.style.DR_Loading);
    setContentView(R.layout.drdialog_layout_loading);
    cancelButton = (ImageButton) findViewById(R.id.imgCancel);
    cancelButton.setOnClickListener(this);
  }

  @Override
  public void setCancelable(boolean flag) {
    if (flag) {
      cancelButton.setVisibility(View.VISIBLE);
    } else {
      cancelButton.setVisibility(View.GONE);
    }
    super.setCancelable(flag);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // cancel() rather than dismiss(), so OnCancelListener runs and the controller resets its
    // count.
    if (v == cancelButton) {
      cancel();
    }

  }
}
