/*
 * An Entity with no fields, for results that carry no data to read.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

/**
 * 用作数据的占位.
 *
 */
public class VoidEntity implements Entity {
    private static final long serialVersionUID = 1L;
}
