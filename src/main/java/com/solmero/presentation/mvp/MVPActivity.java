/*
 * Attaches the presenters an activity returns from getPresenters() in onCreate, passing each
 * non-null one the TaskFactory from getBinder(). Subclasses can then look them up by class, and
 * the stored ones are detached in onDestroy before the base class's own teardown.
 */
package com.solmero.presentation.mvp;

import android.os.Bundle;

import com.solmero.android.util.extra.ArrayUtils;
import com.solmero.presentation.AppActivity;

public abstract class MVPActivity extends AppActivity {

    private final PresenterStore presenters = new PresenterStore();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Presenter[] presenters = getPresenters();
        if (ArrayUtils.isNotEmpty(presenters)) {
            this.presenters.attach(presenters, getBinder());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenters.getPresenters();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenters.getPresenters();
    }

    @Override
    public void onDestroy() {
        presenters.destroy();
        super.onDestroy();
    }

    /**
     * Matches the exact runtime class name, so asking with a superclass or an interface gives
     * null.
     */
    public final <T extends Presenter> T getPresenter(Class<T> presenterClass) {
        return presenters.get(presenterClass);
    }

    protected abstract Presenter[] getPresenters();
}
