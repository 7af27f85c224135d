/*
 * Places a draggable shortcut overlay over an activity's content and controls it. It handles
 * visibility, reading and setting the shortcut's position, click handling and switching between a
 * progress bar and a record button by mode.
 */
package com.solmero.logger.ui.view;

import android.app.Activity;
import android.graphics.Point;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.solmero.logger.R;
import com.solmero.logger.util.MainHandler;

public final class ShortcutController {

    private DragableOverlayLayout overlay;
    View shortcutView;
    private ProgressBar progressBar;
    private ImageButton recordButton;
    private int mode;

    public ShortcutController(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with the decor view as parent but not attached, so layout params fit the decor
        // view. It is then added explicitly below.
        overlay = (DragableOverlayLayout) inflater.inflate(R.layout.logger_layout_shortcut,
                decorView, false);
        shortcutView = overlay.findViewById(R.id.shortcut);
        progressBar = (ProgressBar) overlay.findViewById(R.id.progress);
        recordButton = (ImageButton) overlay.findViewById(R.id.record);

        decorView.addView(overlay);
    }

    public final void setMode(int mode) {
        this.mode = mode;
        updateButtons();
    }

    public final void show() {
        overlay.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        // INVISIBLE keeps the overlay laid out, so the shortcut's position is kept while it is
        // hidden.
        overlay.setVisibility(View.INVISIBLE);
    }

    public final void readPosition(Point point) {
        // Coordinates are relative to the overlay, the same space moveTo uses.
        point.set(shortcutView.getLeft(), shortcutView.getTop());
    }

    private void updateButtons() {
        // Mode 3 shows only the progress bar; any other value shows only the record button.
        if (mode == 3) {
            progressBar.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
        }
    }

    public final void moveTo(final Point point) {
        // Posted to the main handler so callers on any thread can use it. The point's fields are
        // read only when the runnable runs.
        MainHandler.handler.post(new Runnable() {
            @Override public final void run() {
                // Offsetting by minus the current left and top first moves the view to 0,0, so the
                // next two offsets give absolute coordinates. From left 300 to x 50, it moves -300
                // then +50.
                ViewCompat.offsetLeftAndRight(shortcutView, -shortcutView.getLeft());
                ViewCompat.offsetTopAndBottom(shortcutView, -shortcutView.getTop());
                ViewCompat.offsetLeftAndRight(shortcutView, point.x);
                ViewCompat.offsetTopAndBottom(shortcutView, point.y);
            }
        });
    }

    public final void setClickListener(View.OnClickListener listener) {
        shortcutView.setOnClickListener(listener);
    }
}
