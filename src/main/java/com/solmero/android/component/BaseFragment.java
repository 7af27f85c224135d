/*
 * Base fragment that follows the activity's error path: RxJava errors go to an ApiErrorHandler
 * created in the constructor, and API failures appear as a confirm dialog in the host activity. It
 * records hidden and resumed state from lifecycle callbacks, forwards those callbacks to an
 * analytics agent, and disposes the handler in onDestroy.
 */
package com.solmero.android.component;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.solmero.android.dialog.CommonDialog;
import com.solmero.android.dialog.LoadingManager;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.retrofit.ApiErrorHandler;
import com.solmero.android.network.retrofit.ApiFailureListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.functions.Consumer;

@Instrumented
public class BaseFragment extends Fragment implements ApiFailureListener, Consumer<Throwable> {

    /**
     * These mirror the show/hide and pause/resume callbacks below.
     */
    private boolean hidden = false;
    private boolean resumed = false;

    private LoadingManager loadingHelper;
    private ApiErrorHandler requestHelper;

    public BaseFragment() {
        // Built in the constructor rather than in a lifecycle callback, so accept can be used
        // before the fragment is attached.
        requestHelper = new ApiErrorHandler(this, this);
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
        requestHelper.handleError(throwable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity is non-null once attached, so the loading manager is created here rather
        // than in the constructor.
        loadingHelper = new LoadingManager(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        resumed = false;
        super.onPause();
    }


    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        resumed = true;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        requestHelper.dispose();
        super.onDestroy();
    }

    private void showToast(String string) {
        CommonDialog.showConfirm(getActivity(), string);
    }


    @Override
    public void onApiFailed(Object request, String msg, ContentWrapper<?> resultWrap) {
        // getActivity returns null once the fragment is detached, so this path needs the fragment
        // to be attached.
        getActivity().runOnUiThread(() -> showToast(msg));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is reported to the agent after the base class has applied it.
        VdsAgent.setFragmentUserVisibleHint(BaseFragment.this,isVisibleToUser);
    }




}
