/*
 * Shows the keyboard popup through its show task. It runs at once when the system soft keyboard is
 * reported closed, and 200 ms later when it is reported open.
 */
package com.solmero.android.keyboard2;

/**
 * 延时显示任务.
 *
 */
final class DeferredShowTask implements Runnable {
    private final KeyboardPopup keyboard;

    private DeferredShowTask(final KeyboardPopup keyboard) {
        this.keyboard = keyboard;
    }

    public static Runnable create(final KeyboardPopup keyboard) {
        return new DeferredShowTask(keyboard);
    }

    @Override
    public void run() {
        if (keyboard.keyboardOpen) {
            keyboard.handler.postDelayed(keyboard.showTask, 200);
        } else {
            keyboard.showTask.run();
        }
    }
}
