/*
 * Contract for a chat message with ids, a uuid, sender and receiver users, status values, send
 * time and an attachment; being Comparable lets message lists be sorted in an order each
 * implementation defines.
 */
package com.solmero.android.drevent.model;

public interface Message2 extends Comparable<Message2> {

    long getMessageId();

    void setMessageId(long messageId);

    long getChatId();

    /**
     * 用来标记该消息的唯一性
     */
    String getUuid();

    User getFrom();

    User getTo();

    String getStatus();

    int getSendStatus();

    void setSendStatus(int sendStatus);

    String getSecondType();

    void setSendTime(long time);

    long getSendTime();

    Attachment getAttachment();
}
