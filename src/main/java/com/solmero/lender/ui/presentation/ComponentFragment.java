/*
 * Fragment base for embedded components, with a content view created at most once, a skin-change
 * observer and a dismiss handshake. It registers with SkinCompatManager in onActivityCreated and
 * unregisters in onDestroy. Unlike AppFragment, it swallows progress callbacks and only logs
 * failures. A host delivers a Flag through onResult, which triggers onDismiss. The subclass then
 * calls onAllDone to release the delayer's latch.
 */
package com.solmero.lender.ui.presentation;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.widget.DismissDelayer.Flag;
import com.solmero.lender.widget.ResultCallback;

import skin.support.SkinCompatManager;

public abstract class ComponentFragment extends AppFragment
        implements ResultCallback, skin.support.observe.SkinObserver {

    private static final String TAG = ComponentFragment.class.getSimpleName();
    protected View contentView;

    private SkinCompatManager skinManager;

    private boolean activityCreated;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is built only while contentView is null, so after the view is destroyed the
        // same instance is returned again.
        if (contentView == null) {
            contentView = createContentView(inflater, container);
        }
        return contentView;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        // skinManager stays null if onActivityCreated never ran, so onDestroy checks it before
        // calling deleteObserver.
        skinManager = SkinCompatManager.getInstance();
        skinManager.addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (skinManager != null) {
            skinManager.deleteObserver(this);
        }
    }

    @Override
    public void updateSkin(skin.support.observe.SkinObservable observable, Object o) {
        onSkinChanged(observable, o);
    }

    @Override
    public final void onStart2(int resId) {
    }

    @Override
    public final void onFinish(int resId) {
    }

    @Override
    public final void onFailure(Throwable exception) {
        // An ErrorMessage is unwrapped to its cause so the log shows the underlying exception.
        if (exception instanceof ErrorMessage) {
            exception = exception.getCause();
        }
        Log.e(TAG, "", exception);
    }

    private Flag pendingLoad;

    protected abstract void onDismiss();

    @Override
    public final void onResult(Flag delayer) {
        // The flag is kept until onAllDone, which must run after onDismiss for the waiting latch
        // to be released.
        this.pendingLoad = delayer;
        onDismiss();
    }

    protected void onAllDone() {
        final Flag pl = pendingLoad;
        if (pl != null) {
            // The done flag guards the countdown, so repeated calls to onAllDone count the latch
            // down at most once per flag; a null latch is skipped but the flag is still marked
            // done.
            if (!pl.done && pl.delayer.latch != null) {
                pl.delayer.latch.countDown();
            }
            pl.done = true;
        }
    }
}
