/* Stand-in for the GrowingIO analytics SDK (not served): only the members the app calls. */
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * The hooks that instrumented code calls around clicks, lifecycle events and shown windows. Nothing
 * is tracked. A show-style hook may stand in place of the app's own show call, so it shows what is
 * not showing yet and leaves alone what the app has already shown.
 */
public class VdsAgent {

    /** True when the class named {@code owner} (internal name, a/b/C) is the type {@code type} or a subtype of it. */
    public static boolean isRightClass(String owner, String method, String desc, String type) {
        Class<?> ownerClass = load(owner);
        Class<?> typeClass = load(type);
        return ownerClass != null && typeClass != null && typeClass.isAssignableFrom(ownerClass);
    }

    private static Class<?> load(String internalName) {
        if (internalName == null) {
            return null;
        }
        try {
            return Class.forName(internalName.replace('/', '.'), false, VdsAgent.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public static void showDialog(Dialog dialog) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** A Toast shown again while queued is updated in place, so this is safe after the app's own show(). */
    public static void showToast(Toast toast) {
        toast.show();
    }

    /** PopupMenu.show() does nothing when the menu is already showing. */
    public static void showPopupMenu(PopupMenu popupMenu) {
        popupMenu.show();
    }

    public static void showDialogFragment(DialogFragment fragment, FragmentManager manager, String tag) {
        if (!isShownByItself(fragment)) {
            fragment.show(manager, tag);
        }
    }

    /** DialogFragment.show commits later, so isAdded() is still false right after it; the fragment's own flag tells. */
    private static boolean isShownByItself(DialogFragment fragment) {
        try {
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            return shownByMe.getBoolean(fragment);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return fragment.isAdded();
        }
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }

    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /** Every caller loads the url itself just before; loading it again would restart the load. */
    public static void loadUrl(View webView, String url) {
    }

    /** The caller sets its chrome client through this hook only. */
    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void clickOn(View view) {
    }

    public static void handleClickResult(Boolean result) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
    }

    public static void onOptionsItemSelected(Object owner, MenuItem item) {
    }

    public static void onMenuItemClick(Object owner, MenuItem item) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
