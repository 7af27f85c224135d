/*
 * Declares how the gesture-creation screen, its presenter and storage work together. The presenter
 * receives drawn cells, drives the screen through CreateView, and saves or clears the result
 * through Store.
 */
package com.solmero.android.drprotection.gesture;

import com.solmero.android.drprotection.Callbacks;
import com.solmero.android.drprotection.lock.GestureStore;

import java.util.List;

public interface GestureContract {

    interface CreateView {
        void showPreview(List<Integer> pattern);

        void showNeedToConfirm();

        void showTooShort();

        void showWrongUnlock();

        void showSuccess();

        void clearPattern();

        void showErrorAndReset();

        void onSetupComplete();
    }

    interface Presenter {

        void onPatternDrawn(List<GestureStore.PatternCell> pattern);

        void reset();

    }

    interface Store extends Callbacks {
        void saveGesture(List<Integer> pattern);
        void clearSaved();
    }
}
