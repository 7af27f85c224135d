package com.solmero.android.network;

/**
 * The envelope of the older JSON API: {"result": "success"|"error"|"login"|..., "code", "message",
 * "messageArgs", "errors": [..], "content": {..}}. Only a "success" result carries usable content.
 */
public class ContentWrapper<T> implements Entity {
    private static final long serialVersionUID = 1L;

    public String result;
    public String code;
    public String message;
    public String messageArgs;
    public String[] errors;
    public T content;

    public boolean isSuccessful() {
        return "success".equalsIgnoreCase(result);
    }

    public String getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageArgs() {
        return messageArgs;
    }

    public String[] getErrors() {
        return errors;
    }

    public T getContent() {
        return content;
    }
}
