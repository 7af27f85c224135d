/* Stand-in for the APK channel reader (not served): only the members the app calls. */
package com.leon.channel.helper;

import android.content.Context;

/** Reads the channel written into the APK's signing block. This host's APK carries none. */
public final class ChannelReaderUtil {
    private ChannelReaderUtil() {
    }

    /** The APK's channel, or null when it has none. */
    public static String getChannel(Context context) {
        return null;
    }
}
