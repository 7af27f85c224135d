/*
 * Runs a two-step creation flow. The first drawing must have at least 4 cells and is kept as a
 * list of integers, and the second drawing must match it before the store saves it. A mismatch
 * sends the flow back to step one. reset only clears stored data and leaves step and pattern as
 * they are.
 */
package com.solmero.android.drprotection.gesture;

import com.solmero.android.drprotection.lock.GesturePattern;
import com.solmero.android.drprotection.lock.GestureStore;

import java.util.List;

/**
 * Handle pattern drawn event and update view accordingly.
 */
public final class GesturePatternPresenter implements GestureContract.Presenter {

    private GestureContract.CreateView view;
    private GestureContract.Store store;
    /**
     * Step 1 waits for the first drawing and step 2 waits for the confirmation. pattern holds the
     * first drawing only while step is 2.
     */
    private int step = 1;
    private List<Integer> pattern;

    public GesturePatternPresenter(GestureContract.CreateView view, GestureContract.Store store) {
        this.view = view;
        this.store = store;
    }

    @Override
    public void onPatternDrawn(List<GestureStore.PatternCell> patternCells) {
        if (patternCells == null) {
            return;
        }

        // 1st time: at least 4 dots
        if (step == 1 && patternCells.size() < 4) {
            // Step stays 1, so a 3-cell drawing just asks the user to draw again. Step 2 has no
            // length limit, so a short confirmation simply fails the comparison below.
            view.showTooShort();
            // hideLockPatternTrace after a delay
            view.showErrorAndReset();
            return;
        }

        if (step == 1) {
            pattern = GesturePattern.toPattern(patternCells);
            view.showPreview(pattern);
            view.showNeedToConfirm();
            view.clearPattern();
            step = 2;
        } else if (step == 2) {
            List<Integer> confirmPattern = GesturePattern.toPattern(patternCells);
            view.showPreview(confirmPattern);

            // compare pattern with previous one.
            boolean correct = confirmPattern.size() == pattern.size()
                && GesturePattern.matches(pattern, confirmPattern);
            // On success the first drawing is what gets saved, and onSetupComplete closes the
            // view.
            if (correct) {
                store.saveGesture(pattern);
                view.showSuccess();
                view.onSetupComplete();
            } else {
                view.showWrongUnlock();
                view.showErrorAndReset();
                // Going back to step one discards the first drawing, so the user must draw both
                // patterns again.
                step = 1;
                pattern = null;
            }
        }
    }

    @Override
    public void reset() {
        // Only stored data is cleared. A half-finished flow keeps its step and pattern.
        store.clearSaved();
    }
}
