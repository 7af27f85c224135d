/*
 * Shows a horizontal row of star ImageViews built from styled attributes and lets a tap pick a
 * rating. init creates maxRating stars that all start on fullDrawable. Each star's click handler
 * turns the star's position into a rating through setRating, which repaints every star, and then
 * passes that rating to the listener unless indicatorOnly is set.
 */
package com.solmero.lender.widget.v3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

public class DrRatingBar extends LinearLayout {

    //总星数
    private int maxRating;
    //评级
    private int rating;
    //星的宽度
    private int starWidth;
    //星的高度
    private int starHeight;
    //星的间隔
    private float starSpacing;

    private Drawable fullDrawable;
    private Drawable emptyDrawable;
    private boolean indicatorOnly;

    //监听器
    private OnRatingChangeListener listener;

    /**
     * 评分的时候
     * 回调
     */
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public DrRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Index 2 gives the full drawable, 3 the empty drawable, 0 the star count (default 5) and
        // 1 the gap in pixels (default 50).
        TypedArray ratingBarType = context.obtainStyledAttributes(attrs, R.styleable.DrRatingBar);
        fullDrawable = ratingBarType.getDrawable(2);
        emptyDrawable = ratingBarType.getDrawable(3);
        maxRating = ratingBarType.getInteger(0, 5);
        starSpacing = ratingBarType.getDimension(1, 50);

        ratingBarType.recycle();

        // Every star is sized from the full drawable, so that attribute must be present or this
        // line throws a NullPointerException.
        starWidth = fullDrawable.getIntrinsicWidth();
        starHeight = fullDrawable.getIntrinsicHeight();

        //根据配置的数量创建相应的图片
        for (int index = 0; index < maxRating; ++index) {
            boolean lastImage = (index == maxRating - 1);
            ImageView starImage = new ImageView(context);
            LayoutParams layoutParams = new LayoutParams(starWidth, starHeight);
            // The gap goes only into the right margin and the last star gets none, so five stars
            // with a 50 px gap add 200 px between them.
            layoutParams.setMargins(0, 0, lastImage ? 0 : (int) starSpacing, 0);
            starImage.setLayoutParams(layoutParams);
            starImage.setImageDrawable(fullDrawable);

            starImage.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (indicatorOnly) return;
                    // Tapping the third star gives indexOfChild 2, so the rating and the value
                    // passed to the listener are both 3.
                    setRating(indexOfChild(v) + 1);
                    if (listener != null) {
                        listener.onRatingChange(indexOfChild(v) + 1);
                    }
                }
            });

            addView(starImage);
        }
    }


    /**
     * Clamps first, so 7 with five stars becomes 5 and -2 becomes 0. The first rating children
     * then get emptyDrawable and all the others get fullDrawable.
     */
    public void setRating(int rating) {
        if (rating > maxRating) {
            rating = maxRating;
        }

        if (rating < 0) {
            rating = 0;
        }

        this.rating = rating;

        for (int i = 0; i < rating; ++i) {
            ((ImageView) getChildAt(i)).setImageDrawable(emptyDrawable);
        }

        for (int j = maxRating - 1; j >= rating; --j) {
            ((ImageView) getChildAt(j)).setImageDrawable(fullDrawable);
        }
    }

    /**
     * 获取当前用户的评分值
     */
    public int getRating() {
        return rating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setIsIndicator(boolean indicatorOnly) {
        this.indicatorOnly = indicatorOnly;
    }
}
