package com.solmero.android.foxtalk.util;

/**
 * Number of customer-service messages not yet read. While the chat screen is open counting is
 * paused, and reading the chat resets it.
 */
public final class UnreadMessageCountUtils {
    private static int unreadCount;
    private static boolean paused;

    private UnreadMessageCountUtils() {
    }

    /**
     * 0 while paused, since the messages are then on screen.
     */
    public static synchronized int getUnreadCount() {
        return paused ? 0 : unreadCount;
    }

    public static synchronized void reset() {
        unreadCount = 0;
    }

    public static synchronized void pause() {
        paused = true;
    }

    public static synchronized void resume() {
        paused = false;
    }
}
