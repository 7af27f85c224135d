/*
 * Deprecated fragment base that creates its presenter and view in onCreate and links them through
 * presenter.view. It forwards onResume to the presenter and can toggle the host AppActivity's
 * loading indicator.
 */
package com.solmero.lender.ui.presentation;

import android.os.Bundle;

@Deprecated
public abstract class BaseMVPFragment<PRESENTER extends ViewPresenter<VIEW>, VIEW extends MvpView<PRESENTER>> extends AppFragment implements MvpView<PRESENTER> {

    public PRESENTER presenter;

    protected abstract PRESENTER createPresenter();

    protected abstract VIEW createView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.view = createView();
    }

    protected void showActivityLoading() {
        // Calls the host AppActivity's onStart2 with the same tag that hideActivityLoading passes
        // to onFinish, so the two calls pair up; it does nothing if the host is not an
        // AppActivity.
        if (getActivity() != null && getActivity() instanceof AppActivity) {
            ((AppActivity) getActivity()).onStart2(100663296);
        }
    }

    protected void hideActivityLoading() {
        if (getActivity() != null && getActivity() instanceof AppActivity) {
            ((AppActivity) getActivity()).onFinish(100663296);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
