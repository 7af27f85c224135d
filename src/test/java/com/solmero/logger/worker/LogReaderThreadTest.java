package com.solmero.logger.worker;

import static org.junit.Assert.assertFalse;

import com.solmero.logger.Log;
import com.solmero.logger.LogIOException;
import com.solmero.logger.LogQueue;
import com.solmero.logger.io.reader.LogReader;

import java.io.FileNotFoundException;

import org.junit.Test;

/** The reader thread moves logs from its reader into the queue. */
public class LogReaderThreadTest {

    /** A reader that keeps failing past the retries: the thread ends (and stays ended on shutdown) instead of spinning. */
    @Test
    public void endsWhenItsReaderKeepsFailing() throws Exception {
        LogReaderThread thread = new LogReaderThread(new LogQueue());
        thread.setReader(new LogReader() {
            @Override
            public Log readLog() throws LogIOException {
                throw new LogIOException("log file gone", new FileNotFoundException());
            }

            @Override
            public void reopen() {
            }

            @Override
            public void close() {
            }
        });
        thread.start();
        thread.shutdown();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
