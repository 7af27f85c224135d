/*
 * Base for screens built as fragments. It wraps the subclass layout inside a shared frame holding
 * a toolbar and a loading view, runs initViews, and listens for a local network broadcast.
 * Subclasses override loadData. It runs on a tap on the loading view, and on resume or unhide when
 * a load is pending or the loading view still shows progress. It also runs at once when the
 * network returns while the fragment is resumed and visible. The resumed, hidden and loadPending
 * flags carry this state between callbacks, and analytics page calls run only when
 * useCustomPageName is true.
 */
package com.solmero.lender.v3.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.analytics.AnalyticsHelper;
import com.solmero.android.common.CrashReporter;
import com.solmero.android.common.Label;
import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.common.viewholder.AutomaticViewHolder;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.util.MainHandler;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * 基础fragment.
 *
 */
@Instrumented
public abstract class BaseFragment extends Fragment {

    // 是否手动指定页面名称
    private boolean useCustomPageName = false;
    /**
     * Set in the constructor from the Label annotation or the simple class name; getPageName
     * returns it only while useCustomPageName is true.
     */
    private String pageName;

    /**
     * Created in onViewCreated and kept across view recreation, so the first holder stays bound to
     * the first rootView.
     */
    LoadingViewHolder loadingHolder;
    /**
     * Cached so a later onCreateView returns the same hierarchy instead of inflating again.
     */
    private View rootView;
    private Toolbar toolbar;
    /**
     * The fragment counts as visible when resumed && !hidden. loadPending records a network
     * recovery that arrived while not visible, so the next onResume or onHiddenChanged(false)
     * performs the load.
     */
    boolean hidden = false;
    boolean resumed = false;
    boolean loadPending = false;
    /**
     * A method reference to loadData; onDestroy removes it from MainHandler.HANDLER so no posted
     * copy runs after the fragment is destroyed.
     */
    Runnable loadRunnable = this::loadData;
    private FragmentNetworkReceiver networkReceiver;
    private CharSequence customTitle;

    /**
     * The name is resolved reflectively from the runtime subclass; for example, an unannotated
     * subclass named DemoFragment gets DemoFragment.
     */
    public BaseFragment() {
        Class<?> cls = getClass();
        Label label = cls.getAnnotation(Label.class);
        if (label != null) {
            pageName = label.value();
        } else {
            pageName = cls.getSimpleName();
        }
    }

