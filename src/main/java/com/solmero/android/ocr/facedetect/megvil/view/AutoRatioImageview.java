/*
 * An ImageView that sizes itself from one side of the measure spec and a height-to-width ratio,
 * taken from the ratio attribute or, when that is negative or absent, from the drawable's
 * intrinsic size, with the default measure used when there is no drawable either; prefer 0 keeps
 * the spec width and derives the height, and any other value keeps the spec height and derives the
 * width.
 */
package com.solmero.android.ocr.facedetect.megvil.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solmero.android.ocr.facedetect.megvil.R;

public class AutoRatioImageview extends ImageView {
    private float ratio = -1f;
    private int prefer = 0;

    public AutoRatioImageview(Context context) {
        super(context);
    }

    public AutoRatioImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read only by this constructor; the other two keep ratio -1 and prefer 0.
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);
        if (attrArray != null) {
            ratio = attrArray.getFloat(R.styleable.AutoRatioImageView_ratio, -1f);
            prefer = attrArray.getInt(R.styleable.AutoRatioImageView_prefer, 0);
            attrArray.recycle();
        }
    }

    public AutoRatioImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasure = MeasureSpec.getSize(heightMeasureSpec);
        if (ratio < 0) {
            if (getDrawable() == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            int actualWidth = getDrawable().getIntrinsicWidth();
            int actualHeight = getDrawable().getIntrinsicHeight();

            if (prefer == 0) {
                // Integer arithmetic: a 400x200 drawable in a 300-pixel width gives 200*300/400 =
                // 150 pixels high, and an intrinsic width of 0 makes the division throw.
                setMeasuredDimension(widthMeasure, actualHeight * widthMeasure / actualWidth);
            } else {
                setMeasuredDimension(actualWidth * heightMeasure / actualHeight, heightMeasure);
            }
        } else {
            if (prefer == 0) {
                // ratio is height over width, so 0.5 with a 300-pixel width gives 150.
                setMeasuredDimension(widthMeasure, (int) (ratio * widthMeasure));
            } else {
                setMeasuredDimension((int) (heightMeasure / ratio), heightMeasure);
            }
        }
    }
}
