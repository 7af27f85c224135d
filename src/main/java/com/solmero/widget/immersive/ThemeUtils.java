/*
 * Reads attribute values from a Context's theme. getThemeBoolean and getThemeColor throw
 * AttributeNotFoundException when the attribute does not resolve, so callers check
 * hasThemeAttribute first when the attribute may be absent.
 */
package com.solmero.widget.immersive;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtils {

    public static boolean getThemeBoolean(Context context, int attributeResId) {
        checkThemeAttribute(context, attributeResId);
        TypedValue v = new TypedValue();
        context.getTheme().resolveAttribute(attributeResId, v, true);
        // Any non-zero data counts as true.
        return v.data != 0;
    }
    
    /**
     * 获取主题色
     */
    public static int getThemeColor(Context context, int attributeResId) {
        checkThemeAttribute(context, attributeResId);
        TypedValue v = new TypedValue();
        context.getTheme().resolveAttribute(attributeResId, v, true);
        // A value that points to a color resource is loaded from resources; otherwise the color
        // literal is taken straight from data.
        if (v.resourceId > 0) {
            return context.getResources().getColor(v.resourceId);
        } else {
            return v.data;
        }
    }

    /**
     * 判断是否包含属性
     */
    public static boolean hasThemeAttribute(Context context, int attrId) {
        TypedValue outValue = new TypedValue();
        // With resolveRefs true, references are followed to the final value; TYPE_NULL means the
        // theme does not define the attribute.
        context.getTheme().resolveAttribute(attrId, outValue, true);
        return outValue.type != TypedValue.TYPE_NULL;
    }
    
    /**
     * 检查当前主题是否包含指定属性
     */
    private static void checkThemeAttribute(Context context, int attributeResId) {
        if (!hasThemeAttribute(context, attributeResId)) {
            throw new AttributeNotFoundException("can not found attribute " + attributeResId + " define in current theme");
        }
    }
    
}
