/*
 * Base fragment that passes progress callbacks to its host and tracks its own lifecycle state.
 * onAttach keeps the host as a ProgressListener when it implements one, and onStart2, onFailure
 * and onFinish forward to it. onDestroy drops it. A destroyed flag set in onCreate and onDestroy
 * feeds isDestroyed and isActive. getBinder gives a lazily built TaskFactory bound to this
 * fragment. The pause, resume, hidden and visible-hint overrides also report to VdsAgent.
 */
package com.solmero.presentation;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.uibinder.Destroyable;
import com.solmero.uibinder.ProgressListener;
import com.solmero.uibinder.TaskFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * <p>Class: AppFragment
 * <p>Description: 应用的所有{@link Fragment}的基类.
 */
@Instrumented
public abstract class AppFragment extends Fragment implements LifecycleOwner, ProgressListener, Destroyable {

    private ProgressListener callback;
    private TaskFactory binder;
    /**
     * Starts true, so isDestroyed is true both before onCreate and after onDestroy.
     */
    private boolean destroyed = true;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // A host such as AppActivity receives this fragment's progress events. Otherwise callback
        // stays null and the events are dropped.
        if (context instanceof ProgressListener) {
            this.callback = (ProgressListener) context;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
    }

    @Override public void onDestroy() {
        // Set before super.onDestroy so code run from it already sees the fragment as destroyed.
        destroyed = true;
        super.onDestroy();
        this.callback = null;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * @return If {@link Fragment} is still active.
     */
    public final boolean isActive() {
        // All five checks must hold: attached, created and not destroyed, not being removed, not
        // detached, and with a view.
        return isAdded() && !isDestroyed() && !isRemoving() && !isDetached() && getView() != null;
    }

    @Override public final Lifecycle getLifecycle() {
        Lifecycle lifecycle = super.getLifecycle();
        if (lifecycle == null) {
            throw new IllegalStateException("Can not found Lifecycle.");
        }
        // The list is null, so no observer is added and the lifecycle is returned unchanged.
        List<LifecycleObserver> observers = null;
        if (CollectionUtils.isNotEmpty(observers)) {
            for (LifecycleObserver lifecycleEventObserver : observers) {
                lifecycle.addObserver(lifecycleEventObserver);
            }
        }
        return lifecycle;
    }

    @Override public final void onStart2(int what) {
        // Reads the field once so the null check and the call use the same reference even if
        // onDestroy clears it.
        ProgressListener callback = this.callback;
        if (callback != null) {
            callback.onStart2(what);
        }
    }

    @Override public final void onFailure(Throwable error) {
        ProgressListener callback = this.callback;
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    @Override public final void onFinish(int what) {
        ProgressListener callback = this.callback;
        if (callback != null) {
            callback.onFinish(what);
        }
    }

    /**
     * @return 返回绑定到当前Fragment的Binder.
     */
    public final TaskFactory getBinder() {
        // Same pattern as AppActivity.getBinder: one instance whose listener and lifecycle point
        // back at this fragment on every call.
        if (binder == null) {
            binder = TaskFactory.create();
        }
        binder.listener = this;
        binder.lifecycle = this;
        return binder;
    }

    protected final <V extends View> V findView(int viewId) {
        // Returns null before the view is created or after it is destroyed. The cast to V is
        // unchecked, so a wrong type fails with a ClassCastException at the caller.
        View root = getView();
        if (root != null) {
            return root.findViewById(viewId);
        }
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
