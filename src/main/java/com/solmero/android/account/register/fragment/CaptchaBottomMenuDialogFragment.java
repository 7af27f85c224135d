/*
 * Bottom sheet offering an SMS captcha, a voice captcha or cancel. Each button dismisses the sheet
 * first. The two captcha buttons then call the matching method on the public listener, which the
 * caller sets after newInstance and which may be null.
 */
package com.solmero.android.account.register.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.account.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CaptchaBottomMenuDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public static CaptchaBottomMenuDialogFragment newInstance() {
        return new CaptchaBottomMenuDialogFragment();
    }

    /**
     * A plain field, not kept in the arguments, so a sheet recreated by the system has no
     * listener.
     */
    public CaptchaMenuListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DR_BottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.draccount_dialog_captcha_bottom_menu, container, false);
        view.findViewById(R.id.btnSmsCaptcha).setOnClickListener(this);
        view.findViewById(R.id.btnVoiceCaptcha).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btnSmsCaptcha) {
            // dismissAllowingStateLoss lets the sheet close even after the host has saved its
            // state.
            dismissAllowingStateLoss();
            if (listener != null) listener.onSmsCaptchaSelected();
        } else if (v.getId() == R.id.btnVoiceCaptcha) {
            dismissAllowingStateLoss();
            if (listener != null) listener.onVoiceCaptchaSelected();
        } else {
            // Any other view, in this layout the cancel button, only dismisses.
            dismissAllowingStateLoss();
        }
    }

    public interface CaptchaMenuListener {
        void onSmsCaptchaSelected();

        void onVoiceCaptchaSelected();
    }
}
