/*
 * Draws a badge that grows from a 50px circle with an arrow into a 150px-wide pill with a label as
 * the offset given to setScrollY rises. setScrollY only stores the value and invalidates. onDraw
 * derives the pill width, the label alpha and the arrow alpha from it, using paints built in
 * onFinishInflate.
 */
package com.solmero.lender.widget.v3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import solmero.com.R;

import skin.support.content.res.SkinCompatResources;

public class DiscoverAdOpenView extends RelativeLayout{
  private Paint shadowPaint;
  private Paint textPaint;
  private Drawable arrowDrawable;
  private int scrollOffset;
  private RectF bounds;

  public DiscoverAdOpenView(Context context) {
    super(context);
  }

  public DiscoverAdOpenView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DiscoverAdOpenView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    shadowPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.dr4_0_c1));
    // The software layer lets the shadow layer render around the rounded rect.
    setLayerType(LAYER_TYPE_SOFTWARE, shadowPaint);
    shadowPaint.setShadowLayer(8f, 0, 0, SkinCompatResources.getColor(getContext(),
            R.color.discover_ad_shadow_color));

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(SkinCompatResources.getColor(getContext(),R.color.discover_ad_text_color));
    textPaint.setTextSize(24);
    // SRC_ATOP paints the label only over pixels already drawn, so it stays inside the pill.
    textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    textPaint.setAlpha(0);

    bounds = new RectF();
    // Starting bounds: a 50px square that drawRoundRect with radius 25 turns into a circle.
    bounds.left = 5;
    bounds.right = 55;
    bounds.top = 5;
    bounds.bottom = 55;
  }

  @Override
  public void setScrollY(int value) {
    this.scrollOffset = value;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The width grows 1px per offset unit from 210 to 310; for example, offset 260 gives a right
    // edge of 105.
    if (scrollOffset >= 210 && scrollOffset <= 310) {
      bounds.right = scrollOffset - 210 + 55;
    } else if (scrollOffset < 210) {
      bounds.right = 55;
    } else if (scrollOffset > 310) {
      bounds.right = 155;
    }

    canvas.drawRoundRect(bounds, 25, 25, shadowPaint);

    int textAlpha;
    if (scrollOffset >= 210 && scrollOffset <= 310) {
      // The label fades in over the same range, since 2.55 per unit maps 100 units onto 0–255; for
      // example, 260 gives 127.
      textAlpha = (int) ((scrollOffset - 210) * 2.55f);
    }  else if (scrollOffset < 210) {
      textAlpha = 0;
    } else if (scrollOffset > 310) {
      textAlpha = 255;
    } else {
      textAlpha = 0;
    }
    textPaint.setAlpha(textAlpha);
    canvas.drawText(getResources().getString(R.string.discover_ad_open), 36, 37, textPaint);

    arrowDrawable = SkinCompatResources.getDrawable(getContext(), R.drawable.icon_ad_arrow);
    arrowDrawable.setBounds(5, 5, 55, 55);
    int alpha;
    if (scrollOffset >= 200 && scrollOffset <= 210) {
      // The arrow fades out over 200–210 at 25.5 per unit (205 gives 127), so it is gone before
      // the label starts to appear.
      alpha = (int) ((210 - scrollOffset) * 25.5f);
    } else if (scrollOffset < 200) {
      alpha = 255;
    } else if (scrollOffset > 210) {
      alpha = 0;
    } else {
      alpha = 255;
    }

    arrowDrawable.setAlpha(alpha);
    arrowDrawable.draw(canvas);
  }
}
