package unnamed;

/**
 * Whether the app is in use: it is suspended while in the background (the older main screen
 * then skips reloading), and active while in the foreground.
 */
public final class DeviceState {

    private static volatile boolean suspended;

    private DeviceState() {
    }

    public static void setSuspended(boolean value) {
        suspended = value;
    }

    public static boolean isSuspended() {
        return suspended;
    }

    public static boolean isActive() {
        return !suspended;
    }
}
