/*
 * Holds the id and location of one stored file; with no setters, code reads the fields only
 * through the getters.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class InternationalImageEntity implements Entity {
    private static final long serialVersionUID = 1L;

    private int fileId;
    private String fileLocation;

    public int getFileId() {
        return fileId;
    }

    public String getFileLocation() {
        return fileLocation;
    }
}
