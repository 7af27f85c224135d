/*
 * A view that TextColorSkin hands a resolved ColorStateList.
 */
package com.solmero.skin;

import android.content.res.ColorStateList;

public interface TextColorView extends skin.support.b.c {

    void setTextColor(ColorStateList color);
}
