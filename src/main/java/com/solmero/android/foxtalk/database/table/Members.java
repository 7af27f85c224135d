/*
 * Plain holder linking one user to one conversation by reference, plus its own id, with nothing
 * computed.
 */
package com.solmero.android.foxtalk.database.table;

import com.solmero.android.drevent.model.Users;

public class Members {

    private long mId;
    private Conversations mConversation;
    private Users mUser;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public Conversations getConversation() {
        return mConversation;
    }

    public void setConversation(Conversations conversation) {
        mConversation = conversation;
    }

    public Users getUser() {
        return mUser;
    }

    public void setUser(Users user) {
        mUser = user;
    }
}
