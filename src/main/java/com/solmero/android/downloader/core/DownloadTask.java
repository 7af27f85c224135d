/*
 * start marks the entity as downloading and queues run. run probes the server unless the entity
 * can already resume, starts the workers, then blocks until all of them end. finish picks one
 * final message with the precedence canceled, failed, paused, ended early, completed. The workers
 * and this task share the entity: byte counts change only through the synchronized add, and the
 * volatile flags tell the workers when to stop.
 */
package com.solmero.android.downloader.core;

import android.content.Context;
import android.os.Handler;

import com.solmero.android.downloader.Config;
import com.solmero.android.downloader.db.DownloadEntity;
import com.solmero.android.downloader.db.DownloadStatus;
import com.solmero.android.downloader.util.DownloadLog;
import com.solmero.android.downloader.util.FileUtils;
import com.solmero.android.downloader.util.RateLimiter;
import com.solmero.android.network.RetrofitProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * Downloads one entity on the service's executor: asks the server (RangeProbe) whether it serves
 * byte ranges and how long the file is, then writes the file with up to three ranged workers, or
 * with one plain worker that starts over when ranges are not served. The entity's state goes to
 * the service's handler as message 1 started, 2 progress (at most once a second), 3 completed,
 * 4 canceled, 5 paused, 6 failed.
 */
final class DownloadTask implements Runnable, RangeProbe.ResponseCallback {
    /**
     * The worker count is also capped by the length, so each ranged worker gets at least one byte.
     */
    private static final int MAX_WORKERS = 3;

    private final DownloadEntity entity;
    private final Handler handler;
    private final ExecutorService executor;
    private final Context context;
    /**
     * Set from outside the class; workers stop at their next buffer, and finish deletes the file
     * and reports message 4.
     */
    volatile boolean canceled;
    private volatile boolean paused;
    private volatile boolean failed;
    RangeProbe probe;
    /**
     * Set only while run is executing; pause can arrive earlier, and then only its flag takes
     * effect, which run and the workers check.
     */
    Worker[] workers;
    private File target;

    DownloadTask(DownloadEntity entity, Handler handler, ExecutorService executor, Context context) {
        this.entity = entity;
        this.handler = handler;
        this.executor = executor;
        this.context = context;
    }

    /**
     * Status and message 1 go out before the task is queued, so a listener sees the start even
     * while the executor is busy.
     */
    void start() {
        entity.status = DownloadStatus.DOWNLOADING;
        entity.error = DownloadEntity.Error.NONE;
        send(1);
        executor.execute(this);
    }

    /** Stops the workers; the entity is reported PAUSED once they have stopped. */
    void pause() {
        paused = true;
        if (probe != null) {
            probe.running = false;
        }
        Worker[] ws = workers;
        if (ws != null) {
            for (Worker w : ws) {
                w.stopped = true;
            }
        }
    }

    @Override
    public void run() {
        try {
            // a resumable download knows its length and ranges already
            if (!entity.isSupportRange || entity.totalLength <= 0 || entity.ranges == null) {
                probe = new RangeProbe(entity.url, this);
                // The probe runs directly on this thread, so halted() below sees a failure
                // reported through onFailure.
                probe.run();
            }
            if (!halted()) {
                download();
            }
        } catch (InterruptedException e) {
            paused = true;
        } catch (RuntimeException e) {
            DownloadLog.error("download failed: " + e);
            fail(DownloadEntity.Error.STORAGE_ERROR);
        }
        // finish runs on every path through run, so each run sends exactly one final message.
        finish();
    }

    @Override
    public void onFailure() {
        fail(DownloadEntity.Error.NETWORK_ERROR);
    }

    @Override
    public void onResponse(boolean supportRange, int contentLength) {
        // Bytes already written can't be trusted once the server stops serving ranges or reports
        // another length; for example, a stored length of 1000 against 1200 now resets the
        // progress.
        if (!supportRange || contentLength != entity.totalLength) {
            entity.reset();
        }
        // A zero or negative length turns ranged download off even when the server accepts ranges,
        // and the stored length is never below 0.
        entity.isSupportRange = supportRange && contentLength > 0;
        entity.totalLength = Math.max(contentLength, 0);
    }

    private void download() throws InterruptedException {
        target = Config.getInstance().getTargetFile(entity);
        File dir = target.getAbsoluteFile().getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        entity.path = target.getPath();
        if (!FileUtils.isStorageWritable(context, target.getPath())) {
            fail(DownloadEntity.Error.STORAGE_ERROR);
            return;
        }
        // Only the remaining bytes must fit: with a total of 1000 and 400 done, 600 are checked.
        // An unknown length skips the check.
        if (entity.totalLength > 0
                && !FileUtils.hasEnoughSpace(entity.totalLength - entity.currentLength, dir.getPath())) {
            fail(DownloadEntity.Error.SPACE_ERROR);
            return;
        }
        if (!entity.isSupportRange) {
            entity.reset();
        }
        if (entity.ranges == null) {
            entity.ranges = new HashMap<>();
            // A total of 2 gives 2 workers, 10 gives 3, and a plain download gives 1.
            int count = entity.isSupportRange ? Math.min(MAX_WORKERS, entity.totalLength) : 1;
            for (int i = 0; i < count; i++) {
                entity.ranges.put(i, 0);
            }
        }
        int count = entity.ranges.size();
        // Example: a total of 10 and 3 workers give a part of 3 and the ranges 0-2, 3-5 and 6-9,
        // so the last worker takes the remainder. A plain worker gets the range 0..-1.
        long part = entity.totalLength / count;
        CountDownLatch latch = new CountDownLatch(count);
        Worker[] ws = new Worker[count];
        for (int i = 0; i < count; i++) {
            long from = i * part;
            long to = !entity.isSupportRange ? -1 : i == count - 1 ? entity.totalLength - 1 : from + part - 1;
            ws[i] = new Worker(i, from, to, latch);
        }
        // Published before any worker starts, so pause can reach every worker.
        workers = ws;
        for (Worker w : ws) {
            executor.execute(w);
        }
        // Each worker counts down in its finally block, so this wait ends even when workers fail
        // or stop.
        latch.await();
    }

