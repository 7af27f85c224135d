/*
 * A view that ColorResourceSkin hands a resolved color int.
 */
package com.solmero.skin;

public interface ColorResourceView extends skin.support.b.c {

    void setColor(int color);
}
