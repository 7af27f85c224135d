package com.solmero.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.AutomaticViewHolder;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Dialog built from DialogBuilder.Params. Button slots 0, 1 and 2 hold the positive, negative and
 * neutral buttons.
 */
public final class CommonDialog extends Dialog implements CommonDialogApi {

  private boolean canceledOnTouchOutside;

  @Res private ImageView imgIcon;
  @Res private TextView txtTitle;
  @Res private TextView txtContent;
  @Res private TextView txtError;
  @Res private TextView txtDescription;
  @Res private ViewGroup customContainer;
  @Res private MyEditText edt;
  @Res private View btnClose;
  @Res private ViewStub buttonBarStub;

  private final ButtonBar buttonBar;

  protected CommonDialog(Context context, DialogBuilder.Params params) {
    super(context, R.style.DR_CommonDialog);
    setContentView(R.layout.drdialog_common_dialog);
    // Fills the @Res fields; it must run before any of them is used, including in ButtonBar's
    // constructor.
    ViewBinder.bind(this, findViewById(R.id.layoutRoot));

    // Clicks that reach the root view dismiss only when cancel on touch outside is set.
    findViewById(R.id.layoutRoot).setOnClickListener(v -> {
      if (canceledOnTouchOutside) {
        dismiss();
      }
    });

    // buttons
    if (params.buttons[2] != null) {   // if has 3 buttons
      buttonBarStub.setLayoutResource(R.layout.drdialog_button_bar_v);
    } else {
      buttonBarStub.setLayoutResource(R.layout.drdialog_button_bar_h);
    }
    buttonBar = new ButtonBar(buttonBarStub.inflate());

    btnClose.setVisibility(params.closeVisible ? View.VISIBLE : View.GONE); // set close button visibility

    if (params.iconRes != 0) {
      imgIcon.setVisibility(View.VISIBLE);
      imgIcon.setImageResource(params.iconRes);
    } else {
      imgIcon.setVisibility(View.GONE);
    }

    // set texts
    setTextOrHide(txtTitle, params.title);
    setTextOrHide(txtContent, params.message);
    setTextOrHide(txtDescription, params.description);
    // Relies on params.buttons and buttonBar.buttons sharing the positive, negative, neutral
    // order.
    for (int i = 0; i < 3; i++) {
      setTextOrHide(buttonBar.buttons[i], params.buttons[i]);
    }
    txtError.setVisibility(View.GONE);
    // The edit field shows only when a hint is given.
    if (params.hint == null) {
      edt.setVisibility(View.GONE);
    } else {
      edt.setHint(params.hint);
    }

    // others
    if (params.clickListener != null) {
      buttonBar.listener = params.clickListener;
    }
    setCancelable(params.cancelable);
    setCanceledOnTouchOutside(params.canceledOnTouchOutside);

    // custom view
    if (params.customView != null) {
      customContainer.addView(params.customView);
    }
  }

  /**
   * Shows a one-button dialog; the button only dismisses. A plain String is parsed as HTML, while
   * other CharSequences such as Spanned are used as given.
   */
  public static void showConfirm(final Context context, CharSequence message) {
    final CharSequence ok = context.getString(R.string.drDialog_confirm);
    final DialogInterface.OnClickListener listener = (di, i) -> dismissDialog(di, i);
    DialogBuilder builder = new DialogBuilder(context);
    if (message instanceof String) {
      // API 24 added the flags variant; older versions have only the one-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        message = Html.fromHtml(message.toString(), Html.FROM_HTML_MODE_LEGACY);
      } else {
        message = Html.fromHtml(message.toString());
      }
    }
    builder.setMessage(message);
    builder.setButton(DialogInterface.BUTTON_POSITIVE, ok);
    if (listener != null) {
      builder.setClickListener(listener);
    }
    builder.create().show();
  }

  private static void dismissDialog(DialogInterface di, int which) {
    di.dismiss();
  }

  @Override
  public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    this.canceledOnTouchOutside = canceledOnTouchOutside;
    super.setCanceledOnTouchOutside(canceledOnTouchOutside);
  }

  private static void setTextOrHide(TextView tv, CharSequence text) {
    if (text != null) {
      tv.setVisibility(View.VISIBLE);
      tv.setText(text);
    } else {
      tv.setVisibility(View.GONE);
    }
  }

  @Override
  public void setTitle(int titleId) {
    txtTitle.setText(titleId);
    txtTitle.setVisibility(View.VISIBLE);
  }

  @Override
  public void setTitle(CharSequence title) {
    txtTitle.setText(title);
    txtTitle.setVisibility(View.VISIBLE);
  }

  @Override
  public Button getButton(int which) {
    // Maps BUTTON_POSITIVE -1, NEGATIVE -2 and NEUTRAL -3 to slots 0, 1 and 2. Any other value
    // throws ArrayIndexOutOfBoundsException.
    return buttonBar.buttons[-1 - which];
  }

  @Override
  public Dialog asDialog() {
    return this;
  }

  final class ButtonBar extends AutomaticViewHolder
      implements DialogInterface.OnClickListener, View.OnClickListener {
    @Res private Button btnPositive;
    @Res private Button btnNegative;
    @Res private Button btnNeutral;

    private final Button[] buttons;
    private DialogInterface.OnClickListener listener;

    public ButtonBar(View root) {
      super(root);
      // The default listener dismisses on any button.
      listener = this; // set default listener
      btnClose.setOnClickListener(this);
      btnPositive.setVisibility(View.GONE);
      btnNegative.setVisibility(View.GONE);
      btnNeutral.setVisibility(View.GONE);
      btnPositive.setOnClickListener(this);
      btnNegative.setOnClickListener(this);
      btnNeutral.setOnClickListener(this);
      buttons = new Button[] { btnPositive, btnNegative, btnNeutral };
    }

    @Override
    @Instrumented
    public void onClick(View button) {
      VdsAgent.onClick(this, button);
      // The close button always dismisses and never reaches the listener.
      if (button == btnClose) {
        dismiss();
        return;
      }

      DialogInterface.OnClickListener l = this.listener;
      if (l != null) {
        if (button == btnPositive) {
          l.onClick(CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
        } else if (button == btnNegative) {
          l.onClick(CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
        } else if (button == btnNeutral) {
          l.onClick(CommonDialog.this, DialogInterface.BUTTON_NEUTRAL);
        }
      }
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
      VdsAgent.onClick(this, dialog, which);
      dismiss();    // dismiss self
    }
  }
}
