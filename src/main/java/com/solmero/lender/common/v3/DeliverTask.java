/*
 * Posted by DecodeTask to MainHandler.handler, it hands the decoded bitmap to that task's
 * callback.
 */
package com.solmero.lender.common.v3;

import android.graphics.Bitmap;

final class DeliverTask implements Runnable {

    final DecodeTask task;

    final Bitmap bitmap;

    DeliverTask(DecodeTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.task.callback.onBitmapLoaded(this.bitmap);
    }

}
