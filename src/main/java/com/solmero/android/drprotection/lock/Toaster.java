/*
 * Builds a text view with the icon above its text on a rounded, 80% opaque black background, and
 * shows it as a short custom toast in the centre of the screen.
 */
package com.solmero.android.drprotection.lock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows a short toast with an icon above its text, in the middle of the screen.
 */
public final class Toaster {
    private Toaster() {
    }

    public static void show(Context context, int iconRes, int textRes) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes follow density: at density 2 the padding is 32 px, the icon gap 16 px and the
        // corner radius 16 px.
        int padding = (int) (16 * density);
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        view.setCompoundDrawablePadding(padding / 2);
        view.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        view.setBackground(background);

        // The toast takes the application context, while its view is built with the given one.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
