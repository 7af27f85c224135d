/*
 * Draws one filled dot per page of the attached ViewPager, plus a larger selected dot that slides
 * between them as the pager scrolls. setViewPager registers a listener that stores the current
 * page and scroll fraction, then redraws. onMeasure sizes the view from the page count, radius,
 * gap and selected stroke. This view reads no XML attributes, so sizes and colors come only from
 * the setters.
 */
package com.solmero.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class LenderBannerIndicator extends View {
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener pageChangeListener;
  private int radius;
  private int gap;
  private int seletedWidth;
  private Paint fillPaint;
  private Paint selectedPaint;
  private int currentPage;
  private float pageOffset;

  public LenderBannerIndicator(Context context) {
    this(context, null);
  }

  public LenderBannerIndicator(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LenderBannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    fillPaint = new Paint();
    fillPaint.setAntiAlias(true);
    selectedPaint = new Paint();
    selectedPaint.setAntiAlias(true);
  }

  public void setSelectedColor(int selectedColor) {
    if (selectedPaint != null) {
      selectedPaint.setColor(selectedColor);
    }
  }

  public void setFillColor(int fillColor) {
    if (fillPaint != null) {
      fillPaint.setColor(fillColor);
    }
  }

  public void setIndicatorGap(int indicatorGap) {
    gap = indicatorGap;
  }

  public void setIndicatorRadius(int radius) {
    this.radius = radius;
  }

  public void setSelectedIndicatorStroke(int seletedWidth) {
    this.seletedWidth = seletedWidth;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (viewPager == null || viewPager.getAdapter() == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    int count = viewPager.getAdapter().getCount();
    if (count <= 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    // Example: 3 pages, radius 4, gap 8, stroke 1 gives width 3*8 + 2*8 + 2 = 42 and height 8 + 2
    // = 10.
    int width = count * radius * 2 + (count - 1) * gap;
    int height = radius * 2;
    width += 2 * seletedWidth;
    height += 2 * seletedWidth;
    setMeasuredDimension(width, height);
  }

  public void setViewPager(ViewPager viewpager) {
    // Fails immediately rather than leaving an indicator that never draws.
    if (viewpager == null) {
      throw new NullPointerException("viewpager is null");
    }
    viewPager = viewpager;
    pageChangeListener = new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(int position) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll callbacks alone drive the position; onPageSelected is not needed because
        // scrolling settles with an offset of 0 on the final page.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    viewPager.addOnPageChangeListener(pageChangeListener);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (viewPager == null) {
      super.onDraw(canvas);
      return;
    }
    if (viewPager.getAdapter() == null) {
      super.onDraw(canvas);
      return;
    }
    int unselectedIndicator = 0;
    // A negative stroke is treated as 0, since unselectedIndicator is 0.
    if (seletedWidth <= 0) {
      seletedWidth = unselectedIndicator;
    }
    int count = viewPager.getAdapter().getCount();
    int itemWidth = radius * 2 + gap;
    for (int i = 0; i < count; i++) {
      // The center of dot i is radius + stroke + i*(2*radius + gap), shifted by the stroke so the
      // larger selected dot fits at the left edge.
      canvas.drawCircle(radius + seletedWidth + i * itemWidth, (this.getHeight() / 2), radius,
          fillPaint);
    }
    // Example: page 1 at offset 0.5 with itemWidth 16 puts the selected center 8 px past dot 1,
    // halfway to dot 2. Drawn last, with radius plus stroke, so it covers the dots underneath.
    final float pageDifference = itemWidth * pageOffset;
    canvas.drawCircle(radius + seletedWidth + pageDifference + (currentPage * itemWidth),
        (getHeight() / 2), radius + seletedWidth, selectedPaint);
  }
}
