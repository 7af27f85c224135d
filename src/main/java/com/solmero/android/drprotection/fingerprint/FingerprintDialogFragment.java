/*
 * Shows the fingerprint prompt as a non-cancelable dialog and runs the scan only while the dialog
 * is resumed. A host fills in title, content, negativeListener and the FingerprintCallback before
 * showing it. onCreate builds a DeviceSecurityChecker and hands it the callback, onResume starts
 * authentication and onPause cancels it. From the user's side, the only way out is the negative
 * button, which dismisses the dialog and then tells the host.
 */
package com.solmero.android.drprotection.fingerprint;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.drprotection.R;
import com.solmero.android.drprotection.lock.DeviceSecurityChecker;
import com.solmero.android.drprotection.lock.FingerprintCallback;

public class FingerprintDialogFragment extends DialogFragment implements View.OnClickListener {

    @Res
    protected ImageView imgIcon;

    @Res
    protected TextView txtTitle;

    @Res
    protected TextView txtContent;

    @Res
    protected Button btnNegative;

    /**
     * Package-private so hosts can assign it directly; it is called after the dialog has already
     * dismissed itself.
     */
    DialogInterface.OnClickListener negativeListener;

    private DialogInterface.OnDismissListener dismissListener;

    private FingerprintCallback callback;

    private DeviceSecurityChecker checker;

    /**
     * Read once in onCreateView, so title and content must be set before the view is created;
     * later changes are not shown.
     */
    String title;

    String content;

    public static FingerprintDialogFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("fingerprint_dialog_type", type);
        FingerprintDialogFragment fragment = new FingerprintDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives host recreation and keeps its title, content and listeners. Hosts
        // that find it again by tag either rebind their listeners or dismiss it.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DR_AlertDialog);
        setCancelable(false);

        checker = new DeviceSecurityChecker(getContext());
        // setCallback may run before or after onCreate; this line covers the before case and
        // setCallback covers the after case.
        checker.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drprotection_dialog_fingerprint, container, false);

        ViewBinder.bind(this, view.findViewById(R.id.layoutRoot));

        getArguments().getInt("fingerprint_dialog_type", 2);
        txtTitle.setText(title);
        txtContent.setText(content);
        btnNegative.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Width is 80% of the screen, rounded: on a 1080-pixel-wide display the dialog is 864
            // pixels wide, and the height wraps the content.
            int width = (int) Math.round(getResources().getDisplayMetrics().widthPixels * 0.8);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with cancel in onPause, so the sensor is only listened to while the dialog is in
        // front, and the scan restarts on each resume.
        checker.verifier.authenticate(checker.callback);
    }

    @Override
    public void onPause() {
        super.onPause();
        checker.verifier.cancel();
    }

    @Override
    public void onClick(View v) {
        if (btnNegative == v) {
            // Dismisses with state loss allowed, so the click still works after the host has saved
            // its state.
            dismissAllowingStateLoss();
            if (negativeListener != null) {
                negativeListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    /**
     * Returns this so a host can assign the configured fragment in the same expression.
     */
    public final FingerprintDialogFragment setCallback(FingerprintCallback callback) {
        this.callback = callback;
        if (checker != null)
            checker.callback = this.callback;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);
    }
}
