/*
 * A result for the end of sign-in, carrying a priority and optionally a message, a link, or an
 * unread count. By their names, PRIORITY_HIGH is 2, PRIORITY_MID is 1 and PRIORITY_LOW is 0.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class SignInDoneConfigEntity implements Entity {


    private static final long serialVersionUID = 1L;

    public final static int PRIORITY_HIGH = 2;

    public final static int PRIORITY_MID = 1;

    public final static int PRIORITY_LOW = 0;

    private int priority;

    private String message;

    private String link;

    private int unreadCount;

    /**
     * Each constructor sets the priority plus a subset of fields and leaves the rest at null or 0.
     * For example, new SignInDoneConfigEntity(PRIORITY_MID, 3) has null message and link and
     * unreadCount 3.
     */
    public SignInDoneConfigEntity(int priority) {
        this.priority = priority;
    }

    public SignInDoneConfigEntity(int priority, int unreadCount) {
        this.priority = priority;
        this.unreadCount = unreadCount;
    }

    public SignInDoneConfigEntity(int priority, String message) {
        this.priority = priority;
        this.message = message;
    }

    public SignInDoneConfigEntity(int priority, String message, String link) {
        this.priority = priority;
        this.message = message;
        this.link = link;
    }

    public int getPriority() {
        return priority;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

}
