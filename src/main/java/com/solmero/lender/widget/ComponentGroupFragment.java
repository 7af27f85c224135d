/*
 * Hosts child fragments keyed by a string type inside one container, and rebuilds that set
 * whenever the requested types change. registerComponent maps a type to a fragment class, and
 * showComponents stores the types to show. Both then call onAllDone, which detaches the current
 * component fragments into per-type queues. It then shows one fragment per requested type, reusing
 * a queued fragment before creating a new one. The registry and the last shown types are kept in
 * the saved state and restored as the pending types. onDismiss hands a flag to each shown child
 * that implements ResultCallback and starts a DismissDelayer over those flags.
 */
package com.solmero.lender.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.util.FragmentUtils;

import solmero.com.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;

/**
 * 组件组：按类型注册并显示子组件Fragment，切换显示时回收并复用已有的组件.
 */

public class ComponentGroupFragment extends AppFragment{
    /**
     * 未注册的组件对应的类型，这类组件不会被回收
     */
    private static final String NULL_KEY = null;

    /**
     * Optional source of new fragments; createFragment asks it first and falls back to
     * FragmentUtils when it yields null.
     */
    interface FragmentProvider {
        Fragment provide();
    }

    protected View rootView2;
    /**
     * Holds the delayer built by the latest onDismiss; each call replaces it.
     */
    public DismissDelayer componentGroup;
    private HashMap<String, Class<? extends Fragment>> registeredComponents = new HashMap<>();
    private FragmentProvider provider;
    /**
     * 记录当前正在显示的component
     */
    private List<Fragment> childFragments = new ArrayList<>();
    /**
     * Detached fragments waiting for reuse, queued per type; onAllDone polls each queue in the
     * order fragments were offered.
     */
    private HashMap<String, Queue<Fragment>> recycledFragments = new HashMap<>();
    /**
     * Types stored by showComponents or restored from saved state; onAllDone reads them on every
     * rebuild.
     */
    private String[] pendingTypes;
    /**
     * Types from the last rebuild that had at least one type; this is the array
     * onSaveInstanceState stores.
     */
    private String[] lastShownTypes;
    public DismissListener hostContext;

    public final void onDismiss(){
        if (!isReadyForUi()) {
            return;
        }
        //为每个支持结果回调的子组件分配一个标记，等待它们全部完成
        DismissDelayer delayer = new DismissDelayer(hostContext);
        componentGroup = delayer;
        // Only children shown by the latest rebuild are visited.
        for (Fragment fragment: childFragments) {
            if (!(fragment instanceof ResultCallback)) {
                continue;
            }
            ResultCallback callback = (ResultCallback)fragment;
            DismissDelayer.Flag flag = delayer.new Flag();
            delayer.listeners.add(flag);
            callback.onResult(flag);
        }
        // The latch count equals the number of flags handed out. For example, two ResultCallback
        // children give a count of two, and with none the count is zero.
        delayer.latch = new CountDownLatch(delayer.listeners.size());
        delayer.thread.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept and returned again when the view is created another time.
        if (rootView2 == null) {
            rootView2 = inflater.inflate(R.layout.fragment_component_group, container, false);
        }
        return rootView2;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring replaces the registry and the pending types, so the rebuild below shows the
        // types that were visible when the state was saved.
        if (savedInstanceState != null) {
            registeredComponents = (HashMap<String, Class<? extends Fragment>>) savedInstanceState.getSerializable("RegisteredComponents");
            pendingTypes = savedInstanceState.getStringArray("ShownComponentTypes");
        }
        // This also shows types stored by showComponents or registerComponent before the UI was
        // ready, because those calls only saved their input.
        onAllDone();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("RegisteredComponents", registeredComponents);
        outState.putStringArray("ShownComponentTypes",lastShownTypes);
    }

    /**
     * With silent true the registry changes without a rebuild, so several types can be registered
     * before a single showComponents call.
     */
    public final void registerComponent(String type, Class<? extends Fragment> componentFragment, boolean silent){
        registeredComponents.put(type, componentFragment);
        if (silent) {
            return;
        }
        onAllDone();
    }

    public final void showComponents(String... types){
        pendingTypes = types;
        onAllDone();
    }

    /**
     * 回收当前显示的组件，再按待显示的类型依次显示组件
     */
    private void onAllDone(){
        // Before the UI is ready nothing is rebuilt, and the stored types wait for a later call.
        if (!isReadyForUi()) {
            return;
        }
        // Recycling runs before the type list is checked, so an empty or null list still detaches
        // every component shown.
        recycleFragments();
        childFragments.clear();

        String[] types = pendingTypes;
        if (types == null || types.length == 0) {
            return;
        }
        for (String type: types) {
            Class<? extends Fragment> fragmentType = registeredComponents.get(type);
            // A type with no registered class is skipped, and any fragments queued under it are
            // dropped.
            if (fragmentType == null) {
                recycledFragments.remove(type);
                continue;
            }
            //如果能进行回收则重用
            Queue<Fragment> recycledQueue = recycledFragments.get(type);
            Fragment fragment;
            // A repeated type shows one fragment per occurrence. With types {"a","a"} and one
            // queued "a" fragment, the first occurrence reuses it and the second goes through
            // createFragment.
            if (recycledQueue == null || recycledQueue.isEmpty()) {
                //创建一个fragment
                fragment = createFragment(fragmentType);
            } else {
                fragment = recycledQueue.poll();
            }
            FragmentUtils.showFragment(getChildFragmentManager(), R.id.componentContainer, fragment);
            childFragments.add(fragment);
        }
        lastShownTypes = pendingTypes;
    }

    private Fragment createFragment(Class<? extends Fragment> type) {
        if (type == null) {
            return null;
        }
        Fragment fragment = null;
        if (provider != null) {
            fragment = provider.provide();
        }
        if (fragment == null) {
            fragment = FragmentUtils.findOrCreateFragment(getContext(), getChildFragmentManager(), type);
        }
        return fragment;
    }

    private void recycleFragments() {
        // The list is taken before detaching so each detached fragment can still be queued under
        // its type.
        List<Fragment> components = FragmentUtils.getComponentFragments(getChildFragmentManager());
        FragmentUtils.detachComponentFragments(getChildFragmentManager());
        for (Fragment fragment : components) {
            String type = findComponentType(fragment);
            // A fragment whose class matches no registered type is left out of every queue.
            if (NULL_KEY == type) {
                continue;
            }
            Queue<Fragment> queueList =  recycledFragments.get(type);
            if (queueList == null) {
                queueList = new LinkedList<>();
                recycledFragments.put(type, queueList);
            }
            queueList.offer(fragment);
        }
    }

    private String findComponentType(Fragment component){
        // Returns the first registry entry whose class the fragment is an instance of. HashMap
        // order is unspecified, so a fragment that matches two registered classes may resolve to
        // either type.
        for (Map.Entry<String, Class<? extends Fragment>> entry : registeredComponents.entrySet()) {
            Class<?> clz = entry.getValue();
            if (clz.isInstance(component)) {
                return entry.getKey();
            }
        }
        return NULL_KEY;
    }
}