    private void finish() {
        // The order of these checks sets the precedence: a cancel beats a failure, and a failure
        // beats a pause.
        if (canceled) {
            entity.status = DownloadStatus.CANCELED;
            if (target != null) {
                target.delete();
            }
            entity.reset();
            send(4);
        } else if (failed) {
            entity.status = DownloadStatus.ERROR;
            send(6);
        } else if (paused) {
            entity.status = DownloadStatus.PAUSED;
            send(5);
        } else if (entity.totalLength > 0 && entity.currentLength < entity.totalLength) {
            // the connection ended early: a network failure, which the service retries
            entity.error = DownloadEntity.Error.NETWORK_ERROR;
            entity.status = DownloadStatus.ERROR;
            send(6);
        } else {
            // When the length was unknown, the total becomes the number of bytes that arrived.
            entity.totalLength = entity.currentLength;
            entity.progress = 100;
            entity.md5 = FileUtils.md5OfFile(target);
            entity.status = DownloadStatus.COMPLETED;
            send(3);
        }
    }

    private boolean halted() {
        return canceled || paused || failed;
    }

    private void fail(DownloadEntity.Error error) {
        // The first error recorded wins; later failures don't overwrite it.
        if (!failed) {
            entity.error = error;
            failed = true;
        }
    }

    /** Counts bytes written by one worker and returns that worker's total. */
    private synchronized int add(int index, int bytes) {
        // Workers on different threads share the entity, which is why this method is synchronized.
        int done = entity.ranges.get(index) + bytes;
        entity.ranges.put(index, done);
        entity.currentLength += bytes;
        if (entity.totalLength > 0) {
            // The 100L makes the product a long, so large lengths don't overflow int; 250 of 1000
            // bytes gives 25.
            entity.progress = (int) (entity.currentLength * 100L / entity.totalLength);
        }
        // Calls with 0 bytes, used to read a worker's count, send nothing, and the rate limiter
        // caps how often progress is sent.
        if (bytes > 0 && RateLimiter.getInstance().tryAcquire()) {
            send(2);
        }
        return done;
    }

    private void send(int what) {
        handler.obtainMessage(what, entity).sendToTarget();
    }

    /** Writes the bytes from..to (to -1: the whole body) into the target file. */
    final class Worker implements Runnable {
        volatile boolean stopped;
        private volatile boolean running;
        private final int index;
        private final long from;
        private final long to;
        private final CountDownLatch latch;

        Worker(int index, long from, long to, CountDownLatch latch) {
            this.index = index;
            this.from = from;
            this.to = to;
            this.latch = latch;
        }

        boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            running = true;
            try {
                // Each failed attempt fetches again from the bytes already counted; with
                // maxRetries at 3, a third failure marks the download failed. A stop or halt ends
                // the loop without a failure.
                for (int attempt = 1; ; attempt++) {
                    try {
                        fetch();
                        return;
                    } catch (IOException e) {
                        DownloadLog.error("worker " + index + ": " + e);
                        if (stopped || halted()) {
                            return;
                        }
                        if (attempt >= Config.getInstance().maxRetries) {
                            fail(DownloadEntity.Error.NETWORK_ERROR);
                            return;
                        }
                    }
                }
            } finally {
                running = false;
                // Counting down in finally releases the waiting task on every way out, including
                // unchecked exceptions.
                latch.countDown();
            }
        }

        private void fetch() throws IOException {
            if (to < 0) {
                // A plain download can't resume, so a retry first subtracts this worker's count
                // from its entry and from currentLength; 500 bytes written gives add(index, -500).
                add(index, -add(index, 0));
            }
            // Example: from 3 with 2 bytes already written gives a start of 5.
            long start = from + add(index, 0);
            // A finished range needs no request.
            if (to >= 0 && start > to) {
                return;
            }
            HttpURLConnection conn = RetrofitProvider.openConnection(entity.url);
            conn.setConnectTimeout((int) Config.getInstance().timeoutMs);
            conn.setReadTimeout((int) Config.getInstance().timeoutMs);
            if (to >= 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-" + to);
            }
            try {
                int code = conn.getResponseCode();
                // A ranged request must get 206 and a plain one 200; any other code, including 200
                // for a ranged request, becomes an IOException and is retried.
                if (code != (to >= 0 ? HttpURLConnection.HTTP_PARTIAL : HttpURLConnection.HTTP_OK)) {
                    throw new IOException("HTTP " + code);
                }
                try (InputStream in = conn.getInputStream();
                     RandomAccessFile out = new RandomAccessFile(target, "rw")) {
                    if (to < 0) {
                        // A plain download starts over, so the file is truncated before writing.
                        out.setLength(0);
                    }
                    out.seek(start);
                    byte[] buffer = new byte[8192];
                    int read;
                    // The flags are checked before every read, so a stop takes effect within one
                    // 8192-byte buffer once the current read returns.
                    while (!stopped && !halted() && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        add(index, read);
                    }
                }
            } finally {
                // Runs even when the status check or the copy throws, so each attempt's connection
                // is closed.
                conn.disconnect();
            }
        }
    }
}
