/*
 * Opens its file lazily in append mode on the first log, so an existing file is extended rather
 * than replaced; close and reopen only drop the writer, and the next onLog opens the file again.
 */
package com.solmero.logger.io.listener;

import com.solmero.logger.Log;
import com.solmero.logger.LogIOException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Appends each log to one file, flushing after every line.
 */
public final class FileLogListener implements LogListener {
    private final File file;
    private Writer writer;

    public FileLogListener(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    @Override
    public synchronized void onLog(Log log) throws LogIOException {
        try {
            if (writer == null) {
                File dir = file.getParentFile();
                // The parent directory is created here as well, so a listener works even when the
                // log directory was deleted while running.
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                writer = new OutputStreamWriter(new FileOutputStream(file, true), Charset.forName("UTF-8"));
            }
            writer.write(log.getText());
            // Flushing after each log puts every line in the file at once, even if the process
            // dies soon after.
            writer.flush();
        } catch (IOException e) {
            // The writer is left open on failure, so the next log tries the same stream again.
            throw new LogIOException("cannot write " + file, e);
        }
    }

    @Override
    public synchronized void reopen() {
        close();
    }

    @Override
    public synchronized void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                // already closed
            }
            writer = null;
        }
    }
}
