/*
 * Generic wrapper holding one payload of type T in the field data, exposed through getData.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class DataEntity<T> implements Entity {

    private T data;

    public T getData() {
        return data;
    }


}
