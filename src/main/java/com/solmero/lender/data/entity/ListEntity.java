/*
 * Wraps one page of items with two counts, read from "totalRecords" and "count".
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Because T is erased, the caller must pass the full element type to Jackson, or the items come
 * back as maps.
 */
public class ListEntity<T> implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("list")
    private ArrayList<T> list;
    @JsonProperty("totalRecords")
    private long totalRecords;
    @JsonProperty("count")
    private long count;

    public long getTotalRecords() {
        return totalRecords;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public long getCount() {
        return count;
    }
}
