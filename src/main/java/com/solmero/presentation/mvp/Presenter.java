/*
 * Base presenter: attach stores the TaskFactory before calling onAttach, so that hook can already
 * build tasks; detach only calls onDetach.
 */
package com.solmero.presentation.mvp;

import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;

public abstract class Presenter {

    protected TaskFactory binder;

    public final void attach(TaskFactory taskFactory) {
        binder = taskFactory;
        onAttach();
    }

    protected void onAttach() {
    }

    final void detach() {
        onDetach();
    }

    protected void onDetach() {
    }

    protected final <T> TaskBuilder<T> newTaskBuilder() {
        // Null until attach has stored a factory.
        return binder != null ? binder.newTaskBuilder() : null;
    }
}
