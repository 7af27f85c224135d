/*
 * Extends ListView with pull-down refresh and pull-up load. onTouchEvent turns raw finger
 * movement, damped by OFFSET_RADIO, into the header's visible height at the top or the footer's
 * bottom margin at the bottom. On release, a header past headerContentHeight enters refreshing
 * (state 2), and a footer margin above 50 px starts loading. A shared Scroller then animates the
 * pulled view back, and scrollTarget tells computeScroll which view to update. The list registers
 * itself as its own scroll listener, caches totalItemCount and forwards each callback to the
 * caller's listener; the footer is attached on the first setAdapter call.
 */
package com.solmero.android.widgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Scroller;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Deprecated
public class XListViewWithCircleHeader extends ListView implements
		AbsListView.OnScrollListener {

	// damping applied to the pull distance
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no gesture is being tracked; the next event seeds it, so that event's delta is 0.
	 */
	private float lastRawY = -1;
	private boolean footerAdded;
	private XListViewHeaderCircle headerCircle;
	private LinearLayout headerContent;
	/**
	 * Height the header must exceed to arm and trigger a refresh; it stays 0 until the first
	 * layout pass measures it, so before then any open header counts as past it.
	 */
	private int headerContentHeight;
	private Scroller scroller; // used for scroll back
	private OnScrollListener scrollListener; // user's scroll listener

	private XListViewListener listViewListener;

	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean isLoading;
	/**
	 * Set when a release passes the threshold; while true, resets hold the header at
	 * headerContentHeight and drags no longer change its state.
	 */
	private boolean refreshing = false;
	private XListViewFooter footer;

	/**
	 * Cached from onScroll. It counts header and footer rows just as getLastVisiblePosition does,
	 * so totalItemCount - 1 is the last row.
	 */
	private int totalItemCount;

	// 0: the scroller drives the header, 1: the footer
	private int scrollTarget;

	public XListViewWithCircleHeader(Context context) {
		super(context);
		init(context);
	}

	public XListViewWithCircleHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListViewWithCircleHeader(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public XListViewWithCircleHeader(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		// XListView need the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registers with the superclass directly because the override below only stores the
		// caller's listener; without this, onScroll would never run and totalItemCount would stay
		// 0.
		super.setOnScrollListener(this);

		// init header view
		headerCircle = new XListViewHeaderCircle(context);
		headerContent = (LinearLayout) headerCircle
				.findViewById(R.id.xlistview_header_content_circle);
		addHeaderView(headerCircle);

		// init footer view
		footer = new XListViewFooter(context);

		// init header height
		headerCircle.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Measured once after layout; the listener then removes itself so later
						// layouts don't run it again.
						headerContentHeight = headerCircle.getHeaderHomeSiteHeight();
						getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// only add the footer view once.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull down refresh feature.
	 *
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!pullRefreshEnable) {
			// INVISIBLE hides the header content but keeps its layout space.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * enable or disable pull up load more feature.
	 *
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (!pullLoadEnable) {
			footer.hide();
			footer.setOnClickListener(null);
		} else {
			// Clears any earlier loading flag so the footer starts again at state 0 and a click
			// can start a load.
			isLoading = false;
			footer.show();
			// report the footer's show() to the analytics agent
			boolean shown = false;
			if (VdsAgent.isRightClass("com/solmero/android/widgets/XListViewFooter", "show", "()V",
					"android/app/TimePickerDialog")) {
				VdsAgent.showDialog((TimePickerDialog) (Object) footer);
				shown = true;
			}
			if (!shown && VdsAgent.isRightClass("com/solmero/android/widgets/XListViewFooter", "show", "()V",
					"android/app/Dialog")) {
				VdsAgent.showDialog((Dialog) (Object) footer);
				shown = true;
			}
			if (!shown && VdsAgent.isRightClass("com/solmero/android/widgets/XListViewFooter", "show", "()V",
					"android/widget/PopupMenu")) {
				VdsAgent.showPopupMenu((PopupMenu) (Object) footer);
				shown = true;
			}
			if (!shown && VdsAgent.isRightClass("com/solmero/android/widgets/XListViewFooter", "show", "()V",
					"android/widget/Toast")) {
				VdsAgent.showToast((Toast) (Object) footer);
			}
			footer.setState(0);
			footer.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					startLoading();
				}
			});
		}
	}

	private void startLoading() {
		// While isLoading is true, drags no longer change the footer state and a release won't
		// start another load.
		isLoading = true;
		footer.setState(2);
	}

	public interface XListViewListener {

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastRawY == -1) {
			lastRawY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// deltaY is positive when the finger moves down, and lastRawY advances on each move,
			// so deltas are per event; each is divided by 1.8, so an 18 px move changes the header
			// or footer by 10 px.
			final float deltaY = ev.getRawY() - lastRawY;
			lastRawY = ev.getRawY();
			// Header branch: the first row is showing and the header is already open or the finger
			// moves down. Example: with the header at 0, a 36 px downward move grows it by 20 px.
			// The footer branch below handles the last row the same way, growing the footer margin
			// when the finger moves up.
			if (getFirstVisiblePosition() == 0
					&& (headerCircle.getVisibleHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				if (pullRefreshEnable && !refreshing) {
					if (headerCircle.getVisibleHeight() > headerContentHeight) {
						headerCircle.setState(1);
					} else {
						headerCircle.setState(0);
					}
				}
				// Pins the list to its top so the rows don't scroll while the header takes the
				// drag.
				setSelection(0); // scroll to top each time
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any action other than DOWN or MOVE, such as UP or CANCEL, ends the gesture.
			lastRawY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (!refreshing && pullRefreshEnable
						&& headerCircle.getVisibleHeight() > headerContentHeight) {
					// Example: a header released at 250 px with headerContentHeight 200 starts a
					// refresh, and the reset below settles it at 200.
					refreshing = true;
					headerCircle.setState(2);
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// invoke load more.
				if (pullLoadEnable && footer.getBottomMargin() > 50
						&& !isLoading) {
					// A footer margin above 50 px on release starts a load, the same threshold
					// updateFooterHeight uses for state 1.
					startLoading();
				}
				// The footer always animates back to a margin of 0, whether or not it is loading.
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void updateHeaderHeight(float delta) {
		// The cast drops the fraction of each damped delta, so a move of 1.7 px adds only 1 px.
		headerCircle.setVisibleHeight((int) delta
				+ headerCircle.getVisibleHeight());
	}

	private void resetHeaderHeight() {
		int height = headerCircle.getVisibleHeight();
		if (height == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (refreshing && height <= headerContentHeight) {
			return;
		}

		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (refreshing && height > headerContentHeight) {
			finalHeight = headerContentHeight;
		}

		scrollTarget = 0;
		// Animates from the current height to finalHeight over 400 ms; for example, 300 to 200
		// while refreshing gives a dy of -100. scrollTarget makes computeScroll apply the values
		// to the header.
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		// trigger computeScroll
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// Example: a margin of 40 plus a damped delta of 15 gives 55, which passes 50 and sets
		// state 1.
		int height = footer.getBottomMargin() + (int) delta;
		if (pullLoadEnable && !isLoading) {
			if (height > 50) { // height enough to invoke load more.
				footer.setState(1);
			} else {
				footer.setState(0);
			}
		}
		// The margin is applied even while loading or with pull-load off; only the state change is
		// skipped.
		footer.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footer.getBottomMargin();
		// A margin of 0 or less starts no animation.
		if (bottomMargin > 0) {
			scrollTarget = 1;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		// Runs on each frame while the scroller is active, and postInvalidate asks for another
		// frame until the scroll ends.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				headerCircle.setVisibleHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only stored here; events reach it through this class's own scroll callbacks, which
		// forward them.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	public void setXListViewListener(
			XListViewListener l) {
		listViewListener = l;
	}
}
