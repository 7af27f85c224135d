package com.solmero.logger.ui.adapter.item;

import java.io.File;

/**
 * A log file in a list, with its selection mark.
 */
public final class LogFileItem {
    public final File file;
    private boolean checked;

    public LogFileItem(File file) {
        this.file = file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
