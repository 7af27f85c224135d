/*
 * Gives subclasses a fragment whose view is built once and then reused. After the framework's own
 * handling, it forwards the hidden, pause, resume and user-visible-hint events to VdsAgent.
 * Subclasses supply their layout through createView, because onCreateView is final here.
 */
package com.solmero.android.foxtalk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public abstract class BaseFragment extends Fragment {
    /**
     * The view made on the first onCreateView, kept for the fragment's lifetime so later calls
     * return this same instance.
     */
    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Only the first call inflates; after that the saved view and its state come back as they
        // are, so createView runs at most once per instance.
        if (rootView == null) {
            rootView = createView(inflater, container);
        }
        return rootView;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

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
