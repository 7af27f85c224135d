/*
 * A LinearLayout whose children may size themselves by percentages read from their layout
 * attributes. On each measure pass the percent helper rewrites child widths and heights from the
 * parent's measure specs, and the layout measures again if the helper reports that a child came
 * out too small. After layout the helper puts the original child params back, so the next pass
 * starts from the declared values rather than from the rewritten ones.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentLayoutHelper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {

  /**
   * Bound to this layout; it reads and rewrites the params of this layout's children.
   */
  private PercentLayoutHelper percentHelper = new PercentLayoutHelper(this);

  public PercentLinearLayout(Context context) {
    super(context);
  }

  public PercentLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PercentLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PercentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Must run before measuring, so the children are measured with their percentage-derived sizes.
    percentHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (percentHelper.handleMeasuredStateTooSmall()) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Without this restore, the next adjustChildren would start from sizes that were already
    // adjusted.
    percentHelper.restoreOriginalParams();
  }

  /**
   * All other fields keep the defaults of the no-argument constructor, and no percent info is
   * attached, so such a child has no percentages.
   */
  @Override
  protected LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    // The child keeps the width and height of the given params
    LayoutParams lp = new LayoutParams();
    lp.width = p.width;
    lp.height = p.height;
    return lp;
  }


  @Override
  public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new LayoutParams(getContext(), attrs);
  }

  /**
   * Per-child layout information used by {@link PercentLinearLayout}.
   */
  public static class LayoutParams extends LinearLayout.LayoutParams
      implements PercentLayoutHelper.PercentLayoutParams {
    private PercentLayoutHelper.PercentLayoutInfo layoutInfo;

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
      // Percent values come from the same attribute set as the regular LinearLayout params.
      layoutInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
    }

    /**
     * Creates layout parameters that match the parent in both dimensions.
     */
    public LayoutParams() {
      super(MATCH_PARENT, MATCH_PARENT);
    }

    @Override
    public final PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
      return layoutInfo;
    }

    @Override
    protected void setBaseAttributes(TypedArray array,
                                     int widthAttr, int heightAttr) {
      // Reading width and height through the helper lets a child leave out layout_width or
      // layout_height when percentages supply the size.
      PercentLayoutHelper.fetchWidthAndHeight(this, array, widthAttr, heightAttr);
    }
  }
}
