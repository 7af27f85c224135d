package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solmero.lender.util.v3.AppInfoUtils;

/**
 * Facts about the app and the device that the older screens send to web pages, and hiding the
 * soft keyboard.
 */
public final class AppInfo {

    private AppInfo() {
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getClientType() {
        return "android";
    }

    public static String getChannelId() {
        return AppInfoUtils.getChannel();
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    // The older main and plan screens' members.

    public static String getChannel() {
        return AppInfoUtils.getChannel();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        return getAppVersion(context);
    }

    public static boolean isUpdateDisabled() {
        return isUpdateCheckDisabled();
    }

    public static boolean isCheckUpdateDisabled() {
        return isUpdateCheckDisabled();
    }

    /** A debuggable (development) build does not ask for upgrades. */
    public static boolean isUpdateCheckDisabled() {
        Context context = com.solmero.android.common.AppContext.getContext();
        return context != null
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The host name of the server the app talks to. */
    public static String getHost() {
        String host = android.net.Uri.parse(com.solmero.lender.net.URLChooser.getBaseUrl()).getHost();
        return host == null ? "" : host;
    }

    /** Puts the cursor in the field (at its end). */
    public static void focusInput(Activity activity, EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
        }
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** Hides the soft keyboard shown for any view of the window (e.g. a composite input). */
    public static void hideSoftInput(Activity activity, android.view.View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