    /**
     * 获得页面名称、优先级为：自定义页面名称 &gt; 当前activity的页面名称.
     */
    public final String getPageName() {
        // Without a custom name, the fragment reports its host activity's name, or an empty string
        // when the host is missing or is not a BaseFragmentActivity.
        if (!useCustomPageName) {
            final BaseFragmentActivity hostActivity = getHostActivity();
            return hostActivity == null ? "" : hostActivity.getPageName();
        } else {
            return pageName;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        ActionBar actionBar = getSupportBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
            actionBar.setDisplayOptions(15);
        }

        // A set customTitle wins over getTitleResId; when both are absent, the bar's current title
        // is left as is.
        if (getCustomTitle() != null) {
            String customTitle = getCustomTitle();

            ActionBar bar = getSupportBar();
            if (bar != null) {
                bar.setTitle(customTitle);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returning the cached root means the subclass layout is inflated only once per fragment
        // instance, even after onDestroyView.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.base_fragment, container, false);

        int layoutId = getLayoutId();
        // A layout id of 0 or less leaves the frame with only the toolbar and loading view.
        if (layoutId > 0) {
            // 添加子layout到rootView中
            ViewGroup rt = (ViewGroup) rootView.findViewById(R.id.rootContainer);
            inflater.inflate(layoutId, rt, true);
        }
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // Installing this toolbar replaces the host's action bar; onResume repeats it so the
        // toolbar comes back when this fragment returns to the front.
        if (toolbar != null && getHostActivity() != null) {
            getHostActivity().setSupportActionBar(toolbar);
        }

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because rootView is reused, this method can run again for the same views, and returning
        // here keeps the holder, binding and initViews from running twice.
        if (loadingHolder != null) {
            // 重复初始化
            return;
        }
        loadingHolder = new LoadingViewHolder(findChildView(R.id.loadingView));
        ViewBinder.bind(this, rootView);

        // A failure in initViews is reported, not rethrown. The loading view is hidden and, with a
        // BaseFragmentActivity host, an alert is shown, so the fragment stays alive with whatever
        // views were set up.
        try {
            initViews();
        } catch (Exception ex) {
            CrashReporter.getInstance().report(ex, false);
            loadingHolder.hide();
            if (getHostActivity() != null) {
                getHostActivity().showAlert(getString(R.string.crashDialog));
            }
        }

        // 注册接收通知.
        if (networkReceiver == null) {
            // Registered once per instance and unregistered in onDestroy rather than
            // onDestroyView, so it stays active across view recreation.
            networkReceiver = new FragmentNetworkReceiver();
            IntentFilter filter = new IntentFilter("com.solmero.lender.NETWORK_STATE_CHANGED");
            LocalBroadcasts.registerReceiver2(getActivity(), networkReceiver, filter);
        }
    }

    private String getCustomTitle() {
        if (customTitle != null) {
            return customTitle.toString();
        }
        // Zero means no title resource; subclasses override getTitleResId to supply one.
        if (getTitleResId() == 0) {
            return null;
        } else {
            return getString(getTitleResId());
        }
    }

    protected int getTitleResId() {
        return 0;
    }

    /**
     * 如果网络状态从不可用变为可用,这时如果fragment已被显示出来,则立即调用loadData(),否则等下次onResume()或onHiddenChanged()的时候调用.
     */
    protected final void onNetworkStateChanged(boolean available) {
        // A false value leaves all state unchanged.
        if (available) {
            if (resumed && !hidden) {
                loadData();
            } else {
                loadPending = true;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        this.hidden = hidden;
        // This reads the new value stored just above, so unhiding a resumed fragment can trigger a
        // pending load.
        if (resumed && !hidden) {
            loadIfVisible();
        }
        // Hiding ends the page and showing starts it, pairing with the pageEnd in onPause and the
        // pageStart in onResume.
        if (useCustomPageName) {
            if (hidden) {
                AnalyticsHelper.pageEnd(getPageName());
            } else {
                AnalyticsHelper.pageStart(getPageName());
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        // Cleared first, so a network recovery arriving while paused sets loadPending instead of
        // loading.
        resumed = false;
        if (useCustomPageName && !hidden) {
            AnalyticsHelper.pageEnd(getPageName());
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        resumed = true;
        // A hidden fragment does not load here; it waits for onHiddenChanged(false).
        if (!hidden) {
            loadIfVisible();
        }
        if (useCustomPageName && !hidden) {
            AnalyticsHelper.pageStart(getPageName());
        }
        if (toolbar != null && getHostActivity() != null) {
            // 重新设置actionbar.
            getHostActivity().setSupportActionBar(toolbar);
        }
        super.onResume();
    }

    protected void loadIfVisible() {
        // 没有待加载任务且加载视图未显示时不加载
        if (!loadPending && !(loadingHolder.progressView.getVisibility() == View.VISIBLE
                && loadingHolder.loadContentView.getVisibility() == View.VISIBLE)) {
            return;
        }
        // For example, with loadPending false and both progressView and loadContentView visible,
        // it still loads; with loadPending true, it loads whatever the views show. The flag is
        // cleared only after loadData returns.
        loadData();
        loadPending = false;
    }

    protected void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            LocalBroadcasts.unregisterReceiver2(getActivity(), networkReceiver);
        }
        MainHandler.HANDLER.removeCallbacks(loadRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the loading view as the view goes away; the holder itself is kept for the reused
        // rootView.
        loadingHolder.hide();
    }

    private ActionBar getSupportBar() {
        if (getHostActivity() == null) {
            return null;
        }
        return getHostActivity().getSupportActionBar();
    }

    /**
     * 宿主activity不是BaseFragmentActivity时返回null.
     */
    public final BaseFragmentActivity getHostActivity() {
        // getActivity() is null when the fragment is detached, which also yields null here.
        if (getActivity() instanceof BaseFragmentActivity) {
            return (BaseFragmentActivity) getActivity();
        }
        return null;
    }


    /**
     * Passes the broadcast's available extra to onNetworkStateChanged, treating a missing extra as
     * false.
     */
    final class FragmentNetworkReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("available", false)) {
                // Network is available now.
                onNetworkStateChanged(true);
            } else {
                // Network is not available now.
                onNetworkStateChanged(false);
            }
        }
    }

    /**
     * Wraps the shared loading frame. A tap anywhere on loadingView calls loadData directly,
     * without consulting loadPending.
     */
    final class LoadingViewHolder extends AutomaticViewHolder implements View.OnClickListener {

        @Res(R.id.loadingView)
        View loadingView;

        @Res(R.id.loadContentView)
        View loadContentView;

        @Res(R.id.progressView)
        View progressView;

        public LoadingViewHolder(View rootView) {
            super(rootView);
            loadingView.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public final void onClick(View v) {
            VdsAgent.onClick(this, v);
            loadData();
        }
    }

    /**
     * 通过id查找View.
     *
     * @param id
     *            view的id
     * @param <V>
     *            View
     * @return 找到的view
     */
    protected final <V extends View> V findChildView(int id) {
        // The cast is unchecked, so a mismatched V surfaces as a ClassCastException where the
        // result is assigned. Calling this before onCreateView fails because rootView is still
        // null.
        return (V) rootView.findViewById(id);
    }

    /**
     * get the layout id.
     * @return the layout id
     */
    protected abstract int getLayoutId();

    /**
     * init the view.
     */
    protected abstract void initViews();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
