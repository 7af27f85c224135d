/*
 * Posts a push notification whose expanded view shows a picture downloaded from imageUrl. The
 * title, text, icon and tap intent come from the builder that StyledNotification prepares. show
 * fills a BigPictureStyle, then either waits for Glide to deliver the bitmap or, on older
 * platforms, posts right away without one. Every post uses the same tag and id, so a newer
 * notification from this class replaces the previous one instead of stacking.
 */
package com.solmero.android.push.notify.style;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * 大图通知.
 */
public final class BigPictureNotification extends StyledNotification {

  public BigPictureNotification(Context context, String title, String text, int icon,
      String imageUrl, PendingIntent intent) {
    super(context, title, text, icon, imageUrl, intent);
  }

  @Override
  public void show() {
    // The style is final so the anonymous listener can attach the bitmap to it later.
    final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
    style.setBigContentTitle(title)
        .setSummaryText(text);
    // 最大宽度
    int maxSize = context.getResources().getDisplayMetrics().widthPixels;
    // On JELLY_BEAN and later, the notification is posted from the image callback once the bitmap
    // has arrived, or without the picture when it cannot be loaded. The picture is requested at
    // screen width in both dimensions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      Glide.with(context)
          .load(imageUrl)
          .asBitmap()
          .listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object object, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
              final Bitmap resource = (Bitmap) object;
              style.bigPicture(resource);
              builder.setStyle(style);
              manager.notify("com.solmero.android.notify.bigpicture", 1000000001,
                  builder.build());
              // Returning true tells Glide the result was handled here, so it does not also try to
              // deliver the bitmap to the size-only target.
              return true;
            }

            @Override
            public boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
              builder.setStyle(style);
              manager.notify("com.solmero.android.notify.bigpicture", 1000000001,
                  builder.build());
              // Returning false lets Glide's normal failure handling continue after the plain
              // notification has been posted.
              return false;
            }
          })
          .into(maxSize, maxSize);
    } else {
      // Big picture styles need JELLY_BEAN, so older devices get the style object but no image is
      // ever loaded.
      builder.setStyle(style);
      manager.notify("com.solmero.android.notify.bigpicture", 1000000001,
          builder.build());
    }
  }
}
