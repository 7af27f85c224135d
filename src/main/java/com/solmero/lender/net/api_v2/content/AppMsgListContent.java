/*
 * Holds a list of in-app messages plus a separate total count; each AppMsg is bound by Jackson
 * from one element of msgList, and its read flag is the only value with a setter.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * APP内站信列表 msgSize: 消息总数，msgList: 消息内容列表
 */

public class AppMsgListContent extends Content {
    public static class AppMsg extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String content;

        /**
         * Bound from the JSON key isRead through the field annotation; setIsRead changes only this
         * in-memory object.
         */
        @JsonProperty
        private boolean isRead;

        @JsonProperty
        private int msgId;

        @JsonProperty
        private long sentTm;

        @JsonProperty
        private String title;

        public String getContent() {
            return content;
        }

        public int getMsgId() {
            return msgId;
        }

        public long getSentTm() {
            return sentTm;
        }

        public String getTitle() {
            return title;
        }

        public boolean isRead() {
            return isRead;
        }

        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }
        
    }

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private List<AppMsg> msgList;

    /**
     * Read independently of msgList, so nothing keeps it equal to getMsgList().size(); getMsgList
     * returns the stored list itself, so changes made through it affect this object.
     */
    @JsonProperty
    private int msgSize;

    public List<AppMsg> getMsgList() {
        return msgList;
    }

    public int getMsgSize() {
        return msgSize;
    }

}
