package com.solmero.android.uikit.notifymessage.model;

/**
 * 即时通讯信息父接口
 * 
 */
public interface NotifyMessageInfo extends Comparable {

    /**
     * 返回信息类型
     * 
     * @return 信息类型
     */
    int getType();

    /**
     * 获取信息
     * 
     * @return 信息
     */
    String getMessage();
}
