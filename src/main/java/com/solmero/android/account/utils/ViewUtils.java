package com.solmero.android.account.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solmero.android.account.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

/**
 * Static helpers: password rule checks, tinting a drawable with the theme's primary color, showing
 * and hiding the soft keyboard, and disposing an Rx subscription without failing on null or an
 * already disposed one.
 */
public final class ViewUtils {

    /**
     * A valid password is 8 to 16 characters long, contains no Chinese characters,
     * and contains a lower case letter, an upper case letter and a digit.
     */
    public static boolean isValidPassword(String password) {
        // Requires a digit and a letter in either order. The length checks come first, so short
        // input never reaches the regexes. For example, "Abcdefg1" passes, "abcdefg1" fails for
        // lacking upper case, and "Abcdefgh" fails for lacking a digit.
        String reg = "^.*([0-9].*[a-zA-Z]|[a-zA-Z].*[0-9]).*$";
        return !TextUtils.isEmpty(password)
                && password.length() >= 8
                && password.length() <= 16
                && !containsChinese(password)
                && hasLowerCase(password)
                && hasUpperCase(password)
                && Pattern.matches(reg, password);
    }

    /**
     * @return true if it has Chinese characters
     */
    private static boolean containsChinese(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // find succeeds on any single character in the U+4E00 to U+9FBF range.
        String reg = "[\\u4E00-\\u9FBF]+";
        Pattern pat = Pattern.compile(reg);
        Matcher matcher = pat.matcher(str.trim());
        return matcher.find();
    }

    private static boolean hasUpperCase(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Pattern.matches must match the whole string, hence the .* on both sides of the class.
        return Pattern.matches(".*[A-Z].*", str);
    }

    private static boolean hasLowerCase(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Pattern.matches(".*[a-z].*", str);
    }

    /**
     * Tint a drawable with the primary color of current APP theme
     */
    public static Drawable tintDrawable(Context context, @DrawableRes int drawableId) {
        // The wrapped drawable is the one tinted and returned. resolveAttribute with resolveRefs
        // true follows references, so data holds the final color value.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId));
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        DrawableCompat.setTint(drawable, typedValue.data);
        return drawable;
    }

    public static void showKeyboard(View v) {
        InputMethodManager imm =
                (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // v only supplies the context here; the toggle is not tied to v's window.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View v) {
        InputMethodManager imm =
                (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses v's window token, so v must be attached to a window for this to hide anything.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Does nothing on null or on an already disposed subscription, so repeated calls, such as from
     * start and then release, are harmless.
     */
    public static void disposeQuietly(Disposable d) {
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }
}
