/*
 * Observer factory that returns a new LenderUiBinderObserver on every createObserver call.
 */
package com.solmero.lender.app;

import com.solmero.presentation.ObserverFactory;
import com.solmero.presentation.UiBinderViewObserver;

/**
 * Provides {@link UiBinderViewObserver}.
 */
public final class UiBinderObserverProvider implements ObserverFactory {

    @Override
    public final UiBinderViewObserver createObserver() {
        return new LenderUiBinderObserver();
    }
}
