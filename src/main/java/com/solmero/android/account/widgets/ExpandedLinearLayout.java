/*
 * A LinearLayout that animates its own height between zero and the height it had at its first
 * layout pass, and tracks which end it is at. The constructor registers a one-shot global layout
 * listener. That listener records the height and builds a 180 ms expand animator (0 to height) and
 * a collapse animator (height to 0), both writing through applyHeight. It then marks the view
 * initialized and applies, without animation, whichever state was requested before that point.
 * Until then, expand and collapse only record the wanted state. The animator listeners move state
 * through STATE_ANIMATING to the end state, and notify the OnStateChangeListener only when a run
 * finishes without being canceled.
 */
package com.solmero.android.account.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class ExpandedLinearLayout extends LinearLayout {

	public static final int STATE_COLLAPSED = 0;
	public static final int STATE_EXPANDED = 1;
	public static final int STATE_ANIMATING = 2;

	/**
	 * Becomes true only after the first layout pass has measured the view and built both
	 * animators; until then expand and collapse only store the requested state.
	 */
	public boolean initialized = false;
	public int state = STATE_COLLAPSED;
	/**
	 * Taken at the first layout pass, before any applyHeight call has changed the layout params,
	 * so it is the height the layout gave the content.
	 */
	private int expandedHeight;

	private ValueAnimator expandAnimator;
	private ValueAnimator collapseAnimator;

	OnStateChangeListener listener;

	public ExpandedLinearLayout(Context context) {
		this(context, null);
	}

	public ExpandedLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExpandedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		//Make sure we get the height of the content
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				//Make sure we don't do this over and over again
				getViewTreeObserver().removeGlobalOnLayoutListener(this);

				//Now that the view is measured, grab its height and build the expand/collapse animators
				expandedHeight = getHeight();

				expandAnimator = ValueAnimator.ofInt(0, expandedHeight);
				expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						applyHeight((Integer) animation.getAnimatedValue());
					}
				});
				expandAnimator.setDuration(180);
				expandAnimator.addListener(new Animator.AnimatorListener() {
					// Android calls onAnimationEnd after onAnimationCancel, so this flag stops a
					// canceled run from setting STATE_EXPANDED or notifying the listener;
					// onAnimationStart clears it for the next run.
					private boolean canceled;

					@Override public void onAnimationStart(Animator animation) {
						canceled = false;
						state = STATE_ANIMATING;
					}

					@Override public void onAnimationEnd(Animator animation) {
						if (canceled) return;
						state = STATE_EXPANDED;
						if (listener != null) {
							listener.onExpanded();
						}
					}

					@Override public void onAnimationCancel(Animator animation) {
						canceled = true;
					}

					@Override public void onAnimationRepeat(Animator animation) {

					}
				});

				collapseAnimator = ValueAnimator.ofInt(expandedHeight, 0);
				collapseAnimator.setDuration(180);
				collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						applyHeight((Integer) animation.getAnimatedValue());
					}
				});
				collapseAnimator.addListener(new Animator.AnimatorListener() {
					private boolean canceled;

					@Override
					public void onAnimationStart(Animator animation) {
						canceled = false;
						state = STATE_ANIMATING;
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						if (canceled) return;
						state = STATE_COLLAPSED;
						if (listener != null) {
							listener.onCollapsed();
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						canceled = true;
					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});

				initialized = true;
				// Replays a state requested before measuring, with no animation; state defaults to
				// STATE_COLLAPSED, so a view nobody expanded snaps to height 0 here.
				if (state == STATE_EXPANDED) expand(false);
				else if (state == STATE_COLLAPSED) collapse(false);
			}
		});

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops any running animator so no further update callbacks resize a view that has left
		// the window.
		cancelAnimations();
	}

	private void applyHeight(int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = height;
		setLayoutParams(lp);
	}

	private void cancelAnimations() {
		if (expandAnimator != null) expandAnimator.cancel();
		if (collapseAnimator != null) collapseAnimator.cancel();
	}

	private void setFirstState(int state) {
		this.state = state;
	}

	public final void expand(boolean animate) {
		if (!initialized) {
			setFirstState(STATE_EXPANDED); return;
		}
		// Cancels both animators so an earlier run in either direction stops writing heights; the
		// canceled run's listener then skips its end state and callback.
		cancelAnimations();
		if (animate && expandAnimator != null) {
			expandAnimator.start();
		} else {
			state = STATE_EXPANDED;
			applyHeight(expandedHeight);
		}
	}

	public final void collapse(boolean animate) {
		if (!initialized) {
			setFirstState(STATE_COLLAPSED);
			return;
		}
		cancelAnimations();
		if (animate && collapseAnimator != null) {
			collapseAnimator.start();
		} else {
			state = STATE_COLLAPSED;
			applyHeight(0);
		}
	}

	public void setOnUpdateListener(OnStateChangeListener listener) {
		this.listener = listener;
	}

	public interface OnStateChangeListener {
		void onExpanded();
		void onCollapsed();
	}
}
