/*
 * Adds a public view field, set by BaseMVPActivity and BaseMVPFragment in onCreate, and an empty
 * onResume hook that they call.
 */
package com.solmero.lender.ui.presentation;

import com.solmero.lender.ServiceLocator;
import com.solmero.uibinder.TaskFactory;

@Deprecated
public abstract class ViewPresenter<VIEW extends MvpView> extends BasePresenter {

    public VIEW view;

    public ViewPresenter(TaskFactory uiBinder, ServiceLocator app) {
        super(uiBinder, app);
    }

    public void onResume() {

    }
}
