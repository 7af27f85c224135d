/*
 * Fills the top band of the view with the theme_bg color. The band's lower edge is a cubic curve
 * that starts and ends at one third of the height. The Paint is created on the first draw and
 * reused after that, while the path is rebuilt on every draw from the measured size.
 */
package com.solmero.lender.ui.widget.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.solmero.lender.R;

public class CurveView extends View {

    private Paint p;
    private Path path;

    public CurveView(Context context) {
        super(context);
    }

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CurveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the measured size, so the shape follows whatever size the last measure pass gave,
        // in integer pixels.
        int height = getMeasuredHeight();

        int width = getMeasuredWidth();

        if (p == null) {
            p = new Paint();

        }

        super.onDraw(canvas);

        p.setColor(getContext().getResources().getColor(R.color.theme_bg));

        p.setStyle(Paint.Style.FILL);

        p.setAntiAlias(true);
        path = new Path();

        path.moveTo(0, height / 3);  // 此点为多边形的起点


        // The control points above the top edge and at the bottom make the curve bulge up on the
        // left and dip on the right. For example, a height of 300 starts and ends the curve at y
        // 100.
        path.cubicTo(width / 3, -height / 3, width * 2 / 3, height, width, height / 3);

        // Runs back along the right side and the top edge, closing the region above the curve so
        // it gets filled.
        path.lineTo(width, 0);

        path.lineTo(0, 0);

        path.lineTo(0, height / 3);

        canvas.drawPath(path, p);


    }

}
