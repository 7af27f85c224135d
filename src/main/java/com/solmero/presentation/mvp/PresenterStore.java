/*
 * Keeps one screen's presenters in a map keyed by class name, attaching each to a shared
 * TaskFactory, finding them by class and detaching every stored one on destroy.
 */
package com.solmero.presentation.mvp;

import com.solmero.android.util.extra.ArrayUtils;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.uibinder.TaskFactory;

import java.util.Collection;
import java.util.HashMap;

final class PresenterStore {

    private final HashMap<String, Presenter> presenters = new HashMap<>();

    public final void attach(Presenter[] presenters, TaskFactory binder) {
        if (ArrayUtils.isEmpty(presenters)) {
            return;
        }
        for (Presenter presenter : presenters) {
            if (presenter == null) continue;
            // Two presenters of one class keep only the later one in the map, though both get
            // attached.
            this.presenters.put(presenter.getClass().getName(), presenter);
            presenter.attach(binder);
        }
    }

    public final void destroy() {
        Presenter[] presenters = getPresenters();
        if (ArrayUtils.isNotEmpty(presenters)) {
            for (Presenter presenter : presenters) {
                presenter.detach();
            }
        }
    }

    Presenter[] getPresenters() {
        final Collection<Presenter> values = presenters.values();
        if (CollectionUtils.isEmpty(values)) {
            // Null, not an empty array, when nothing is stored.
            return null;
        } else {
            return values.toArray(new Presenter[values.size()]);
        }
    }

    @SuppressWarnings("unchecked") public final <T extends Presenter> T get(Class<T> presenterClass) {
        // A null class, or one never stored, gives null.
        return presenterClass == null ? null : (T) presenters.get(presenterClass.getName());
    }
}
