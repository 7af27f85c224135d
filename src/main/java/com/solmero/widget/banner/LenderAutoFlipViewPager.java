/*
 * ViewPager that moves forward one page every flipInterval milliseconds by posting itself as a
 * Runnable on a main-thread Handler. restartFlipping starts the cycle and marks it as started.
 * Attaching to a window restarts the cycle only if it was started earlier, and detaching cancels
 * any pending post.
 */
package com.solmero.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LenderAutoFlipViewPager extends ViewPager implements Runnable {

  /**
   * Shared by all instances; removeCallbacks(this) only removes posts made by this pager.
   */
  private static final Handler handler = new Handler(Looper.getMainLooper());
  private long flipInterval = 5000L;
  private boolean flipStarted;

  public LenderAutoFlipViewPager(Context context) {
    super(context);
  }

  public LenderAutoFlipViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public long getFlipInterval() {
    return flipInterval;
  }

  public void setFlipInterval(long flipInterval) {
    // Non-positive values fall back to 5000 ms.
    this.flipInterval = flipInterval > 0 ? flipInterval : 5000L;
    restartFlipping();
  }

  public final void restartFlipping() {
    flipStarted = true;
    handler.removeCallbacks(this);
    if (shouldFlip()) {
      handler.postDelayed(this, flipInterval);
    }
  }

  @Override
  public void run() {
    if (shouldFlip()) {
      // Wraps back to the first page: with 3 pages, (2 + 1) % 3 moves page 2 to page 0.
      setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
      handler.postDelayed(this, flipInterval);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (flipStarted) {
      restartFlipping();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    handler.removeCallbacks(this);
    super.onDetachedFromWindow();
  }

  private boolean shouldFlip() {
    return flipInterval > 0 && getAdapter() != null && getAdapter().getCount() > 0;
  }
}
