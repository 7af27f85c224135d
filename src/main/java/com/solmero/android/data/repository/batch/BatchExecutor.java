package com.solmero.android.data.repository.batch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Runs a group of calls together: add the cells, apply() sends them all at once and waits for
 * every answer; results are then read back cell by cell in the order they were added.
 */
public class BatchExecutor implements Iterable<BatchCell<?>> {

    private final List<BatchCell<?>> cells = new ArrayList<>();

    public BatchExecutor add(BatchCell<?> cell) {
        if (cell != null) {
            cells.add(cell);
        }
        return this;
    }

    public BatchExecutor apply() {
        runAll(cells);
        return this;
    }

    public Iterator<BatchCell<?>> getResults() {
        return Collections.unmodifiableList(cells).iterator();
    }

    @Override
    public Iterator<BatchCell<?>> iterator() {
        return getResults();
    }

    /**
     * Sends every cell on its own thread and waits for all of them; a single cell runs here.
     */
    static void runAll(List<BatchCell<?>> cells) {
        if (cells.size() == 1) {
            cells.get(0).run();
            return;
        }
        List<Thread> threads = new ArrayList<>();
        for (final BatchCell<?> cell : cells) {
            Thread thread = new Thread(cell::run, "batch-cell");
            threads.add(thread);
            thread.start();
        }
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
    }
}
