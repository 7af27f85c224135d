/*
 * Base activity that ties each page to the UI-binder observer, a lifecycle registry, permission
 * requests, notification messages, a toast scope and back navigation. attachBaseContext wraps the
 * context first, and onCreate then creates the observer and binds it to this activity. The
 * lifecycle registry is built on first use with the observers from createLifecycleObservers.
 * onResume and onPause register and release the per-page hooks in pairs, and onDestroy cancels
 * requests for this host. Back and home presses consult visible AppFragments before the
 * overridable allowsFinishOnBack and onBackFinish decide whether the page finishes.
 */
package com.solmero.lender.ui.presentation;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.android.permission.PermissionHelper;
import com.solmero.android.permission.PermissionRequestManager;
import com.solmero.android.uikit.notifymessage.BinderHolder;
import com.solmero.android.uikit.notifymessage.NotifyMessageSubject;
import com.solmero.android.util.extra.ArrayUtils;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.LenderApp;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.app.WidgetErrorHelper;
import com.solmero.lender.data.repository.RequestCanceller;
import com.solmero.lender.uibinder.ext.IndicatorAnchor;
import com.solmero.lender.ui.presentation.router.RouterDispatcher;
import com.solmero.lender.util.v3.AppInfoUtils;
import com.solmero.presentation.FactoryRegistry;
import com.solmero.presentation.UiBinderViewObserver;
import com.solmero.uibinder.ProgressListener;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinCompatActivity;

/**
 * 所有activity类的基类.
 */
