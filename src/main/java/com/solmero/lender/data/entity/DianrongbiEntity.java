/*
 * Holds one integer, solmeroToken, which reads 0 when never set.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class DianrongbiEntity implements Entity {
    private int solmeroToken;

    public int getSolmeroToken() {
        return solmeroToken;
    }
}
