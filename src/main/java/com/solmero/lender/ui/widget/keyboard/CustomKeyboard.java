/*
 * Builds a numeric keypad from the custom_keyboard layout and a list of KeyItem entries: ten digit
 * keys, one mode key and one delete key. Every direct child of each TableRow shares one
 * KeyClickListener, which gets the item list and the listener set by setOnKeyboardActionListener
 * through the two static getters. The mode, read from a styleable attribute or changed by setMode,
 * decides whether the mode key types '.' or 'X'.
 */
package com.solmero.lender.ui.widget.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyClickListener;
import unnamed.KeyItem;
import unnamed.KeyboardActionListener;

/**
 * 自定义一个标准键盘.
 * <p>
 * 其中mode为模式,取值如下:
 * </p>
 * <ul>
 * <li>0 point</li>
 * <li>1 keycode_x</li>
 * </ul>
 */
public class CustomKeyboard extends TableLayout {

    /** 存放按键. */
    private List<KeyItem> keys;

    /** 按键临听. */
    private KeyboardActionListener keyListener;

    /** 模式. */
    private int mode = 0;

    public CustomKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomKeyboard(Context context) {
        super(context);
        init(context, null);
    }

    /** 添加模式按键s. */
    private void addModeKey() {
        KeyItem item = new KeyItem();
        // Resolves the view id by name at run time; getIdentifier returns 0 when no id has that
        // name.
        item.viewId = getResources().getIdentifier("layoutKeycordMode", "id", getContext().getPackageName());
        applyMode(item, mode);
        // Needs the layout inflated in init first, or btnMode will not be found.
        TextView modeText = (TextView) findViewById(R.id.btnMode);
        modeText.setText(item.label);
        keys.add(item);
    }

    private void addDeleteKey() {
        KeyItem item = new KeyItem();
        item.viewId = getResources().getIdentifier("layoutKeycordDelete", "id", getContext().getPackageName());
        // The delete key carries code -5 and a drawable but no label or value.
        item.code = -5;
        item.drawable = getResources().getDrawable(R.drawable.keyboard_delete);
        keys.add(item);
    }

    /**
     * 读取属性.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads the first attribute of the CustomKeyboard styleable; with null attrs, as from the
        // one-argument constructor, mode stays 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomKeyboard);
        mode = a.getInt(0, 0);
        a.recycle();
    }

    /**
     * Values other than 0 and 1 leave the item unchanged.
     */
    private void applyMode(KeyItem item, int newMode) {
        if (newMode == 0) {
            item.code = '.';
            item.label = ".";
            item.value = ".";

        } else if (newMode == 1) {
            item.code = 'X';
            item.label = "X";
            item.value = "X";

        }
    }

    /**
     * 初始化.
     */
    private void init(Context context, AttributeSet attrs) {
        // Inflation must come before the key setup, which looks up btnMode, and the attributes
        // must be read before addModeKey so the mode label is right.
        inflate(context, R.layout.custom_keyboard, this);
        readAttributes(context, attrs);

        // Ten digits plus the mode and delete keys make 12 entries.
        keys = new ArrayList<>(13);
        for (int k = 0; k <= 9; k++) {
            KeyItem item = new KeyItem();
            item.viewId = getResources().getIdentifier("layoutKeycord" + k, "id", context.getPackageName());
            // Adds the digit to the character code of '0', so k = 7 gives the code of '7'.
            item.code = '0' + k;
            item.value = item.label = String.valueOf(k);
            keys.add(item);
        }
        addModeKey();
        addDeleteKey();

        // Only children of TableRow rows get the listener; other direct children are left without
        // one.
        int num = getChildCount();
        for (int i = 0; i < num; i++) {
            View childView = getChildAt(i);
            if (childView instanceof TableRow) {
                int childCount = ((TableRow) childView).getChildCount();
                for (int j = 0; j < childCount; j++) {
                    ((TableRow) childView).getChildAt(j).setOnClickListener(keyClickListener);
                }
            }
        }
    }

    /**
     * 设置键盘模式.
     */
    public void setMode(int newMode) {
        // Finds the mode key by its resolved view id; if no item matches, neither mode nor the
        // label changes.
        if (mode == newMode) {
            return;
        }
        for (KeyItem item : keys) {
            if (item.viewId == getResources().getIdentifier("layoutKeycordMode", "id", getContext().getPackageName())) {
                applyMode(item, newMode);
                mode = newMode;
                TextView modeText = (TextView) findViewById(R.id.btnMode);
                modeText.setText(item.label);
                return;
            }
        }
    }

    /**
     * 键盘按键临听.
     */
    private final View.OnClickListener keyClickListener = new KeyClickListener(this);

    /**
     * 设置监听器.
     */
    public void setOnKeyboardActionListener(KeyboardActionListener listener) {
        keyListener = listener;
    }

    public static List<KeyItem> getKeys(CustomKeyboard customKeyboard) {
        return customKeyboard.keys;
    }

    public static KeyboardActionListener getActionListener(CustomKeyboard customKeyboard) {
        return customKeyboard.keyListener;
    }
}
