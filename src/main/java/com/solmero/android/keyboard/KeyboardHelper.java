/*
 * Wraps an activity's content in a layout that hosts an in-app keyboard, and shows, hides and
 * configures that keyboard for an attached EditText. createKeyboardView must run first: it
 * inflates the root and either stacks the content above a hidden CustomKeyboard (CUSTOM_BAR) or
 * adds the content plus an optional tips bar. attachEditText then turns off the system soft
 * keyboard for the field and picks a keyboard mode from its input type. show and hide slide the
 * keyboard in or out, track it in one visible flag and switch the window's soft-input mode. The
 * navigation-bar helpers combine system resources with a system property that is read once at
 * class load.
 */
package com.solmero.android.keyboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solmero.android.keyboard.view.CustomKeyboard;
import com.solmero.android.keyboard.view.KeySecurityBar;
import com.solmero.android.keyboard.view.KeyTipsBar;
import com.solmero.android.keyboard.view.KeyboardLayout;

import java.lang.reflect.Method;

import unnamed.AppInfo;
import unnamed.KeyboardActionHandler;
import unnamed.KeyboardBar;
import unnamed.KeyboardSecurityBar;
import unnamed.OnKeyboardActionListener;
import unnamed.OnKeyboardDismissListener;

public class KeyboardHelper
{
	/**
	 * NONE and TIPS_BAR both go through addBarView, which adds a tips bar only for TIPS_BAR;
	 * CUSTOM_BAR builds the full keyboard layout.
	 */
	public enum BarType
	{
		NONE, TIPS_BAR, CUSTOM_BAR;
	}

	/**
	 * 设置项Main Keys 
	 */
	private static String mainKeysProperty;

