/*
 * Draws a two-state slide switch from resource bitmaps and turns touch drags and flings into an
 * on/off state. setImageRes decodes the bitmaps and derives the regions and widths that
 * updateThumbPosition uses to place the thumb's window. onTouch updates the shared fields
 * touching, moveX and switchState, then calls updateThumbPosition and invalidate so onDraw
 * repaints. State changes are reported to the listener once one has been set. setImageRes must run
 * before measuring, drawing or touching, since those read the bitmaps and rectangles it creates.
 */
package com.solmero.lender.ui.widget.slipButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import solmero.com.R;

import unnamed.OnSwitchListener;

/**
 * Registers itself as its own touch listener in init, so every touch reaches onTouch.
 */
public class SlipButton extends View implements View.OnTouchListener {

	private Bitmap backgroundBitmap;
	private Bitmap thumbBitmap;
	private Bitmap maskBitmap;

	private float downX;
	private float moveX;
	/**
	 * Left edge of the window cut from the thumb bitmap; updateThumbPosition sets it and copies it
	 * into drawRect.
	 */
	private float thumbX;
	private Matrix matrix = new Matrix();// 矩阵
	private Paint paint = new Paint();// 画笔
	private Rect onRect;// 开䣨左边）区域
	private Rect offRect;// 关（右边）区域
	private Rect srcRect;
	private Rect drawRect;
	private int onThreshold = 0;// 开区域宽
	private int offThreshold = 0;// 关区域宽
	/**
	 * Holds the background bitmap's width, set in setImageRes; it is both the window width and the
	 * drag limit.
	 */
	private int thumbWidth = 0;// 滑块宽度
	private boolean touching = false;// 是否触摸滑块
	private boolean switchState = false;// 开关状态
	private boolean hasListener = false;// 是否有监听事件
	private OnSwitchListener listener;// 变化事件监听器
	private VelocityTracker velocityTracker;

