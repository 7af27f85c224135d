/*
 * Base fragment that ties a fragment to its host activity for progress reporting, background tasks
 * and lifecycle checks. onAttach captures the host as a HostProvider and as a ProgressListener,
 * and the fragment forwards its own progress callbacks to that listener. Background work is built
 * through a lazily created TaskFactory whose lifecycle check reports destroyed once the activity
 * is gone or finishing. createLoaderWithHost can borrow the host's factory instead. A toast scope
 * is opened in onResume from the view saved in onViewCreated and released in onPause, so the two
 * calls always pair up.
 */
package com.solmero.lender.ui.presentation;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.LenderApp;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.app.WidgetErrorHelper;
import com.solmero.lender.app.WidgetErrorHelper.ToastScope;
import com.solmero.lender.uibinder.ext.IndicatorAnchor;
import com.solmero.uibinder.ProgressListener;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@Instrumented
public abstract class AppFragment extends Fragment implements android.arch.lifecycle.LifecycleRegistryOwner, IndicatorAnchor,
        ProgressListener {

    private View rootView;

    private TaskFactory uiBinder;
    private HostProvider host;
    private ProgressListener uiListener;

    private android.arch.lifecycle.LifecycleRegistry lifecycleRegistry;
    protected ServiceLocator appModule;
    private ToastScope resumeToken;

    @Override
    public android.arch.lifecycle.LifecycleRegistry getLifecycle() {
        return f_();
    }

    /**
     * Creates the registry on first call and caches it in the field, so getLifecycle always hands
     * out the same instance for this fragment.
     */
    public android.arch.lifecycle.LifecycleRegistry f_() {
        android.arch.lifecycle.LifecycleRegistry lifecycleRegistry = this.lifecycleRegistry;
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new android.arch.lifecycle.LifecycleRegistry(this);
            if (CollectionUtils.isNotEmpty((ArrayList) null)) {
                int numListeners = ((ArrayList) null).size();
                for (int i = 0; i < numListeners; i++) {
                    lifecycleRegistry.addObserver((android.arch.lifecycle.LifecycleObserver) ((ArrayList) null).get(i));
                }
            }
            this.lifecycleRegistry = lifecycleRegistry;
        }
        return lifecycleRegistry;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host is set only when the context implements HostProvider, and uiListener only when it
        // is an AppActivity; otherwise both stay null and the dependent methods fall back or do
        // nothing.
        if (context instanceof HostProvider) {
            host = (HostProvider) context;
        }
        if (context instanceof AppActivity) {
            uiListener = (ProgressListener) context;
        }
        // The application context must be a LenderApp, otherwise this cast throws
        // ClassCastException.
        appModule = ((LenderApp) context.getApplicationContext()).legacyService;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so that onResume can open the toast scope on this view.
        rootView = view;
        ViewBinder.bind(this, view);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every launch from this fragment uses the push-open transition; getActivity() must be
        // non-null here, so the fragment has to be attached.
        getActivity().overridePendingTransition(R.anim.dr_activity_push_open_enter,
                R.anim.dr_activity_push_open_exit);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.dr_activity_push_open_enter,
                R.anim.dr_activity_push_open_exit);
    }

    /**
     * Searches depth first through visible AppFragment children and stops at the first one that
     * reports true; other fragment types and hidden children are skipped.
     */
    public final boolean isLoadingInChildren() {
        boolean result = false;
        List<Fragment> children = getChildFragmentManager().getFragments();
        for (int i = 0, size = CollectionUtils.size(children); i < size; i++) {
            Fragment f = children.get(i);
            if (f instanceof AppFragment && f.isVisible()) {
                result = ((AppFragment) f).isLoadingInChildren();
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    public final boolean isBlockedInChildren() {
        boolean result = false;
        List<Fragment> children = getChildFragmentManager().getFragments();
        for (int i = 0, size = CollectionUtils.size(children); i < size; i++) {
            Fragment f = children.get(i);
            if (f instanceof AppFragment && f.isVisible()) {
                result = ((AppFragment) f).isBlockedInChildren();
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // The subclass hook runs after super.onResume and before the toast scope is created.
        onPostResume();
        // rootView is null when the fragment never created a view; the token is released again in
        // onPause.
        resumeToken = WidgetErrorHelper.createToastScope(rootView);
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        WidgetErrorHelper.releaseToastScope(resumeToken);
    }

    @Override
    public void onStart2(int toDoTag) {
        // Progress events are dropped when the fragment is not attached to an AppActivity.
        if (uiListener != null) {
            uiListener.onStart2(toDoTag);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (uiListener != null) {
            uiListener.onFailure(e);
        }
    }

    @Override
    public void onFinish(int toDoTag) {
        if (uiListener != null) {
            uiListener.onFinish(toDoTag);
        }
    }

    protected void onPostResume() {
    }

    protected final TaskFactory getUiBinder() {
        TaskFactory uiBinder = this.uiBinder;
        if (uiBinder == null) {
            this.uiBinder = uiBinder = TaskFactory.create();
        }
        // The listener and lifecycle are reassigned on every call, not only on creation, so the
        // cached factory always reports to this fragment and stops delivering once its activity is
        // gone or finishing.
        uiBinder.listener = this;
        uiBinder.lifecycle = this::isUiBinderDestroyed;
        return uiBinder;
    }

    private boolean isUiBinderDestroyed() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    protected final TaskFactory getParentUiBinder() {
        HostProvider host = this.host;
        return host != null ? host.getHostUiBinder() : null;
    }

    /**
     * With a host, tasks run on the host's factory, but their lifecycle is tied to this fragment's
     * activity. Without a host, either because the context was no HostProvider or because onDetach
     * has cleared it, the fragment's own factory is used.
     */
    protected final <T> TaskBuilder<T> createLoaderWithHost() {
        TaskBuilder<T> builder;
        TaskFactory parentUiBinder = getParentUiBinder();
        if (parentUiBinder != null) {
            builder = parentUiBinder.newTaskBuilder();
            builder.setLifecycle(this::isLoaderHostDestroyed);
        } else {
            builder = getUiBinder().newTaskBuilder();
        }
        return builder;
    }

    protected final <T> TaskBuilder<T> createLoader() {
        return getUiBinder().newTaskBuilder();
    }

    private boolean isLoaderHostDestroyed() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only host is cleared; uiListener keeps pointing at the last AppActivity.
        this.host = null;
    }

    protected final <V extends View> V findView(int id) {
        View root = getView();
        // Returns null before the view is created and after it is destroyed.
        return root != null ? root.<V>findViewById(id) : null;
    }

    public interface HostProvider {
        TaskFactory getHostUiBinder();
    }

    public boolean isReadyForUi() {
        // All five conditions must hold: the activity is present and not finishing, and the
        // fragment is added, is neither being removed nor detached, and still has a view.
        return isActivityAlive() && isAdded() && !isRemoving() && !isDetached()
                && getView() != null;
    }

    protected final boolean isActivityAlive() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    @Override
    public View getView2() {
        return getView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