	/**
	 * On KITKAT and later the property is read via reflection; any failure, or an older release,
	 * leaves it null, so hasNavigationBar uses the resource value.
	 */
	static
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			try
			{
				Class<?> spClz = Class.forName("android.os.SystemProperties");
				Method method = spClz.getDeclaredMethod("get", String.class);
				method.setAccessible(true);
				mainKeysProperty = (String) method.invoke(null, "qemu.hw.mainkeys");
			}
			catch (Throwable e)
			{
				mainKeysProperty = null;
			}
		}
	}

	private Activity activity;
	private EditText editText;
	// 键盘是否可见
	private boolean visible = false;
	/**
	 * Read when a tips bar is created and when createKeyboardView runs, so setTipsData must come
	 * before those calls to take effect.
	 */
	private String[] tipsData;
	private OnKeyboardDismissListener dismissListener;

	/**
	 * Created only in setupKeyboardLayout (CUSTOM_BAR); attachEditText, show and hide dereference
	 * it or its header, so they require that layout.
	 */
	private CustomKeyboard customKeyboard;
	private FrameLayout headerContainer;

	private KeyboardLayout keyboardLayout;

	// 键盘事件监听
	private final OnKeyboardActionListener keyboardListener = new KeyboardActionHandler(this);

	private KeyboardBar tipsBar;
	public KeyboardHelper(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * 根据名称获取像素值
	 * @param resources
	 * @param name
	 * @return
	 */
	private int getDimenByName(Resources resources, String name)
	{
		// getIdentifier returns 0 when the framework has no such dimen, and then the result stays
		// 0.
		int id = resources.getIdentifier(name, "dimen", "android");
		int result = 0;
		if (id > 0)
		{
			result = resources.getDimensionPixelSize(id);
		}
		return result;
	}

	private TranslateAnimation createSlideAnimation(float fromY, float toY)
	{
		// Y offsets are fractions of the view's own height: 1 is one full height below the resting
		// place, 0 is at rest; x stays 0. The slide lasts 200 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		translateAnimation.setDuration(200);
		return translateAnimation;
	}

	private LinearLayout.LayoutParams createBarLayoutParams(int height, int gravity)
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = gravity;
		return params;
	}

	/**
	 * 将内容布局覆盖在键盘布局上
	 * @param root
	 * @param contentView
	 */
	private void setupKeyboardLayout(ViewGroup root, View contentView)
	{
		// The content gets weight 1 with zero height, so it fills whatever the keyboard leaves.
		// The keyboard starts GONE, so at first the content fills everything.
		LinearLayout layout = new LinearLayout(root.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		FrameLayout contentRoot = new FrameLayout(root.getContext());
		contentRoot.addView(contentView, layoutParams);
		contentRoot.setId(R.id.layoutContentRoot);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		contentParams.weight = 1.0F;

		layout.addView(contentRoot, contentParams);

		// 设置键盘
		customKeyboard = new CustomKeyboard(root.getContext());
		customKeyboard.setId(R.id.layoutCustomKeyboard);
		customKeyboard.setVisibility(View.GONE);
		customKeyboard.setOnKeyboardActionListener(keyboardListener);

		LinearLayout.LayoutParams keyboardParams = createBarLayoutParams(dimenToPx(R.dimen.widget_keyboard_height_total), Gravity.BOTTOM);
		layout.addView(customKeyboard, keyboardParams);

		// The header is found inside the keyboard view; refreshSecurityBar later fills it.
		headerContainer = (FrameLayout) customKeyboard.findViewById(R.id.keyboardHeader);

		root.addView(layout, layoutParams);

		// 添加tips栏
		View tipsBarView = createTipsBar();
		// The tips bar is added directly to root, beside the stacked layout rather than inside it,
		// and it starts hidden.
		root.addView(tipsBarView, createBarLayoutParams(dimenToPx(R.dimen.widget_keyboard_barHeight), Gravity.BOTTOM));
	}

	/**
	 * 将内容添加到根节点下，需要时添加tips栏
	 * @param root
	 */
	private void addBarView(ViewGroup root, View barView, BarType barType)
	{
		FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The content fills the root; for NONE nothing else is added.
		root.addView(barView, rootParam);

		if (barType == BarType.TIPS_BAR)
		{
			// 添加tips栏
			View tipsBarView = createTipsBar();
			root.addView(tipsBarView, createBarLayoutParams(dimenToPx(R.dimen.widget_keyboard_barHeight), Gravity.BOTTOM));
		}
	}

	private boolean isPortrait(Resources resources)
	{
		return resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	private int dimenToPx(int dimenRes)
	{
		// getDimension returns float pixels and the cast truncates, e.g. 48.7 becomes 48.
		return (int) activity.getResources().getDimension(dimenRes);
	}

	private View createTipsBar()
	{
		// Each call replaces tipsBar, so only the most recently created bar is kept.
		tipsBar = new KeyTipsBar(activity, tipsData);
		tipsBar.getView().setId(R.id.layoutKeyTipsBar);
		tipsBar.setVisible(false);
		return tipsBar.getView();
	}

	private void handleInputType(int inputType)
	{
		// Only exact values match. TYPE_CLASS_PHONE (3) becomes mode 2 and TYPE_CLASS_NUMBER (2)
		// becomes mode 0, while TYPE_NULL (0) passes through as 0. Number plus decimal (8194)
		// matches neither, so no mode is applied.
		int type = inputType;
		if (InputType.TYPE_CLASS_PHONE == type)
		{
			type = 2;
		}
		else if (InputType.TYPE_CLASS_NUMBER == type || InputType.TYPE_NUMBER_FLAG_DECIMAL == type)
		{
			type = 0;
		}

		if (type == 0 || type == 2)
		{
			applyInputMode(type);
		}
	}

	/**
	 * 刷新安全栏
	 */
	private void refreshSecurityBar()
	{
		// A new bar is built on every call and replaces any earlier header child, so it is bound
		// to the current editText.
		KeySecurityBar securityBar = new KeyboardSecurityBar(this, headerContainer.getContext());
		securityBar.setEditText(editText);

		headerContainer.removeAllViews();
		headerContainer.addView(securityBar);
		headerContainer.setVisibility(View.VISIBLE);
	}

	private void showKeyboard(int inputType)
	{
		// Acts only while hidden; the height is reset to the full total before the keyboard
		// becomes visible.
		if (customKeyboard.getVisibility() == View.GONE || customKeyboard.getVisibility() == View.INVISIBLE)
		{
			TranslateAnimation translateIn = createSlideAnimation(1F, 0F);
			customKeyboard.startAnimation(translateIn);
			customKeyboard.getLayoutParams().height = dimenToPx(R.dimen.widget_keyboard_height_total);
			customKeyboard.setVisibility(View.VISIBLE);
			visible = true;

			applyInputMode(inputType);
		}
	}

	private void hideKeyboard()
	{
		if (customKeyboard.getVisibility() == View.VISIBLE)
		{
			// The dismiss listener fires before the slide-out starts, and only when the keyboard
			// was visible.
			if (dismissListener != null)
			{
				dismissListener.onDismiss();
			}
			TranslateAnimation translateOut = createSlideAnimation(0F, 1F);
			customKeyboard.startAnimation(translateOut);
			customKeyboard.setVisibility(View.GONE);
			visible = false;
		}
	}

	/**
	 * 应用键盘模式
	 * @param mode
	 */
	private void applyInputMode(int mode)
	{
		// 先刷新下安全栏
		refreshSecurityBar();
		customKeyboard.setKeyboardType(mode);
	}

	/**
	 * 获取虚拟按键高度
	 * @param context 上下文
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public int getNavigationBarHeight(Context context)
	{
		int result = 0;
		Resources rs = context.getResources();
		// 仅在4.0及以上版本计算
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			if (hasNavigationBar(context))
			{
				// The portrait and landscape heights come from different framework dimens.
				String key = isPortrait(rs) ? "navigation_bar_height" : "navigation_bar_height_landscape";
				result = getDimenByName(rs, key);
			}
		}
		return result;
	}

	/**
	 * 创建自定义键盘布局
	 * @param contentView
	 */
	public View createKeyboardView(View contentView, BarType barType)
	{
		// Inflated with no parent, so it stays detached until the caller adds the returned view.
		keyboardLayout = (KeyboardLayout) activity.getLayoutInflater().inflate(R.layout.layout_keyboard_main, null);
		keyboardLayout.setTipsBarData(tipsData);
		if (BarType.CUSTOM_BAR == barType)
		{
			setupKeyboardLayout(keyboardLayout, contentView);
		}
		else
		{
			addBarView(keyboardLayout, contentView, barType);
		}

		return keyboardLayout;
	}

	/**
	 * 弹出键盘
	 * @param inputType 键盘类型
	 */
	public void show(int inputType)
	{
		// The visible flag guards against a second slide-in.
		if (!isKeyboardShowing())
		{
			// 隐藏当前系统键盘
			AppInfo.hideSoftInput(activity, editText);

			// Keeps the system keyboard hidden while the custom one is up; hide restores
			// SOFT_INPUT_ADJUST_RESIZE.
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			showKeyboard(inputType);
		}
	}

	/**
	 * 关联编辑框，进行键盘相应的修改
	 */
	public void attachEditText(EditText edit)
	{
		this.editText = edit;
		// 保存供后续使用
		int inputType = editText.getInputType();
		editText.setImeActionLabel("", 999);
		try
		{
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			// setShowSoftInputOnFocus(false) stops focus from raising the system keyboard while
			// keeping the input type. If the lookup or the call throws, the catch sets TYPE_NULL
			// instead and keeps the cursor visible.
			setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
			setShowSoftInputOnFocus.setAccessible(false);
			setShowSoftInputOnFocus.invoke(editText, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			editText.setInputType(InputType.TYPE_NULL);
			editText.setCursorVisible(true);
		}

		handleInputType(inputType);
	}

	/**
	 * 设置键盘栏类型
	 * @param barType
	 */
	public final void setBarType(BarType barType)
	{
		// keyboardLayout exists only after createKeyboardView.
		keyboardLayout.setKeyboardBar(barType);
	}

	public void setOnDismissListener(OnKeyboardDismissListener listener)
	{
		dismissListener = listener;
	}

	/**
	 * 设置tips数据
	 * @param data
	 */
	public void setTipsData(String[] data)
	{
		tipsData = data;
	}

	/**
	 * 键盘是否可见
	 * @return
	 */
	public boolean isKeyboardShowing()
	{
		return visible;
	}

	/**
	 * 隐藏键盘
	 */
	public void hide()
	{
		if (isKeyboardShowing())
		{
			hideKeyboard();
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	/**
	 * 检测是否显示虚拟按键
	 * @param context 上下文
	 * @return True，表示显示
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public boolean hasNavigationBar(Context context)
	{
		boolean result;
		Resources res = context.getResources();
		int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		// A nonzero id means the framework declares config_showNavigationBar. The property
		// overrides it: "1" gives no bar and "0" forces one, while any other value, including
		// null, uses the resource.
		if (resourceId != 0)
		{
			boolean hasNav = res.getBoolean(resourceId);
			if ("1".equals(mainKeysProperty))
			{
				result = false;
			}
			else if ("0".equals(mainKeysProperty))
			{
				result = true;
			}
			else
			{
				result = hasNav;
			}
		}
		else
		{
			// Without the resource, a device that has no permanent menu key is treated as having a
			// navigation bar.
			boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
			result = !hasMenuKey;
		}
		return result;
	}
}
