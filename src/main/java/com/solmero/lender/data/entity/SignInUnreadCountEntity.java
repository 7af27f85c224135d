/*
 * Holds a single unread count, which reads 0 when never set.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class SignInUnreadCountEntity implements Entity {

    private static final long serialVersionUID = 1L;

    private int count;

    public int getCount() {
        return count;
    }

}
