package android.support.v4.app;

import android.content.Context;

/**
 * The app's own accessor for package-private state of the support Fragment, used by
 * MvpDialogFragment the way DialogFragment uses it.
 */
public final class FragmentAccessor {

    private FragmentAccessor() {
    }

    public static int Fragment_containerId(Fragment fragment) {
        return fragment.mContainerId;
    }

    public static FragmentHostCallback Fragment_host(Fragment fragment) {
        return fragment.mHost;
    }

    public static Context FragmentHostCallback_getContext(FragmentHostCallback host) {
        return host.getContext();
    }
}
