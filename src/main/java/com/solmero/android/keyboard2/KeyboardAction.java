package com.solmero.android.keyboard2;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The actions a keyboard panel reports besides text: hide the keyboard (32768), delete one
 * character (32769) and enter (32770).
 */
@IntDef({KeyboardAction.HIDE, KeyboardAction.DELETE, KeyboardAction.ENTER})
@Retention(RetentionPolicy.SOURCE)
public @interface KeyboardAction {
    int HIDE = 32768;
    int DELETE = 32769;
    int ENTER = 32770;
}
