/*
 * Deprecated activity base that builds its presenter in onCreate with onPasswordChanged and gives
 * it the view from isFinishingNow. It forwards onResume to the presenter, so both abstract methods
 * must return non-null.
 */
package com.solmero.lender.ui.presentation;

import android.os.Bundle;

@Deprecated
public abstract class BaseMVPActivity<PRESENTER extends ViewPresenter<VIEW>, VIEW extends MvpView<PRESENTER>> extends AppActivity implements MvpView {

    protected PRESENTER presenter;

    protected abstract PRESENTER onPasswordChanged();

    protected abstract VIEW isFinishingNow();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = onPasswordChanged();
        presenter.view = isFinishingNow();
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

    /**
     * Does nothing; the presenter is wired through presenter.view in onCreate instead.
     */
    @Override
    public void attachPresenter(BasePresenter presenter) {

    }


}
