/*
 * Places and reuses ripple drawables for lock pattern cells. showRipple maps a cell's column and
 * row to a pixel origin through the offset and scale fields, starts that drawable's 500 ms
 * animation and lists it as active; when the animation ends the drawable moves to a weakly held
 * recycle list for the next spawn. drawRipples fits each active drawable into its cell and paints
 * it.
 */
package com.solmero.android.drprotection.widget.lockPatternView.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.animation.DecelerateInterpolator;

import com.solmero.android.drprotection.R;
import com.solmero.android.drprotection.lock.GestureStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class RippleManager  {

    public float scaleX, scaleY;
    public int offsetX, offsetY;
    public int width, height;

    private final List<LipperDrawable> activeDrawables   = new ArrayList<>();
    /**
     * Finished drawables, held weakly so the garbage collector may reclaim them before they are
     * reused.
     */
    private final List<WeakReference<LipperDrawable>> recycledDrawables = new ArrayList<>();

    public Drawable.Callback callback = null;
    private Context context;

    public RippleManager(Context context) {
        this.context = context;
    }

    private LipperDrawable obtainRecycled() {
        // Only the first entry is taken; if its drawable has been reclaimed the method returns
        // null and the caller builds a new one.
        if (recycledDrawables.size() > 0) {
            WeakReference<LipperDrawable> ref = null;
            synchronized (recycledDrawables) {
                ref = recycledDrawables.remove(0);
            }
            if (ref != null) {
                final LipperDrawable recycled = ref.get();
                if (recycled != null) {
                    return recycled;
                }
            }
        }
        return null;
    }

    private LipperDrawable spawnRipple(GestureStore.PatternCell cell) {
        LipperDrawable ripple = obtainRecycled();
        if (ripple == null) {
            // Configs, animator and callback are set only for a new drawable; a reused one keeps
            // those from its first spawn, so set callback before the first showRipple, as a
            // drawable without one ignores invalidation.
            ripple = new LipperDrawable();

            final RippleConfig activeConfig=new RippleConfig.Builder()
                    .color(ContextCompat.getColor(context,R.color.drprotection_unlock_ripple_active))
                    .alpha(0.2F)
                    .resetEndAlpha()
                    .startRadius(0.2F)
                    .endRadius(1F)
                    .build();
            final RippleConfig backgroundConfig=new RippleConfig.Builder()
                    .color(ContextCompat.getColor(context,R.color.drprotection_unlock_ripple_background))
                    .alpha(0.3F)
                    .resetEndAlpha()
                    .startRadius(0.5F)
                    .endRadius(1.2F)
                    .build();

            ripple.activeConfig = activeConfig;
            ripple.backgroundConfig = backgroundConfig;
            ripple.animator = new RippleAnimator(activeConfig, backgroundConfig);
            // Routes animation frames into the drawable's alpha and radius fields.
            ripple.animator.listener = ripple;

            if (ripple.animator == null) {
                throw new RuntimeException("please invoke setLippers() first !");
            }
            ripple.animator.animator.setDuration(500);
            DecelerateInterpolator decelerateinterpolator = new DecelerateInterpolator();
            if (ripple.animator == null) {
                throw new RuntimeException("please invoke setLippers() first !");
            }
            ripple.animator.animator.setInterpolator(decelerateinterpolator);
            ripple.setCallback(callback);
        }

        // E.g. offsetX 10, column 2, scaleX 80 gives originX 170, the left edge of that cell's
        // span.
        ripple.originX = offsetX +cell.column*scaleX;
        ripple.originY = offsetY +cell.row*scaleY;

        synchronized (activeDrawables) {
            activeDrawables.add(ripple);
        }

        final LipperDrawable capture = ripple;
        // Replaced on every spawn so that the end of this run recycles this drawable.
        ripple.listener = new LipperDrawable.LipperListener() {
            @Override
            public final void onLipperEnd() {
                recycleDrawable(capture);
            }
        };

        if(ripple.animator != null && !ripple.animator.animator.isRunning()) {
                // Starts only an idle animator, and only after the drawable is listed and its
                // listener set, so the end callback can remove it from activeDrawables.
                if (!ripple.animator.animator.isRunning() && !ripple.animator.animator.isStarted()) {
                    ripple.animator.animator.start();
                }
        }
        return ripple;
    }

    private void recycleDrawable(LipperDrawable ripple) {
        synchronized (activeDrawables) {
            // The drawable leaves the active list only if its animator reports it is not running;
            // otherwise it stays listed and drawn.
            if (ripple.animator == null) {
                throw new NullPointerException("mAnimator is null !");
            } else if (!ripple.animator.animator.isRunning()) {
                activeDrawables.remove(ripple);
                synchronized (recycledDrawables) {
                    recycledDrawables.add(new WeakReference<>(ripple));
                }
            }
        }
    }

    public final void showRipple(GestureStore.PatternCell cell) {
        final LipperDrawable ripple = spawnRipple(cell);
        // Requests the first redraw; the drawable's 20 ms throttle may drop it.
        ripple.invalidateSelf();
    }

    public final void drawRipples(Canvas canvas) {

        for (LipperDrawable ripple : activeDrawables) {
            float x=ripple.originX;
            float y=ripple.originY;
            float hoveredWidth = width;
            float hoveredHeight = height;

            float widthMultiplier = scaleX;
            float heightMultiplier = scaleY;

            // the ripple never grows beyond the cell
            float scaleWidth  = Math.min(widthMultiplier / width, 1.0F);
            float scaleHeight = Math.min(heightMultiplier / height, 1.0F);
            // center the ripple on the cell
            int x1 = (int) x + (int) ((widthMultiplier - hoveredWidth * scaleWidth) / 2);
            int y1 = (int) y + (int) ((heightMultiplier - hoveredHeight * scaleHeight) / 2);
            // E.g. cell pitch 80 with width 100 gives scale 0.8 and bounds 80 wide starting at x;
            // with width 50, scale is 1 and bounds are 50 wide starting at x + 15.
            ripple.setBounds(x1, y1, (int)(hoveredWidth * scaleWidth)+x1, (int)(hoveredHeight * scaleHeight)+y1);
            ripple.draw(canvas);
        }
    }
}
