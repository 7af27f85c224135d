/*
 * Reimplements DialogFragment's dialog handling on top of MVPFragment, mirroring its fields and
 * saved-state keys. onCreate decides whether content goes into a dialog and restores settings.
 * onGetLayoutInflater creates the dialog, onActivityCreated moves the view into it and registers
 * listeners, onStart shows it, onStop hides it and onDestroyView dismisses it. User dismissals go
 * through onDismiss into dismissInternal, which removes the fragment. The dismissed and
 * dismissRequested flags keep this removal from running twice and are reset by show.
 */
package com.solmero.lender.ui.presentation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentAccessor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solmero.presentation.mvp.MVPFragment;
import com.growingio.android.sdk.agent.VdsAgent;

public abstract class MvpDialogFragment extends MVPFragment
        implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    /**
     * This is the sub class version of {@link DialogFragment#mDialog}.
     */
    Dialog dialog;

    boolean dismissInProgress;

    public boolean dismissed;
    public boolean dismissRequested;


    /**
     * This is the sub class version of {@link DialogFragment#mDialogStyle}.
     */
    int dialogStyle = DialogFragment.STYLE_NORMAL;
    /**
     * This is the sub class version of {@link DialogFragment#mTheme}.
     */
    protected int dialogTheme = 0;

    /**
     * This is the sub class version of {@link DialogFragment#mCancelable}.
     */
    boolean cancelable = true;


    /**
     * This is the sub class version of {@link DialogFragment#mShowsDialog}.
     */
    boolean showsDialog = true;

    /**
     * This is the sub class version of {@link DialogFragment#mBackStackId}.
     */
    int backStackId = -1;

    /**
     * Runs once per showing, since later calls return on dismissed. A stored back-stack id pops
     * that entry inclusively and resets it to -1; otherwise the fragment is removed in a new
     * transaction, with state loss allowed only on request.
     */
    protected final void dismissInternal(boolean allowStateLoss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        dismissRequested = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Set before removal so that onDismiss, reached through the dialog's listener, does not
        // start a second removal.
        dismissInProgress = true;
        if (backStackId >= 0) {
            getFragmentManager().popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            backStackId = -1;
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            if (allowStateLoss) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
        }
    }

    /**
     * This is the sub class version of {@link DialogFragment#show(FragmentManager, String)}.
     */
    public void show(FragmentManager manager, String tag) {
        // Resetting both flags lets a previously dismissed instance be shown again; plain commit
        // throws IllegalStateException if the manager has already saved its state.
        dismissed = false;
        dismissRequested = false;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Re-attaching makes the fragment count as showing again, unless a dismiss was requested.
        if (!dismissRequested) {
            dismissed = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (!dismissRequested && !dismissed) {
            dismissed = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A container id of 0 means the fragment was added without a container view, as show does,
        // so its content goes into a dialog; a restored value overrides this.
        showsDialog = (FragmentAccessor.Fragment_containerId(this) == 0);
        if (savedInstanceState != null) {
            // These keys and defaults match what onSaveInstanceState writes, which stores only
            // non-default values.
            dialogStyle = savedInstanceState.getInt("android:style", DialogFragment.STYLE_NORMAL);
            dialogTheme = savedInstanceState.getInt("android:theme", 0);
            cancelable = savedInstanceState.getBoolean("android:cancelable", true);
            showsDialog = savedInstanceState.getBoolean("android:showsDialog", showsDialog);
            backStackId = savedInstanceState.getInt("android:backStackId", -1);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (!showsDialog) {
            // In embedded mode there is no dialog, and the normal fragment inflater is used.
            return super.onGetLayoutInflater(savedInstanceState);
        }

        // The dialog is built before onCreateView, so the returned inflater uses the dialog's
        // themed context for the fragment's views. If createDialog returns null, the host's
        // context inflater is used instead.
        dialog = createDialog();

        if (dialog != null) {
            setupDialog(dialog, dialogStyle);
            return (LayoutInflater) dialog.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        LayoutInflater layoutInflater = (LayoutInflater) FragmentAccessor
                .FragmentHostCallback_getContext(FragmentAccessor.Fragment_host(this))
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater;
    }

    /**
     * This is the sub class version of {@link DialogFragment#setupDialog(Dialog, int)}.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setupDialog(Dialog dialog, int style) {
        // STYLE_NO_INPUT makes the window neither touchable nor focusable and then falls through
        // to drop the title, like STYLE_NO_FRAME and STYLE_NO_TITLE; STYLE_NORMAL changes nothing.
        // It runs before any content is set, as requestWindowFeature requires.
        switch (style) {
            case DialogFragment.STYLE_NO_INPUT:
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // fall through...
            case DialogFragment.STYLE_NO_FRAME:
            case DialogFragment.STYLE_NO_TITLE:
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * This is the sub class version of {@link DialogFragment#onCreateDialog(Bundle)}.
     */
    public Dialog createDialog() {
        // With dialogTheme 0, Dialog falls back to the context's default dialog theme.
        return new Dialog(getActivity(), dialogTheme);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Covers dismissals the class did not start itself, such as back or an outside touch; the
        // fragment is then removed with state loss allowed.
        if (!dismissInProgress) {
            dismissInternal(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (showsDialog) {
            View view = getView();
            if (view != null) {
                // A view that already has a parent was placed in a container, so it cannot also be
                // the dialog's content.
                if (view.getParent() != null) {
                    throw new IllegalStateException(
                            "DialogFragment can not be attached to a container view");
                }
                dialog.setContentView(view);
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                dialog.setOwnerActivity(activity);
            }
            dialog.setCancelable(cancelable);
            // Both listeners are this fragment, which routes cancel and dismiss into onCancel and
            // onDismiss.
            dialog.setOnCancelListener(this);
            dialog.setOnDismissListener(this);
            if (savedInstanceState != null) {
                Bundle dialogState =
                        savedInstanceState.getBundle("android:savedDialogState");
                if (dialogState != null) {
                    dialog.onRestoreInstanceState(dialogState);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            // Cleared on every start so that a later user dismissal is handled again, even after
            // onDestroyView had set the flag for a recreated dialog.
            dismissInProgress = false;
            dialog.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(dialog);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dialog != null) {
            Bundle dialogState = dialog.onSaveInstanceState();
            if (dialogState != null) {
                outState.putBundle("android:savedDialogState", dialogState);
            }
        }
        // Only values that differ from the field defaults are written; for example, cancelable
        // true is omitted and read back as the default true in onCreate.
        if (dialogStyle != DialogFragment.STYLE_NORMAL) {
            outState.putInt("android:style", dialogStyle);
        }
        if (dialogTheme != 0) {
            outState.putInt("android:theme", dialogTheme);
        }
        if (!cancelable) {
            outState.putBoolean("android:cancelable", cancelable);
        }
        if (!showsDialog) {
            outState.putBoolean("android:showsDialog", showsDialog);
        }
        if (backStackId != -1) {
            outState.putInt("android:backStackId", backStackId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            // hide keeps the dialog instance so the next onStart can show it again.
            dialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            // Set removed here because this dismissal is just to hide
            // the dialog -- we don't want this to cause the fragment to
            // actually be removed.
            dismissInProgress = true;
            dialog.dismiss();
            // With the field null, onStart, onStop and onSaveInstanceState skip the dialog until
            // onGetLayoutInflater builds a new one.
            dialog = null;
        }
    }

}