@Deprecated
public abstract class AppActivity extends SkinCompatActivity implements LifecycleOwner,
    BinderHolder, AppFragment.HostProvider, IndicatorAnchor, ProgressListener {

    private static final String TAG = "AppActivity";

    /**
     * 页面是否已经resume.
     */
    protected boolean resumed;

    /**
     * Created on the first getUiBinder call and reused afterwards.
     */
    private TaskFactory binder;
    private UiBinderViewObserver uiBinderObserver;
    private LifecycleRegistry lifecycleRegistry;

    private final PermissionRequestManager permissionRequester = new PermissionRequestManager();

    /**
     * Replaced on every resume and released on every pause.
     */
    private WidgetErrorHelper.ToastScope pageTracker;

    @Override
    public Lifecycle getLifecycle() {
        return getLifecycleRegistry();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiBinderObserver = FactoryRegistry.getInstance().getFactory().createObserver();
        uiBinderObserver.bindActivity(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapped before super.attachBaseContext so the activity runs on the wrapped context from
        // the start.
        Context wrappedContext = FactoryRegistry.getInstance().wrapContext(newBase);
        super.attachBaseContext(wrappedContext);
    }

    /**
     * Built once, on the first call. The observer list includes uiBinderObserver as it stands at
     * that moment, and that field is null until onCreate has assigned it.
     */
    public final LifecycleRegistry getLifecycleRegistry() {
        LifecycleRegistry lifecycle = lifecycleRegistry;
        if(lifecycle == null) {
            lifecycle = new LifecycleRegistry(this);
            ArrayList<LifecycleObserver> observers = createLifecycleObservers();
            // A null or empty list leaves the registry without observers.
            if(CollectionUtils.isNotEmpty(observers)) {
                for(int i = 0, count = observers.size(); i < count; i++) {
                    lifecycle.addObserver(observers.get(i));
                }
            }
            lifecycleRegistry = lifecycle;
        }
        return lifecycle;
    }

    /**
     * Subclasses override this to add observers; the default list holds only uiBinderObserver.
     */
    protected ArrayList<LifecycleObserver> createLifecycleObservers() {
        return ArrayUtils.toList(new LifecycleObserver[]{uiBinderObserver});
    }

    /**
     * 注入内容 以供后续使用.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs each time the content view changes and binds against the content frame.
        ViewBinder.bind(this, findViewById(android.R.id.content));
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        NotifyMessageSubject.register(this);

        // Router dispatch happens only once the home-activity observer has counted at least one.
        if(AppInfoUtils.getHomeActivityObserver().count.intValue() > 0) {
            RouterDispatcher.InstanceHolder.getInstance().dispatch(this, true);
        }

        pageTracker = WidgetErrorHelper.createToastScope(findViewById(android.R.id.content));
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        NotifyMessageSubject.unregister(this);
        WidgetErrorHelper.releaseToastScope(pageTracker);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        // All results go to the manager that issued the requests through permissionBuilder.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions,  grantResults);
    }

    /**
     * 取得窗口的token.
     *
     * @return token
     */
    @Override
    public final IBinder getBinder() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Returns null while the decor view is not attached to a window.
        return decorView.getWindowToken();
    }

    @Override
    public void onDestroy() {
        // Cancels by this activity's hashCode, so requests registered for this host must use the
        // same key.
        RequestCanceller.getInstance().cancelOnHost(this.hashCode());
        permissionRequester.reset();
        super.onDestroy();
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each selection is reported to VdsAgent with its outcome; the home item goes to
        // handleHomeUp instead of the superclass.
        VdsAgent.onOptionsItemSelected(this, item);
        if (android.R.id.home == item.getItemId()) {
            boolean homeHandled = handleHomeUp();
            VdsAgent.handleClickResult(new Boolean(homeHandled));
            return homeHandled;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    /**
     * 捕获系统返回按钮.
     */
    @Override
    @Deprecated
    public final void onBackPressed() {
        // With fragments on the back stack, the superclass pops one; the custom checks run only on
        // the last screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            // last one screen.
            showSurveyEntry(true);
        }
    }

    /**
     * 处理返回onbackpressed事件.
     */
    public final void goBack() {
        showSurveyEntry(false);
    }

    /**
     * With the default overrides, a press ends in onBackFinish, which finishes and returns true,
     * so super.onBackPressed is skipped. super runs only when onBackFinish returns false, and
     * nothing happens when allowsFinishOnBack returns true. goBack passes false, so the loading
     * check is skipped.
     */
    private void showSurveyEntry(boolean onBackPressed) {
        // A visible AppFragment that reports loading in its children swallows the back press.
        if (onBackPressed && onPasswordChanged()) {
            return;
        }
        // 后退事件由子类实现的为.
        if (!allowsFinishOnBack() && !onBackFinish()) {
            super.onBackPressed();
        }
    }

    /**
     * 处理最顶级返回箭头事件.
     *
     * @return 固定true
     */
    protected boolean handleHomeUp() {
        // A visible AppFragment that is blocked in its children consumes the home press without
        // finishing. The result is true either way, so the menu event never reaches the
        // superclass.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        int count = CollectionUtils.size(fragments);
        for (int i = 0; i < count; i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof AppFragment
                && fragment.isVisible() && ((AppFragment) fragment).isBlockedInChildren()) {
                return true;
            }
        }
        if (!allowsFinishOnBack()) {
            finish();
        }
        return true;
    }

    private boolean onPasswordChanged() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        int count = CollectionUtils.size(fragments);
        for (int i = 0; i < count; i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof AppFragment
                && fragment.isVisible() && ((AppFragment) fragment).isLoadingInChildren()) {
                return true;
            }
        }

        return false;
    }

    /**
     * The ProgressListener callbacks are forwarded to the observer; getUiBinder registers this
     * activity as the task listener.
     */
    @Override
    public final void onStart2(int id) {
        uiBinderObserver.onStart2(id);
    }

    @Override
    public final void onFailure(Throwable t) {
        uiBinderObserver.onFailure(t);
    }

    @Override
    public final void onFinish(int id) {
        uiBinderObserver.onFinish(id);
    }

    @Override
    public final TaskFactory getHostUiBinder() {
        return getUiBinder();
    }

    public final TaskFactory getUiBinder() {
        TaskFactory builder = this.binder;
        if(builder == null) {
            binder = builder = TaskFactory.create();
        }
        // The listener and the finishing check are reassigned on every call, so a reused
        // TaskFactory reports to this activity and reads isFinishing through the lambda.
        builder.listener = this;
        builder.lifecycle = () -> isFinishingNow();
        return builder;
    }

    private boolean isFinishingNow() {
        return isFinishing();
    }

    protected final <T> TaskBuilder<T> getUiBinderView() {
        return getUiBinder().newTaskBuilder();
    }

    /**
     * 取得APP级别的依赖.
     *
     * @return 组件
     */
    protected final ServiceLocator getAppComponent() {
        // Requires the application to be a LenderApp; any other Application class throws
        // ClassCastException.
        return ((LenderApp) getApplication()).legacyService;
    }

    /**
     * 取得数据源中心.
     *
     * @return 数据源中心
     */
    protected final RepositoryManager getRepositoryManager() {
        return getAppComponent().getRepositoryManager();
    }

    /**
     * 取得领域级的服务.
     *
     * @return 领域级服务
     */
    protected final ServiceRegistry getDomainService() {
        return getAppComponent().getDomainService();
    }

    public final PermissionHelper permissionBuilder() {
        return permissionRequester.getOrCreateHelper(this);
    }

    @Override
    public final View getView2() {
        // The first child of the content frame is the root view passed to setContentView;
        // getChildAt returns null before any content is set.
        return ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 后台关闭是否能退出应用程序.
     *
     * @return true可以关闭 false不能关闭
     */
    protected boolean onBackFinish() {
        // The default finishes the page and returns true, which stops showSurveyEntry from also
        // calling super.onBackPressed.
        finish();
        return true;
    }

    /**
     * Indicates if the back action is handled here instead of finishing the page.
     *
     * @return true if handled
     */
    protected boolean allowsFinishOnBack() {
        // Returning true makes both the back path and the home-up path skip finishing here,
        // leaving the subclass to handle them.
        return false;
    }
}
