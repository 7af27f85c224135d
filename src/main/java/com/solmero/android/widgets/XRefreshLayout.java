/*
 * A LinearLayout that adds a pull-to-refresh header before its inflated children and, after
 * inflation, finds a ScrollView or NestedScrollView child. It intercepts downward drags when that
 * child is at its top or the header is already open, and opens the header at half the finger
 * distance. On release past headerHeight it enters refreshing, notifies OnRefreshListener, and a
 * Scroller driven by computeScroll settles the header. Ending a refresh goes through the header's
 * stop callback, onStop, where a ValueAnimator with ElasticInterpolator collapses the header to 0.
 */
package com.solmero.android.widgets;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class XRefreshLayout extends LinearLayout implements
		XListViewHeader.OnStopListener {
	private Context context;
	private float lastY;
	private XListViewHeader header;
	/**
	 * Pull distance that arms a refresh and where a refreshing header rests; re-read on every
	 * layout.
	 */
	private int headerHeight;
	private Scroller scroller; // used for scroll back
	/**
	 * The scroll child found in onFinishInflate; its scrollY decides whether a downward drag opens
	 * the header.
	 */
	private View scrollView;

	private ValueAnimator animator;

	private OnRefreshListener refreshListener;

	public XRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public XRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setHeadDrawables(int idLoading, int id1, int id2, int id3) {
		// createHeader always installs an XListViewHeaderCompat, so this forwards in practice; any
		// other header type would ignore the call.
		if (header instanceof XListViewHeaderCompat) {
			((XListViewHeaderCompat) header).setHeadDrawables(idLoading, id1,
					id2, id3);
		}
	}

	private void init(Context context) {
		this.context = context;
		scroller = new Scroller(context, new DecelerateInterpolator());
		createHeader();
		animator = new ValueAnimator();
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setDuration(400);
		// Each update writes the animated int as the header's visible height; the interpolator
		// gives the collapse its shape.
		animator.setInterpolator(new ElasticInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				header.setVisibleHeight((int) valueAnimator.getAnimatedValue());
				invalidate();
			}
		});
	}

	@Override
	public final void onStop() {
		// Collapses from wherever the header is now down to 0 over 400 ms.
		animator.setIntValues(header.getVisibleHeight(), 0);
		animator.start();
	}

	/** Ends a refresh: the header goes back to its pull state and closes. */
	public void stopRefresh() {
		// Only the header is told here; the collapse itself lives in onStop, the callback this
		// layout registers on the header.
		header.stop();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean flag = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// lastY is not updated on moves seen here, so the first delta in onTouchEvent
				// spans all movement since DOWN.
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float deltaY = event.getY() - lastY;
				// Takes over the gesture when not refreshing and either the finger moves down
				// while the scroll child is at its top or the header is already open; while
				// refreshing, the child keeps every touch.
				if (!isRefreshing()
						&& ((deltaY > 0 && scrollView.getScrollY() == 0) || header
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
				// Moves count at half speed: a 60 px drag opens the header by 30 px.
				header.setVisibleHeight((int) (deltaY / 2) + header.getVisibleHeight());
				if (!isRefreshing()) {
					// State 0 below headerHeight and 1 at or above it, unless a refresh is
					// running.
					if (header.getVisibleHeight() < headerHeight) {
						header.setState(0);
					} else {
						header.setState(1);
					}
				}
				break;

			default:
				// Releasing past the full header height switches to refreshing (state 2) and tells the listener, before
				// the scroll-back below.
				if (header.getVisibleHeight() > headerHeight && !isRefreshing()) {
					header.setState(XListViewHeader.STATE_REFRESHING);
					if (refreshListener != null) {
						refreshListener.onRefresh(this);
					}
				}
				int height = header.getVisibleHeight();
				// A refreshing header at or under headerHeight is left where it is; otherwise it
				// scrolls back. Example: released at 180 with headerHeight 120 while refreshing,
				// it moves by -60 over 400 ms and rests at 120.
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
		return header.getState() == XListViewHeader.STATE_REFRESHING;
	}

	@Override
	protected void onFinishInflate() {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View v = getChildAt(i);
			// If several children match, the last one wins; with none, the layout throws.
			// onFinishInflate runs only for XML inflation, so the scroll child must be declared in
			// XML.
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
		// Added here in init, so the header comes before any children inflated later.
		header = new XListViewHeaderCompat(context);

		header.setOnStopListener(this);
		addView(header);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		headerHeight = header.getHeaderHomeSiteHeight();
	}

	@Override
	public void computeScroll() {
		final boolean offsetChanged = scroller.computeScrollOffset();
		String.format("#computeScroll# computeScrollOffset:%s, CurrY:%s",
				offsetChanged, scroller.getCurrY());
		if (offsetChanged) {
			// Each frame applies the scroller's current Y as the header height and invalidates to
			// get another call until the scroll ends.
			header.setVisibleHeight(scroller.getCurrY());
			invalidate();
		}
	}

	public interface OnRefreshListener {
		void onRefresh(XRefreshLayout layout);
	}

	public void setRefreshTime(long time) {
	}

	/**
	 * Interpolator for the collapse animation, normalized so an input of 1 maps to 1.
	 */
	static final class ElasticInterpolator implements Interpolator {
		private static float elastic(float f) {
			// Input is stretched eightfold. Below 1 the curve is f1 - (1 - e^-f1), which is 0 at f
			// = 0; beyond that, it approaches a fixed limit as e^(1 - f1) shrinks.
			final float f1 = f * 8;
			return f1 < 1 ?
					f1 - (1f - (float) Math.exp(-f1)) :
					0.36787945F + (1f - (float) Math.exp(1f - f1)) * 0.63212055F;
		}

		/**
		 * scale makes scale * elastic(1) equal 1, so offset comes out at or near 0 and the output
		 * at f = 1 is 1.
		 */
		private static final float scale = 1f / elastic(1f);
		private static final float offset = 1f - scale * elastic(1f);

		@Override
		public float getInterpolation(float f) {
			final float f1 = scale * elastic(f);
			// Outputs at or below 0 skip the offset.
			return f1 <= 0 ? f1 : f1 + offset;
		}
	}
}