	public SlipButton(Context context) {
		super(context);
		init();
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 自定义属性

		int backgroundAttr = 0;
		int thumbAttr = 0;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SlipButton);
		// Index 2 is read directly as the initial state, default off; indices 0 and 1 are taken in
		// the loop, and an unset one leaves its resource id at 0.
		boolean switchState = a.getBoolean(2, false);
		for (int i = 0, n = a.getIndexCount(); i < n; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
			case 0:// 滑动区域背景
				backgroundAttr = a.getResourceId(attr, 0);
				break;
			case 1:// 滑块
				thumbAttr = a.getResourceId(attr, 0);
				break;
			}
		}
		a.recycle();
		setImageRes(backgroundAttr, thumbAttr);// 设置会执行滑动区域坐标、滑块位置初始化过程，因为有可能会在代码里设置图片
		// Runs after setImageRes because setSwitchState calls updateThumbPosition, which reads
		// onRect, offRect and drawRect.
		setSwitchState(switchState);
		init();
	}

	private void init() {
		setOnTouchListener(this);
	}

	/**
	 * 根据当前触摸位置更新开关状态
	 * 
	 * @param x
	 */
	private void updateStateByX(float x) {
		// Uses integer half of thumbWidth: with thumbWidth 100, x 50 turns the switch on and x
		// 49.9 turns it off.
		if (x >= thumbWidth / 2) {
			switchState = true;
		} else {
			switchState = false;
		}
	}

	/**
	 * 根据开关状态、触摸位置更新滑块位置
	 */
	private void updateThumbPosition() {
		if (touching) {
			// While dragging, moving right lowers thumbX: with offThreshold 80 and moveX 30,
			// thumbX is 50; past thumbWidth it pins to onRect.left, which is 0.
			if (moveX > thumbWidth) {
				thumbX = onRect.left;
			} else {
				thumbX = offThreshold - moveX;
			}
		}
		// When not touching, or when the dragged value leaves 0..thumbWidth, the thumb snaps to
		// the current state's side: 0 for on, offThreshold for off.
		if (!touching || (touching && (!(thumbX >= 0) || !(thumbX <= thumbWidth)))) {
			if (switchState) {
				thumbX = onRect.left;
			} else {
				thumbX = offRect.left;
			}
		}
		drawRect.left = (int) thumbX;
		drawRect.right = drawRect.left + thumbWidth;
	}

	/**
	 * 当前开关状态
	 * 
	 * @return 打开/关闭
	 */
	public boolean getSwitchState() {
		return switchState;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制滑动区域
		canvas.drawBitmap(thumbBitmap, drawRect, srcRect, paint);
		canvas.drawBitmap(backgroundBitmap, matrix, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs; the view is always exactly the background bitmap's size.
		setMeasuredDimension(backgroundBitmap.getWidth(),
				backgroundBitmap.getHeight());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 判断触摸的是哪个区域
		boolean isSet = false;
		boolean lastSate = false;
		// One tracker per gesture: obtained here on the first event and recycled at the end.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down outside the background's bounds is not consumed, and no state changes.
			if (event.getX() > backgroundBitmap.getWidth()
					|| event.getY() > backgroundBitmap.getHeight()) {
				return false;
			}
			touching = true;
			downX = event.getX();
			moveX = downX;
			updateThumbPosition();
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			moveX = event.getX();
			// During a drag the listener fires only when crossing the halfway point flips the
			// state.
			boolean temp = switchState;
			updateStateByX(event.getX());
			if (hasListener && temp != switchState) {
				listener.onSwitch(switchState);
			}
			updateThumbPosition();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			// Release skips the fling step; lastSate keeps the pre-release state so one
			// notification follows if the release point changed it.
			isSet = true;
			lastSate = switchState;
			updateStateByX(event.getX());
			break;
		}
		// Reached for other actions, such as cancel: with velocity in pixels per second, above 100
		// turns on, below -100 turns off, and anything between keeps the state.
		if (!isSet) {
			VelocityTracker vt = velocityTracker;
			vt.computeCurrentVelocity(1000);
			int vX = (int) vt.getXVelocity();
			lastSate = switchState;
			if (vX > 100) {
				switchState = true;
			} else if (vX < -100) {
				switchState = false;
			}
		}
		// Cleared before updateThumbPosition so the thumb snaps to its resting side.
		touching = false;
		if (hasListener && lastSate != switchState) {
			listener.onSwitch(switchState);
		}
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		updateThumbPosition();
		invalidate();
		return true;
	}

	public void setImageRes(int backgroundId, int mask_slipId) {
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				backgroundId);
		thumbBitmap = BitmapFactory.decodeResource(getResources(), mask_slipId);
		maskBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.slip_button_mask);
		thumbWidth = backgroundBitmap.getWidth();
		// Example: thumb 200 wide and mask 40 give onThreshold 120 and offThreshold 80, so onRect
		// spans 0..120 and offRect 80..200.
		onThreshold = thumbBitmap.getWidth() / 2 + maskBitmap.getWidth() / 2;
		offThreshold = thumbBitmap.getWidth() / 2 - maskBitmap.getWidth() / 2;
		onRect = new Rect(0, 0, onThreshold, thumbBitmap.getHeight());
		offRect = new Rect(offThreshold, 0, thumbBitmap.getWidth(),
				thumbBitmap.getHeight());
		drawRect = new Rect(0, 0, backgroundBitmap.getWidth(),
				thumbBitmap.getHeight());
		srcRect = new Rect(0, 0, backgroundBitmap.getWidth(),
				backgroundBitmap.getHeight());
		updateThumbPosition();
	}

	/**
	 * 监听事件
	 * 
	 * @param listener
	 */
	public void setOnSwitchListener(OnSwitchListener listener) {
		this.listener = listener;
		hasListener = true;
	}

	/**
	 * 设置当前开关状态
	 * 
	 * @param switchState
	 */
	public void setSwitchState(boolean switchState) {
		this.switchState = switchState;
		// Notifies even when the state is unchanged, unlike the touch paths, which notify only on
		// a change.
		if (hasListener) {
			listener.onSwitch(this.switchState);
		}
		updateThumbPosition();
		invalidate();
	}

}
