/*
 * Base class for notifications that differ only in their style. The constructor stores the inputs
 * and prepares a builder with title, text, small icon, default sound, vibration and lights,
 * auto-cancel on tap and the tap intent, plus a compat manager for posting. Subclasses read these
 * package-visible fields in show, add their style, and post builder.build() through manager.
 */
package com.solmero.android.push.notify.style;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.solmero.android.push.notify.Notifier;

/**
 * 样式通知.
 */
public abstract class StyledNotification implements Notifier {

  Context context;
  String title;
  String text;
  int icon;
  String imageUrl;
  PendingIntent intent;

  NotificationCompat.Builder builder;
  NotificationManagerCompat manager;

  public StyledNotification(Context context, String title, String text, int icon, String imageUrl,
      PendingIntent intent) {
    this.context = context;
    this.title = title;
    this.text = text;
    this.icon = icon;
    this.imageUrl = imageUrl;
    this.intent = intent;
    builder = new NotificationCompat.Builder(context);
    builder.setContentTitle(title)
        .setContentText(text)
        .setSmallIcon(icon)
        .setDefaults(Notification.DEFAULT_ALL)
        .setAutoCancel(true)
        .setContentIntent(intent);
    manager = NotificationManagerCompat.from(context);
  }
}
