/*
 * Shows a remote plan icon and tints its own background, an optional item view and an optional
 * line view with the average colour of the loaded image. setImageUrl normalises the URL, then
 * either reuses drawables from a static cache shared by all instances or starts a load through
 * RequestManager's image loader with an ImageLoadListener. The static accessors expose the private
 * state and background steps to that listener. Cache keys are the URL for the icon, the URL plus
 * "l" for the line and the URL plus "bg" for the item. setItemView and setLineView must come
 * before a load for those views to be tinted.
 */
package com.solmero.lender.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.solmero.android.widgets.RoundedImageView;
import com.solmero.lender.R;

import java.util.HashMap;

import unnamed.ImageLoadListener;
import unnamed.RequestManager;

public class PlanIconView extends RoundedImageView {
    /**
     * Static, so drawables outlive each view; this class only ever adds to it.
     */
    private static HashMap<String, Drawable> drawableCache = new HashMap<>();
    private View itemView;
    private View lineView;
    private String currentUrl;
    /**
     * Written only through setPendingUrl; setImageUrl compares against it to decide whether to
     * skip the placeholder reset or the whole call.
     */
    private String pendingUrl;
    private boolean animationEnabled = true;
    private final AlphaAnimation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);

    public PlanIconView(Context context) {
        super(context);
    }

    public PlanIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlanIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Average color of the sampled pixels that are not near-white
    private int averageColor(Bitmap bitmap) {
        if (bitmap == null) {
            // -1 as an ARGB int is opaque white, which is also returned when every sample was
            // near-white.
            return -1;
        } else {
            int colorPoint = 4;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int sampleCount = 0;
            int count = 0;
            int redTotal = 0;
            int greenTotal = 0;
            int blueTotal = 0;
            // Scans only the first half of the pixels, in row order, taking every 8th index; for a
            // 100x100 bitmap the limit is 5000 and i runs from 0 to 4984, giving 624 samples.
            int limit = width * height / 2;
            for (int i = 0; i < limit - colorPoint * 2; i += colorPoint * 2) {
                sampleCount++;
                int pixel = bitmap.getPixel(i % width, i / width);
                int red = (pixel & 0xFF0000) >> 16;
                int green = (pixel & 0xFF00) >> 8;
                int blue = pixel & 0xFF;
                int maxColorValue = 221;
                // A sample counts unless all three channels exceed 221, so a near-white background
                // does not wash out the average; alpha is ignored.
                if (red <=  maxColorValue || green <=  maxColorValue || blue <=  maxColorValue) {
                    redTotal += red;
                    greenTotal += green;
                    blueTotal += blue;
                    count++;
                }
            }
            if (count == 0) {
                return -1;
            }
            // Each channel is an integer average, and the result is fully opaque.
            return Color.rgb(redTotal / count, greenTotal / count, blueTotal / count);
        }
    }

    private Drawable createBackgroundDrawable(int color, boolean anyCornerRounded, boolean isBorder) {
        float radius = getResources().getDimension(R.dimen.main_3iot_plan_list_item_card_border_width);
        float roundRadius[];
        // Radii go in corner pairs clockwise from top-left, so true rounds only the top-left and
        // bottom-left corners, while false rounds all four.
        if (anyCornerRounded) {
            roundRadius = new float[]{radius, radius, 0.0F, 0.0F, 0.0F, 0.0F, radius, radius};
        } else {
            roundRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        }
        RoundRectShape roundRectShape = new RoundRectShape(roundRadius, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.setPadding((int) radius, (int) radius, (int) radius, (int) radius);
        RectShape rectShape = new RectShape();
        // The white rectangle shows through at the rounded corners and under translucent tints.
        ShapeDrawable whiteBackgroundDrawable=new ShapeDrawable(rectShape);
        whiteBackgroundDrawable.getPaint().setColor(Color.WHITE);
        return new LayerDrawable(new Drawable[]{whiteBackgroundDrawable, shapeDrawable});
    }

    // Accessors used by the image load listener
    public static String setPendingUrl(PlanIconView lendingIcon, String pendingUrl) {
        // The assignment expression returns the stored value.
        return lendingIcon.pendingUrl = pendingUrl;
    }

    private void resetBackgrounds() {
        if (lineView != null) {
            lineView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (itemView != null) {
            // With an item view, the icon turns white over the view's selector; without one, the
            // icon is transparent.
            itemView.setBackgroundResource(R.drawable.accounts_item_background_selector);
            this.setBackgroundColor(Color.WHITE);
        } else {
            this.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void applyBackgrounds(Bitmap bitmap, String url) {
        Drawable drawable = getDrawableHashMap().get(url);
        // On a cache hit the bitmap is null, so c is -1 and any missing line or item drawable is
        // built in white.
        int c = averageColor(bitmap);
        if (drawable == null) {
            drawable = createBackgroundDrawable(c, false, true);
            getDrawableHashMap().put(url, drawable);
        }

        setImageResourceWithoutClean(R.drawable.corner_radio_image_placeholder);
        this.setBackgroundDrawable(drawable);
        if (lineView != null) {
            Drawable lineDrawable = getDrawableHashMap().get(url + "l");
            if (lineDrawable == null) {
                lineDrawable = createBackgroundDrawable(c, true, false);
                getDrawableHashMap().put(url + "l", lineDrawable);
            }

            lineView.setBackgroundDrawable(lineDrawable);
        }

        if (itemView != null) {
            Drawable mainDrawable = getDrawableHashMap().get(url + "bg");
            if (mainDrawable == null) {
                // Masking keeps the RGB and caps alpha at 0x22, so an opaque 0xFF3366CC becomes a
                // faint 0x223366CC.
                mainDrawable = createBackgroundDrawable(c & 0x22ffffff, false, false);
                getDrawableHashMap().put(url + "bg", mainDrawable);
            }

            itemView.setBackgroundDrawable(mainDrawable);
            this.setBackgroundColor(c & 0x22ffffff);
        }

    }

    public static void resetViewBackgrounds(PlanIconView lendingIcon) {
        lendingIcon.resetBackgrounds();
    }

    public static void setPlaceholderResource(PlanIconView lendingIcon, int placeHolder) {
        lendingIcon.setImageResourceWithoutClean(placeHolder);
    }

    public static void applyBackgroundsTo(PlanIconView lendingIcon, Bitmap bitmap, String url) {
        lendingIcon.applyBackgrounds(bitmap, url);
    }

    public static String getCurrentUrl(PlanIconView lendingIcon) {
        return lendingIcon.currentUrl;
    }

    public static String getPendingUrl(PlanIconView lendingIcon) {
        return lendingIcon.pendingUrl;
    }

    public static String getImageUrl(PlanIconView lendingIcon) {
        return lendingIcon.currentUrl;
    }

    public static boolean isAnimationEnabled(PlanIconView lendingIcon) {
        return lendingIcon.animationEnabled;
    }

    public static AlphaAnimation getFadeAnimation(PlanIconView lendingIcon) {
        return lendingIcon.fadeAnimation;
    }

    private static HashMap<String, Drawable> getDrawableHashMap() {
        // Recreated lazily if the field is ever null.
        if (drawableCache == null) {
            drawableCache = new HashMap<>();
        }

        return drawableCache;
    }

    public void setImageUrl(String url, int placeHolder, boolean briefLogin) {
        if (url != null) {
            // Spaces become '+', so "a b.png" loads as "a+b.png"; a null or empty URL does
            // nothing.
            String replacedUrl = url.replace(' ', '+');
            if (!replacedUrl.equals("")) {
                // The call is skipped only when briefLogin is true and the URL already equals both
                // currentUrl and pendingUrl.
                if (!replacedUrl.equals(this.currentUrl) || !replacedUrl.equals(this.pendingUrl) || !briefLogin) {
                    this.currentUrl = replacedUrl;
                    // The placeholder and plain backgrounds are shown only when this URL differs
                    // from the pending one.
                    if (!replacedUrl.equals(this.pendingUrl)) {
                        this.setImageResourceWithoutClean(placeHolder);
                        resetBackgrounds();
                    }

                    if (animationEnabled) {
                        clearAnimation();
                    }
                    Drawable drawable = getDrawableHashMap().get(replacedUrl);
                    // Only the base key is checked; a hit applies backgrounds at once with no
                    // bitmap and no network request.
                    if (drawable != null) {
                        applyBackgrounds((Bitmap) null, replacedUrl);
                    } else {
                        RequestManager.getInstance().getImageLoader().get(replacedUrl, new ImageLoadListener(this, placeHolder, replacedUrl, briefLogin));
                    }
                }
            }
        }
    }

    public void setItemView(View v) {
        this.itemView = v;
    }

    public void setLineView(View v) {
        this.lineView = v;
    }
}
