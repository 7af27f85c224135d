/*
 * Fills View-typed fields marked with Res by finding views under a root view through reflection.
 * bind walks the component's class and then its superclasses, and for each marked field uses the
 * annotation's id or, when that is zero, an id resolved from the field name by resolveResId.
 * Lookup failures and type mismatches surface as IllegalViewTypeException.
 */
package com.solmero.android.common.viewholder;

import android.content.res.Resources;
import android.view.View;

import com.solmero.android.common.AppContext;

import java.lang.reflect.Field;

/**
 * 通过验证Field是否被{@link Res}标记，
 * 再验证{@link Res#value()}是否可以被查找到，验证通过则对该Field赋值。
 * <p>
 * 一般用于在A:{@link android.app.Activity}, B:{@link android.support.v4.app.Fragment}，
 * C:{@link android.support.v4.app.DialogFragment}，D:{@link android.view.View#inflate(android.content.Context, int, android.view.ViewGroup)}，
 * 自定义View中初始化View。<br>用于A、B、C根视图，使用下列代码：<br>
 *     <pre>ViewBinder.bind(this, view);</pre>
 *<b>注意：</b>使用该注释赋值会比直接使用{@link android.view.View#findViewById(int)}
 * 或ButterKnife实现要慢得多<br>若大数量Field初始化时，建议使用第三方框架。
 */
public final class ViewBinder {

    /**
     * Resolved once when the class loads, from the package name with ".debug" removed, e.g.
     * com.app.debug gives com.app.R$id; it stays null when that class is missing, and resolveResId
     * then falls back to getIdentifier.
     */
    private static Class<?> resIdClass;
    static {
        try {
            resIdClass = Class.forName(AppContext.getContext().getPackageName().replace(".debug", "") + ".R$id");
        } catch (ClassNotFoundException e) {
            // 找不到R$id时改用getIdentifier查找id
        }
    }

    public static void bind(Object component, View view) {

        if (view == null) {
            throw new NullPointerException("参数rootView不能为空.");
        }
        //遍历所有Field对象，然后决定是否要应用给它们赋值
        for (Class<?> clazz = component.getClass(); ; clazz = clazz.getSuperclass()) {//使用子类
            String packageName = clazz.getName();

            // This is the fully qualified class name, so any class whose name starts with
            // "android" ends the walk, as does reaching AutomaticViewHolder or Object.
            if (packageName.startsWith("android")//不扫描android自带类
                    || clazz == AutomaticViewHolder.class/*遍历至AutomaticViewHolder则结束遍历*/
                    || clazz == Object.class) {
                // finish iterate super class.
                break;
            }
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                // Non-View fields are skipped before the annotation is read, so a Res on a
                // non-View field is passed over without an error.
                if (!View.class.isAssignableFrom(field.getType())/*不是View类型或其子类，则跳过*/)
                    continue;
                Res res = field.getAnnotation(Res.class);
                if (res == null)
                    continue;
                //确定是View的子类型
                if (!View.class.isAssignableFrom(field.getType()))
                    throw new IllegalViewTypeException();
                try {//对当前有{@link Res}注释的Field
                    View view0 = null;
                    int resId = res.value();
                    // Zero is the annotation's default and means the field name is the id name: a
                    // field named btn_ok is looked up as R.id.btn_ok.
                    if (resId == 0) {
                        resId = resolveResId(field.getName());
                    }
                    // findViewById searches the root and its descendants; null means the id is not
                    // in this layout.
                    view0 = view.findViewById(resId);
                    if (view0 == null) {//无法找到相应的view
                        throw new IllegalViewTypeException(
                                "该layout中不存在id:'" + res.value() + "'(" + field.getName() + ")，请检查layout中的id.");
                    }
                    field.setAccessible(true);//使用set赋值，需要调用此方法
                    try {
                        // Field.set throws IllegalArgumentException when the found view does not
                        // fit the field's type, e.g. a TextView field bound to an ImageView, which
                        // is rethrown with both type names.
                        field.set(component, view0);//赋值
                    } catch (IllegalArgumentException e) {
                        throw new IllegalViewTypeException("字段类型不匹配 :" + field.getName() + "  字段声明类型：" + field.getType().getName()
                                + ",  layout定义类型：" + view0.getClass());
                    }
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {//访问权限控制，关键字final的字段会被加入此异常
                    throw new IllegalViewTypeException("请勿将以Res注释的字段声明为final.");
                }
            }
        }
    }

    private static int resolveResId(String name) {
        try {
            // With R$id present the id is read from its static int field of that name; otherwise
            // getIdentifier is used, which returns 0 rather than throwing when no id has that
            // name.
            return resIdClass == null ? AppContext.getContext()
                .getResources()
                .getIdentifier(name, "id", AppContext.getContext().getPackageName())
                : resIdClass.getDeclaredField(name).getInt(null);
        } catch (NoSuchFieldException e) {
            // Only the R$id path can reach this; the message tells the caller to name the field
            // after the id.
            throw new Resources.NotFoundException("未找到与" + name + "相匹配的id，使用无参的Res注解时请确保id与字段名相同");
        } catch (IllegalAccessException e) {
            return 0;
        }
    }
}
