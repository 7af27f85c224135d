/*
 * Composite banner. It inflates a layout holding a LenderAutoFlipViewPager and a
 * LenderBannerIndicator, connects a BannerPagerAdapter to the pager and the pager to the
 * indicator, then styles the indicator from XML attributes with dp defaults. setBannerItems
 * refills the adapter, shows the indicator only when there is more than one page, and restarts
 * auto-flipping. Clicks travel from the adapter's page holders to this view as ItemClickListener,
 * then on to OnBannerClickListener. The placeholder and adjustViewBounds setters only affect pages
 * inflated after the call.
 */
package com.solmero.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collection;

public class LenderBanner extends FrameLayout implements BannerPagerAdapter.ItemClickListener {

  private LenderAutoFlipViewPager viewPager;
  private LenderBannerIndicator indicator;
  private BannerPagerAdapter pagerAdapter;

  private int selectedColor;
  private int fillColor;
  private int indicatorGap;
  private int indicatorRadius;
  private int selectedStroke;
  private OnBannerClickListener bannerClickListener;

  public LenderBanner(Context context) {
    this(context, null);
  }

  public LenderBanner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Created before inflation, with this view as its click listener, so the pager can receive it
    // right away.
    this.pagerAdapter = new BannerPagerAdapter(this);
    View view = LayoutInflater.from(context).inflate(R.layout.lender_banner_layout, this);
    viewPager = (LenderAutoFlipViewPager) view.findViewById(R.id.lenderBannerPager);
    viewPager.setAdapter(pagerAdapter);
    indicator = (LenderBannerIndicator) view.findViewById(R.id.lenderBannerIndicator);
    // The indicator subscribes to the pager's scroll events here, which drive its redraws.
    indicator.setViewPager(viewPager);
    final TypedArray attr =
        context.obtainStyledAttributes(attrs, R.styleable.LenderBannerView);
    selectedColor = attr
        .getColor(R.styleable.LenderBannerView_indicatorSeletedColor,
            getResources().getColor(R.color.indicator_default_selectedcolor));
    fillColor = attr
        .getColor(R.styleable.LenderBannerView_indicatorSeletedColor,
            getResources().getColor(R.color.indicator_default_fillcolor));
    // Defaults are 4dp for the gap and 2dp for the radius; at density 2 these give 8 px and 4 px.
    indicatorGap = attr.getDimensionPixelSize(R.styleable.LenderBannerView_indicatorGap,
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
            getResources().getDisplayMetrics()));
    indicatorRadius = attr.getDimensionPixelSize(R.styleable.LenderBannerView_indicatorRadius,
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
            getResources().getDisplayMetrics()));
    // Default stroke is half of one dp in pixels, at least 1: density 1 gives 1/2 = 0, raised to
    // 1, and density 4 gives 2.
    selectedStroke = attr.getDimensionPixelSize(R.styleable.LenderBannerView_indicatorSeletedStroke,
        Math.max(
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()) / 2, 1));
    attr.recycle();
    indicator.setSelectedColor(selectedColor);
    indicator.setFillColor(fillColor);
    indicator.setIndicatorGap(indicatorGap);
    indicator.setIndicatorRadius(indicatorRadius);
    indicator.setSelectedIndicatorStroke(selectedStroke);
  }

  public LenderBanner(Context context, AttributeSet attrs) {
    // A defStyleAttr of 0 means only XML attributes and the hard-coded defaults apply.
    this(context, attrs, 0);
  }


  public void setPlaceHolderDrawable(Drawable placeholder) {
    pagerAdapter.placeholder = placeholder;
  }

  public void setAdjustViewBounds(boolean adjustViewBounds) {
    this.pagerAdapter.adjustViewBounds = adjustViewBounds;
  }

  /**
   * Posted so that the pager's width is measured first; a non-positive ratio is ignored. Example:
   * width 1080 with ratio 0.5 sets height 540.
   */
  public void setScaleRatioBaseOnWidth(final float ratio) {
    viewPager.post(new Runnable() {
      @Override
      public final void run() {
        if(ratio <= 0.0f ){
          return;
        }
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = (int) (viewPager.getWidth() * ratio);
        viewPager.setLayoutParams(params);
        viewPager.requestLayout();
      }
    });
  }

  public void setIndicatorMarginBottom(int bottomMargin) {
    // The cast requires the indicator's layout params to be FrameLayout.LayoutParams.
    FrameLayout.LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
    layoutParams.bottomMargin = bottomMargin;
    indicator.setLayoutParams(layoutParams);
  }

  public ViewPager getViewPager() {
    return viewPager;
  }

  public int getCount() {
    return pagerAdapter != null ? pagerAdapter.getCount() : 0;
  }

  public void setFlipInterval(long flipInterval) {
    this.viewPager.setFlipInterval(flipInterval);
  }

  /**
   * These setters take resource ids and resolve them to pixels or colors, unlike the indicator's
   * own setters, which take raw values.
   */
  public void setIndicatorRadius(int radiusResId) {
    final int radius = getResources().getDimensionPixelSize(radiusResId);
    indicator.setIndicatorRadius(radius);
  }

  public void setIndicatorGap(int gapResId) {
    final int gap = getResources().getDimensionPixelSize(gapResId);
    indicator.setIndicatorGap(gap);
  }

  public void setSelectedIndicatorStroke(int strokeResId) {
    final int stroke = getResources().getDimensionPixelSize(strokeResId);
    indicator.setSelectedIndicatorStroke(stroke);
  }

  public void setIndicatorFillColor(int colorResId) {
    final int color = getResources().getColor(colorResId);
    indicator.setFillColor(color);
  }

  public void setIndicatorSelectedColor(int colorResId) {
    final int color = getResources().getColor(colorResId);
    indicator.setSelectedColor(color);
  }

  public void setBannerItems(Collection<? extends BannerItem> items) {
    // Dropping queued holders forces fresh inflation, so pages pick up the current placeholder and
    // adjustViewBounds.
    pagerAdapter.recycledHolders.clear();
    pagerAdapter.items.clear();
    if (items != null) {
      pagerAdapter.items.addAll(items);
    }
    // Because the adapter returns POSITION_NONE, every existing page is rebuilt.
    pagerAdapter.notifyDataSetChanged();
    final int count = items != null ? items.size() : 0;
    // INVISIBLE keeps the indicator's space in the layout even for zero or one page.
    indicator.setVisibility(count > 1 ? VISIBLE : INVISIBLE);
    // Restarts the timer from zero; with no items, shouldFlip is false and nothing is posted.
    viewPager.restartFlipping();
    // The indicator's measured width depends on the page count, so it must be measured again.
    indicator.requestLayout();
  }

  public void setOnBannerClickListener(OnBannerClickListener bannerClickListener) {
    this.bannerClickListener = bannerClickListener;
  }

  @Override
  public final void onItemClick(BannerItem item, View view, int position) {
    if (bannerClickListener != null) {
      bannerClickListener.onBannerClick(item, view, position);
    }
  }

  /**
   * onItemClick passes a BannerItem as item, so T is only safe as BannerItem or a supertype of it.
   */
  public interface OnBannerClickListener<T> {
    void onBannerClick(T item, View view, int position);
  }
}
