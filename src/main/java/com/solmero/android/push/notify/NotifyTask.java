/*
 * Holds everything a push notification needs and shows it only when run is called, so it can be
 * handed to a Handler or executor as a plain Runnable. The private constructor sends callers
 * through create, which exposes only the Runnable type. Each run builds a new
 * BigPictureNotification from the stored values and shows it at once.
 */
package com.solmero.android.push.notify;

import android.app.PendingIntent;
import android.content.Context;

import com.solmero.android.push.notify.style.BigPictureNotification;

/**
 * 通知任务.
 */
public final class NotifyTask implements Runnable {

  private final Context context;
  private final String title;
  private final String text;
  private final int icon;
  private final String imageUrl;
  private final PendingIntent intent;

  private NotifyTask(Context context, String title, String text, int icon, String imageUrl,
      PendingIntent intent) {
    this.context = context;
    this.title = title;
    this.text = text;
    this.icon = icon;
    this.imageUrl = imageUrl;
    this.intent = intent;
  }

  public static Runnable create(Context context, String title, String text, int icon,
      String imageUrl, PendingIntent intent) {
    return new NotifyTask(context, title, text, icon, imageUrl, intent);
  }

  @Override
  public void run() {
    Notifier notification;
    notification = new BigPictureNotification(context, title, text, icon,
        imageUrl, intent);
    notification.show();
  }
}
