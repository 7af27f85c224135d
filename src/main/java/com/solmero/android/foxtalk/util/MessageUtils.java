package com.solmero.android.foxtalk.util;

import android.net.Uri;
import android.text.TextUtils;

import com.solmero.android.drevent.model.Message2;
import com.solmero.android.foxtalk.model.Image;
import com.solmero.android.foxtalk.model.Text;

import java.io.File;

public final class MessageUtils {

    private MessageUtils() {
    }

    public static boolean matchesMessageId(Message2 message, long messageId) {
        return message != null && message.getMessageId() == messageId;
    }

    /**
     * Only text can be copied.
     */
    public static boolean isCopyable(Message2 message) {
        return message != null && message.getAttachment() instanceof Text;
    }

    /**
     * Whether the message belongs to the session that began at the given time, so that its send
     * state still matters.
     */
    public static boolean isWithinSession(Message2 message, long sessionStart) {
        return message != null && message.getSendTime() >= sessionStart;
    }

    /**
     * A message offers the operation menu when it is not withdrawn and has something to copy.
     */
    public static boolean canOperate(Message2 message) {
        return message != null && !"DELETED".equals(message.getStatus()) && isCopyable(message);
    }

    /**
     * The local file while it exists (an image being sent), else the image's URL.
     */
    public static Uri getImageUri(Image image) {
        String path = image.getImagePath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return Uri.fromFile(new File(path));
        }
        String url = image.getImageUrl();
        return TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
    }
}
