/*
 * Base activity that wires every screen into a shared observer and task binder. attachBaseContext
 * runs the context through FactoryRegistry, and onCreate gets an observer from the registered
 * ObserverFactory and binds it to the activity. getLifecycle registers that observer, and the
 * progress callbacks onStart2, onFailure and onFinish are forwarded to it. getBinder hands out one
 * lazily built TaskFactory that reports back here. Back and home presses close the activity unless
 * a fragment back stack or handleBackPressed handles them.
 */
package com.solmero.presentation;

import android.annotation.TargetApi;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.uibinder.Destroyable;
import com.solmero.uibinder.ProgressListener;
import com.solmero.uibinder.TaskFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinCompatActivity;

/**
 * <p>Class: AppActivity
 * <p>Description: 应用的所有{@link android.app.Activity}的基类.
 */
public abstract class AppActivity extends SkinCompatActivity
        implements ProgressListener, Destroyable {
    private UiBinderViewObserver observer;
    private TaskFactory binder;

    @Override public void onCreate(Bundle savedInstanceState) {
        // Needs FactoryRegistry's factory to be set, or getFactory throws. It is created before
        // super.onCreate so it is already non-null if getLifecycle runs during that call.
        observer = FactoryRegistry.getInstance().getFactory().createObserver();
        super.onCreate(savedInstanceState);
        // 默认必须绑定
        observer.bindActivity(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // With registered providers this is the last provider's context, not newBase.
        Context wrapContext = FactoryRegistry.getInstance().wrapContext(newBase);
        super.attachBaseContext(wrapContext);
    }

    @Override
    public final Lifecycle getLifecycle() {
        // Throws instead of returning a null lifecycle. The observer is passed to lifecycle.addObserver on
        // every call.
        Lifecycle lifecycle = super.getLifecycle();
        if (lifecycle == null) {
            throw new IllegalStateException("Can not found Lifecycle.");
        }
        // The list holds only the observer, so the emptiness check below always passes.
        List<LifecycleObserver> observers = new ArrayList<>(3);
        observers.add(observer);

        if (CollectionUtils.isNotEmpty(observers)) {
            for (LifecycleObserver lifecycleEventObserver : observers) {
                lifecycle.addObserver(lifecycleEventObserver);
            }
        }
        return lifecycle;
    }

    /**
     * @return 返回绑定到当前页面的Binder.
     */
    public final TaskFactory getBinder() {
        // Built once per activity and reused by later calls.
        if (binder == null) {
            binder = TaskFactory.create();
        }
        // Reassigned on every call so the binder reports progress to, and checks destruction
        // against, this activity.
        binder.listener = this;
        binder.lifecycle = this;
        return binder;
    }

    /**
     * Progress events from the binder go straight to the observer created in onCreate.
     */
    @Override public final void onStart2(int what) {
        observer.onStart2(what);
    }

    @Override public final void onFailure(Throwable error) {
        observer.onFailure(error);
    }

    @Override public final void onFinish(int what) {
        observer.onFinish(what);
    }

    @Deprecated
    @Override public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 如果存在fragment, 先pop..
        if (fragmentManager.getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            // 自定义Back处理..
            if (!handleBackPressed()) {
                // Reached only with an empty fragment back stack and no custom handling, so the
                // activity closes.
                showEmpty();
            }
        }
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The VdsAgent calls wrap the selection so the handled result is reported on both return
        // paths.
        VdsAgent.onOptionsItemSelected(this, item);
        // The toolbar home button closes the activity instead of falling through to the default
        // handling.
        if (android.R.id.home == item.getItemId()) {
            showEmpty();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @TargetApi(21)
    private void showEmpty() {
        // On API 21 and later the exit transition runs before finishing; the TargetApi annotation
        // only covers the guarded call.
        if (PlatformUtils.LollipopSupport.isLollipopOrLater()) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * Back处理支持.
     *
     * @return {@code True} if you handle the back event yourself. {@code False} nothing.
     */
    protected boolean handleBackPressed() {
        return false;
    }
}
