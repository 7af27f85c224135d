/*
 * Plain holder for one conversation: its id, name, creator, a type code, draft text, latest
 * message and update time, filled through setters or built with a fixed default name by
 * createFromConversation.
 */
package com.solmero.android.foxtalk.database.table;

import com.solmero.android.drevent.model.Message2;
import com.solmero.android.drevent.model.Users;

public class Conversations {

    private long mId;
    private String mName;
    private Users mCreator;
    private int mType;
    private String mDraft;
    /**
     * Kept as Messages but handed out by getLatestMessage as the Message2 interface.
     */
    private Messages mLatestMessage;
    private long mUpdateTime;

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDraft() {
        return mDraft;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public Message2 getLatestMessage() {
        return mLatestMessage;
    }

    /**
     * Builds a conversation with the given id, a fixed default name and type 0; creator, draft,
     * latest message and update time stay unset as null or 0.
     */
    public static Conversations createFromConversation(long conversationId) {
        final Conversations conversations = new Conversations();
        conversations.mId = conversationId;
        conversations.mName = "默认聊天";
        conversations.mType = 0;
        return conversations;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public Users getCreator() {
        return mCreator;
    }

    public void setCreator(Users creator) {
        mCreator = creator;
    }

    public void setLatestMessage(Messages latestMessage) {
        mLatestMessage = latestMessage;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setDraft(String draft) {
        mDraft = draft;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }
}
