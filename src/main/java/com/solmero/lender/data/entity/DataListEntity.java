/*
 * Wraps a list of T read from the data key.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class DataListEntity<T> implements Entity {

    /**
     * T is erased at runtime, so Jackson needs the full generic type from the caller, or it fills
     * the list with maps instead of T.
     */
    @JsonProperty("data")
    private ArrayList<T> dataList;

    public ArrayList<T> getList() {
        return dataList;
    }
}
