/*
 * Parcelable contract for a chat participant with a numeric id, a nickname, a role type and an
 * online flag; the USER_* constants are the role strings a type may hold.
 */
package com.solmero.android.drevent.model;

import android.os.Parcelable;

public interface User extends Parcelable {
    String USER_TYPE_CUSTOMER = "CUSTOMER";
    String USER_TYPE_WAITER = "EMPLOYEE";
    String USER_TYPE_MANAGER = "MANAGER";
    String USER_TYPE_ROBOT = "ROBOT";
    String USER_TYPE_SYSTEM = "SYSTEM";
    String USER_UNKNOWN = "UNKNOWN";

    long getId();

    String getNickname();

    void setNickname(String nickname);

    String getType();

    void setType(String type);

    boolean isOnline();

}
