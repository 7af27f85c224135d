/*
 * Maps string download ids to integer notification ids and keeps one NotificationCompat.Builder
 * per id. It shares the system NotificationManager with UpgradeManager, which builds, posts and
 * updates the notifications through these fields.
 */
package com.solmero.android.upgrade.controller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

public final class NotificationHelper {

    /**
     * Static counter shared by every helper instance; ids start one above this value, so the first
     * id handed out is 10011.
     */
    private static int notificationId = 10010;

    NotificationManager notificationManager;
    NotificationChannel channel;
    Map<String, NotificationCompat.Builder> builders = null;
    private Map<String, Integer> notificationIds = null;
    Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builders = new HashMap<String, NotificationCompat.Builder>();
        notificationIds = new HashMap<String, Integer>();
    }

    /**
     * getNotificationId gives an unseen id a new number before cancelling; if cancel throws, the
     * exception is swallowed and the builder stays in the map.
     */
    public final void cancelNotification(String id) {
        try {
            notificationManager.cancel(getNotificationId(id));
            builders.remove(id);
        } catch (Exception e) {
        }
    }

    public final int getNotificationId(String id) {
        if (notificationIds.containsKey(id)) {
            return notificationIds.get(id);
        } else {
            notificationId += 1;
            notificationIds.put(id, notificationId);
            return notificationId;
        }
    }
}
