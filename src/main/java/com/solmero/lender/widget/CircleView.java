/*
 * Draws a filled circle centred in the view, with a radius of half the smaller side, in the paint
 * colour set by setColor.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * @ClassName: CircleView
 * @Description: 自定的圆形View
 */
public class CircleView extends View {

  private Paint paint;
  private int color;

  public CircleView(Context context) {
    this(context,null);
  }

  public CircleView(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    paint = new Paint();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int x = getWidth()/2;
    int y = getHeight()/2;
    // The halves use integer division: a 101×60 view gives centre (50,30) and radius 30. Until
    // setColor is called, the Paint uses its default colour, black.
    canvas.drawCircle(x, y, x < y ? x : y, paint);
  }

  public void setColor(int color){
    this.color = color;
    paint.setColor(color);
    invalidate();
  }
}
