/*
 * Draws a popup background: a near-white rounded rectangle whose top edge is pushed down by an
 * offset, with a triangular pointer rising from that edge to a tip point. Offset and tip come from
 * an ArrowProvider when one is given; otherwise they are computed on every draw from anchorView
 * and parentView, which must then be set first. The same path is filled and, if borderPaint is
 * set, drawn again with it.
 */
package com.solmero.lender.popup;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class BubbleDrawable extends Drawable
{
  private static final String TAG = "a";
  public Paint borderPaint;
  /**
   * Also sets the pointer's base width: the base runs half of it to each side of the tip's x after
   * integer division, so 5 gives a base 4 pixels wide.
   */
  public int borderWidth;
  public View anchorView;
  public View parentView;
  private int arrowWidth = 80;
  private float cornerRadiusX;
  private float cornerRadiusY;
  private Paint fillPaint;
  private ArrowProvider arrowProvider;
  public BubbleDrawable()
  {
    this(null);
  }
  public BubbleDrawable(ArrowProvider arrowProvider)
  {
    this.arrowProvider = arrowProvider;
    this.fillPaint = new Paint();
    this.fillPaint.setAntiAlias(true);
    this.fillPaint.setStyle(Style.FILL);
    this.fillPaint.setColor(Color.argb(255, 253, 253, 253));
  }

  @Override
  public void draw(Canvas canvas)
  {
    Rect bounds = this.getBounds();
    int[] windowLocationAnchor = new int[]{0, 0};
    //属性赋值
    int arrowVerticalOffset;
    if(this.arrowProvider != null)
    {
      arrowVerticalOffset = this.arrowProvider.getVerticalOffset();
      windowLocationAnchor = this.arrowProvider.getAnchorLocation();
    }
    else
    {
      int[] anchorLocation = new int[2];
      int[] parentLocation = new int[2];
      this.anchorView.getLocationInWindow(anchorLocation);
      this.parentView.getLocationInWindow(parentLocation);
      arrowVerticalOffset = this.parentView.getPaddingTop();
      // Tip x is the anchor's horizontal centre measured from the parent's left: an anchor at x
      // 100 and 40 wide, over a parent at x 20, gives 100 + 20 - 20 = 100.
      windowLocationAnchor[0] = anchorLocation[0] + this.anchorView.getWidth() / 2 - parentLocation[0];
      // Tip y stays at canvas y 0, so the pointer spans the whole offset above the rectangle.
      windowLocationAnchor[1] = 0;
    }
    // 画图
    Path arrowPath = new Path();
    float toY = bounds.top + arrowVerticalOffset;
    int halfBorderWidthForArrow = this.borderWidth / 2;
    arrowPath.addRoundRect(new RectF((float)bounds.left, toY, (float)bounds.right, (float)bounds.bottom), this.cornerRadiusX, this.cornerRadiusY, Direction.CCW);
    arrowPath.moveTo(windowLocationAnchor[0] - halfBorderWidthForArrow, toY);// 箭头
    arrowPath.lineTo(windowLocationAnchor[0], windowLocationAnchor[1]);
    arrowPath.lineTo(windowLocationAnchor[0] + halfBorderWidthForArrow, toY);
    Path arrowPath2 = new Path();
    arrowPath2.lineTo(windowLocationAnchor[1], toY);
    // Path.op needs API 19, so older devices draw the path without this subtraction.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    {
      arrowPath.op(arrowPath2, Path.Op.DIFFERENCE);
    }
    canvas.drawPath(arrowPath, this.fillPaint);
    if(this.borderPaint != null)
    {
      canvas.drawPath(arrowPath, this.borderPaint);
    }
  }

  public final void setCornerRadii(float cornerRadiusX, float cornerRadiusY)
  {
    this.cornerRadiusX = cornerRadiusX;
    this.cornerRadiusY = cornerRadiusY;
  }

  @Override
  public void setAlpha(int paramInt)
  {
    // Alpha and color filter reach only the fill paint; borderPaint keeps its own settings.
    this.fillPaint.setAlpha(paramInt);
  }

  @Override
  public void setColorFilter(ColorFilter paramColorFilter)
  {
    this.fillPaint.setColorFilter(paramColorFilter);
  }

  @Override
  public int getOpacity()
  {
    return PixelFormat.TRANSLUCENT;
  }

  public interface ArrowProvider
  {
    int getVerticalOffset();

    int[] getAnchorLocation();
  }
}
