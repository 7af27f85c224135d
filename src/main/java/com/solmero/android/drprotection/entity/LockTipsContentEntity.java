/*
 * Holds one page of lock-screen tips as Jackson binds it from JSON: the tip items plus a separate
 * record total, with chaining setters and a multi-line toString for logging.
 */
package com.solmero.android.drprotection.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class LockTipsContentEntity implements Entity {
    @JsonProperty
    private ArrayList<LockTipsEntity> list;

    /**
     * Read from its own JSON field rather than counted from list, so it can differ from
     * list.size().
     */
    @JsonProperty
    private int totalRecords;

    public ArrayList<LockTipsEntity> getList() {
        return list;
    }

    public LockTipsContentEntity setList(ArrayList<LockTipsEntity> list) {
        this.list = list;
        return this;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public LockTipsContentEntity setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
        return this;
    }

    @Override
    public String toString() {
        return "{"
                + "\nlist: " + list
                + ",\ntotalRecords: " + totalRecords
                + "\n}";
    }
}
