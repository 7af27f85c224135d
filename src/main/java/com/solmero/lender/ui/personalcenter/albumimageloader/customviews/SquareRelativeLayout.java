/*
 * Makes a RelativeLayout square. It measures its width from the parent, then forces both the width
 * and the height to that width before RelativeLayout lays out its children.
 */
package com.solmero.lender.ui.personalcenter.albumimageloader.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout{

	public SquareRelativeLayout(Context context) {
		super(context);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = getDefaultSize(0, widthMeasureSpec);
		int measureHeight = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measureHeight);
		
		// Both specs become EXACTLY the measured width, so height always follows width. For
		// example, a 300px-wide cell yields 300x300. An UNSPECIFIED width spec gives 0 from
		// getDefaultSize, so the layout collapses to 0x0.
		widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
