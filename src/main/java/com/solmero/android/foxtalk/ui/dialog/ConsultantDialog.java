/*
 * Shows a customer-service dialog with cancel and call buttons that cannot be dismissed any other
 * way. Cancel just dismisses it. Call opens the phone dialer prefilled with the number from string
 * resources and then dismisses. BaseDialog inflates the layout and calls setupViews once the view
 * exists.
 */
package com.solmero.android.foxtalk.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.solmero.android.foxtalk.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 咨询专员
 */

public class ConsultantDialog extends BaseDialog {

    @Override
    protected final int getLayoutId() {
        return R.layout.foxtalk_dialog_consultant;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog, so only its two buttons can.
        setCancelable(false);
    }

    @Override
    public final void setupViews() {
        // Removes the dialog window's title bar so only the inflated layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ConsultantDialog.this.dismiss();
            }
        });
        rootView.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // 拨打电话
                String number = getString(R.string.foxtalk_customer_service_phone_number);
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in. The user still
                    // places the call, so no call permission is involved.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + number));
                    startActivity(callIntent);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(getContext(), R.string.foxtalk_no_phone_app_found, Toast.LENGTH_SHORT);
                    toast.show();
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast(toast);
                    }
                }
                // Dismisses whether or not the dialer opened.
                ConsultantDialog.this.dismiss();
            }
        });
    }
}
