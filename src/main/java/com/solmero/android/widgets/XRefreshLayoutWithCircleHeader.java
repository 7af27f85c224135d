/*
 * A pull-to-refresh LinearLayout with a circle header added as its first child and a ScrollView or
 * NestedScrollView child found after inflation. Touch handling matches XRefreshLayout: downward
 * drags at the top of the scroll child are intercepted, and the header opens at half the finger
 * distance. On release the header either springs back to 0 or, past headerHeight, enters state 2
 * and settles at headerHeight through the Scroller and computeScroll. Unlike XRefreshLayout, it
 * calls no listener and has no stop animation, and headerHeight is measured once after the first
 * layout.
 */
package com.solmero.android.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

@Deprecated
public class XRefreshLayoutWithCircleHeader extends LinearLayout {

	private Context context;
	private float lastY;
	private XListViewHeaderCircle headerCircle;
	/**
	 * 0 until the global layout listener measures it, so before then any open header counts as
	 * past the threshold.
	 */
	private int headerHeight;
	private Scroller scroller; // used for scroll back
	private View scrollView;

	private OnRefreshListener refreshListener;

	public XRefreshLayoutWithCircleHeader(Context context) {
		super(context);
		init(context);
	}

	public XRefreshLayoutWithCircleHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XRefreshLayoutWithCircleHeader(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		scroller = new Scroller(context, new DecelerateInterpolator());
		createHeader();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean flag = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = event.getY() - lastY;
			// While state 2 is set, no moves are intercepted and the scroll child receives them.
			if (!isRefreshing()
					&& ((deltaY > 0 && scrollView.getScrollY() == 0) || headerCircle
							.getVisibleHeight() > 0))
				flag = true;
			break;
		}

		if (flag)
			return true;
		else
			return super.onInterceptTouchEvent(event);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE:
			final float deltaY = event.getY() - lastY;
			lastY = event.getY();
			// Example: a 40 px move opens the header by 20 px.
			headerCircle.setVisibleHeight((int) (deltaY / 2) + headerCircle.getVisibleHeight());
			if (!isRefreshing()) {
				if (headerCircle.getVisibleHeight() < headerHeight) {
					headerCircle.setState(0);
				} else {
					headerCircle.setState(1);
				}
			}
			break;

		default:
			// Releasing past headerHeight sets state 2 even when a refresh is already running; no
			// listener is told here.
			if (headerCircle.getVisibleHeight() > headerHeight) {
				headerCircle.setState(2);
			}
			int height = headerCircle.getVisibleHeight();
			// Example: released at 150 with headerHeight 100, it enters state 2 and scrolls by
			// -50; released at 80 before any refresh, it scrolls by -80 back to 0.
			if (height != 0 && (!isRefreshing() || height > headerHeight)) {
				int finalHeight = 0; // default: scroll back to dismiss header.
				// is refreshing, just scroll back to the correct place
				if (isRefreshing() && height > headerHeight) {
					finalHeight = headerHeight;
				}
				scroller.startScroll(0, height, 0, finalHeight - height, 400);
				// trigger computeScroll
				invalidate();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private boolean isRefreshing() {
		return headerCircle.getState() == 2;
	}

	@Override
	protected void onFinishInflate() {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View v = getChildAt(i);
			// The last matching child wins; without one the layout throws, so a scroll child must
			// be declared in XML.
			if (v instanceof ScrollView || v instanceof NestedScrollView)
				scrollView = v;
		}
		if (scrollView == null) {
			throw new IllegalArgumentException(
					"not found ScrollView in the PullToRefreshLayout!");
		}
		super.onFinishInflate();
	}

	private void createHeader() {
		headerCircle = new XListViewHeaderCircle(context);

		addView(headerCircle);

		headerCircle.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Measured once, after which the listener removes itself.
						headerHeight = headerCircle.getHeaderHomeSiteHeight();
						headerCircle.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
	}

	@Override
	public void computeScroll() {
		// Steps the header height frame by frame until the scroller finishes.
		if (scroller.computeScrollOffset()) {
			headerCircle.setVisibleHeight(scroller.getCurrY());
			invalidate();
		}
	}

	public interface OnRefreshListener {

	}

}
