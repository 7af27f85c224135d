/*
 * Builds a numeric keypad from an inflated layout and keeps one KeyItem per key: ten digits, a
 * mode key, delete, point and confirm. Every key view is wired to one shared KeyClickListener. The
 * listeners reach the keyboard's state through the static accessors: the key list, the action
 * listener and the EditText that input goes to. The type attribute, or setKeyboardType later,
 * decides what the mode key produces and whether the point key is enabled. A global focus listener
 * is registered only while the view is attached to a window.
 */
package com.solmero.android.keyboard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.solmero.android.keyboard.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.KeyboardFocusListener;
import unnamed.KeyClickListener;
import unnamed.KeyItem;
import unnamed.OnKeyboardActionListener;

/**
 * 自定义的数字键盘
 * <p>
 * 通过 {@link #setOnKeyboardActionListener(OnKeyboardActionListener)}
 * 接口获得键盘动作
 */
public class CustomKeyboard extends LinearLayout {
	/** 键盘监听事件 */
	private OnKeyboardActionListener actionListener;

	/**
	 * Filled once by init in this order: digits 0 to 9, mode, delete, point, confirm. After that
	 * only the mode entry is changed, by setKeyboardType.
	 */
	private List<KeyItem> keys;

	private EditText targetInput;
	
	/**
	 * 0 shows 00 and enables the point key, 1 shows X and disables it, 2 shows 00 and disables it;
	 * the first value comes from the type attribute.
	 */
	private int keyboardType = 0;

	public CustomKeyboard(Context context) {
		super(context);
		// init the key items
		init(context, null);
	}

	public CustomKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init the key items
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Inflating first makes the key views findable, since every later step looks them up by
		// id.
		inflate(context, R.layout.layout_custom_keyboard, this);
		// Read before addModeKey so the mode key starts in the configured type.
		readAttributes(context, attrs);
		
		keys = new ArrayList<KeyItem>(13);

