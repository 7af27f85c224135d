/*
 * App callback taking a push payload as a JSON string; true means a click was handled.
 */
package com.solmero.android.push;

import android.content.Context;

/**
 * 消息处理.
 *
 */

public interface MessageHandler {

    boolean handleMessage(Context context, String message);
}
