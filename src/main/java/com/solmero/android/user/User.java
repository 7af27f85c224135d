package com.solmero.android.user;

import java.io.Serializable;

/**
 * The logged-in user as kept by UserManager: account id (aid) and user name.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private String aid;
    private String username;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