		// Add number keys
		for (int i = 0; i <= 9; i++) {
			KeyItem item = new KeyItem();
			String keyViewName = "layoutKeyNum" + i;
			// The id is looked up by name, so the layout must name the digit views layoutKeyNum0
			// to layoutKeyNum9; a name that is not found gives 0.
			int resId = getResources().getIdentifier(keyViewName, "id", context.getPackageName());
			item.viewId = resId;
			// Character code of the digit: 7 gives 55, the code of '7'.
			item.code = i + 48;
			item.value = item.label = String.valueOf(i);
			keys.add(item);
		}
		// Add mode key
		addModeKey();
		addDefaultKeys();
		// keyClickListener is a field initializer, which runs before this constructor body, so it
		// is already set when the keys are bound here.
		bindKeyClickListeners();
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// With null attrs, as from the one-argument constructor, the default applies and the type
		// stays 0.
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomKeyboard);
		
		keyboardType = a.getInt(R.styleable.CustomKeyboard_type, 0);
		
		// recycle hands the TypedArray back to the framework, so it must not be read after this
		// line.
		a.recycle();
	}
	
	/**
	 * The view id is resolved from idName, and label doubles as the value. Both stay unset when
	 * label is null, as for delete, which carries a drawable instead.
	 */
	private void addKey(String idName, int code, Drawable res, String label) {
		KeyItem del = new KeyItem();
		del.viewId = getResources().getIdentifier(idName, "id", getContext().getPackageName());
		del.code = code;
		if (label != null) {
			del.label = label;
			del.value = label;
		}
		if (res != null) {
			del.drawable = res;
		}
		keys.add(del);
	}

	private void addModeKey() {
		KeyItem modeItem = new KeyItem();
		modeItem.viewId = getResources().getIdentifier("layoutKeyMode", "id", getContext().getPackageName());
		// applyMode changes the point view, so this only works after inflate.
		applyMode(modeItem, keyboardType);
		((TextView)this.findViewById(R.id.layoutKeyMode)).setText(modeItem.label);
		keys.add(modeItem);
	}

	private void applyMode(KeyItem modeItem, int type) {
		// These defaults hold for types 0 and 2 and any other number; only type 1 overrides them.
		// A type other than 0, 1 or 2 leaves the point key as it was.
		modeItem.code = -10;
		modeItem.label = "00";
		modeItem.value = "00";
		if (type == 0) {
			updatePointKey(true);
		} else if (type == 1) {
			modeItem.code = 88; // ascii value of X
			modeItem.label = "X";
			modeItem.value = "X";
			updatePointKey(false);
		} else if (type == 2) {
			updatePointKey(false);
		}
	}

	private void updatePointKey(boolean visible) {
		TextView pointButton = (TextView) this.findViewById(R.id.layoutKeyPoint);
		if (visible) {
			pointButton.setText(".");
			pointButton.setEnabled(true);
		} else {
			// A disabled point key shows blank text and ignores clicks.
			pointButton.setText("");
			pointButton.setEnabled(false);
		}
	}

	private void bindKeyClickListeners() {
		// Treats the container as a TableLayout. Only direct children that are TableRows are
		// scanned, and every child of each row gets the listener.
		View parent = findViewById(R.id.layoutKeyboardContainer);
		int childCount = ((TableLayout) parent).getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = ((TableLayout) parent).getChildAt(i);
			if (child instanceof TableRow) {
				int keyCount = ((TableRow) child).getChildCount();
				for (int j = 0; j < keyCount; j++) {
					View key = ((TableRow) child).getChildAt(j);
					key.setOnClickListener(keyClickListener);
				}
			}
		}
		// bind confirm listener
		findViewById(R.id.layoutKeyConfirm).setOnClickListener(keyClickListener);
		// bind delete listener
		findViewById(R.id.layoutKeyDelete).setOnClickListener(keyClickListener);
	}

	private void addDefaultKeys() {
		Drawable deleteKeyDrawable = getResources().getDrawable(R.drawable.keyboard_delete_bg);
		addKey("layoutKeyDelete", Keyboard.KEYCODE_DELETE, deleteKeyDrawable, null);
		addKey("layoutKeyPoint", 46, null, ".");
		final String confirmText = getResources().getString(R.string.confirm);
		addKey("layoutKeyConfirm", -4, null, confirmText);
	}

	public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
		this.actionListener = listener;
	}

	// Accessors used by the key click and focus listeners
	public static EditText getTargetInput(CustomKeyboard keyboard) {
		return keyboard.targetInput;
	}

	public static EditText setTargetInput(CustomKeyboard keyboard, EditText input) {
		keyboard.targetInput = input;
		return input;
	}

	public static List getKeys(CustomKeyboard keyboard) {
		return keyboard.keys;
	}

	public static OnKeyboardActionListener getActionListener(CustomKeyboard keyboard) {
		return keyboard.actionListener;
	}

	/**
	 * 点击键盘按键的监听事件
	 */
	private final View.OnClickListener keyClickListener = new KeyClickListener(this);

	public void setKeyboardType(int type) {
		// Setting the same type does nothing. The mode entry is found by comparing each viewId
		// with the id looked up for layoutKeyMode, and the loop stops at the first match.
		if (this.keyboardType != type) {
			this.keyboardType = type;
			TextView keyMode = null;
			for (KeyItem item : this.keys) {
				if (item.viewId == getResources().getIdentifier("layoutKeyMode", "id", getContext().getPackageName())) {
					applyMode(item, type);
					keyMode = (TextView)this.findViewById(R.id.layoutKeyMode);
					keyMode.setText(item.label);
					return ;
				}
			}
		}
	}

	private final ViewTreeObserver.OnGlobalFocusChangeListener focusListener = new KeyboardFocusListener(this);

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered only while attached and removed on detach, so the view tree does not go on
		// calling it afterwards.
		getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
	}
}
