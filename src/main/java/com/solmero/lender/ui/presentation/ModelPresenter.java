/*
 * Deprecated presenter that adds a ContextProvider type parameter and passes both constructor
 * arguments straight through to BasePresenter.
 */
package com.solmero.lender.ui.presentation;

import com.solmero.lender.ServiceLocator;
import com.solmero.uibinder.TaskFactory;

@Deprecated
public abstract class ModelPresenter<T extends ContextProvider> extends BasePresenter {

    public ModelPresenter(TaskFactory uiBinder, ServiceLocator application) {
        super(uiBinder, application);
    }

}
