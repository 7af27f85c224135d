package com.solmero.android.common.viewholder;

import android.support.annotation.IdRes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段赋值时使用该注释的{@link #value value}值作为id，寻找对应的view, 然后对字段赋值<br> <b>注意：</b>使用该标记来初始化View的方法比直接使用{@link
 * android.view.View#findViewById(int)} <br>或ButterKnife实现要慢很多。
 */
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface Res {

    /**
     * 要注入的view的id <br> 为0时使用字段名查找id
     *
     * @return int id的值
     */
    @IdRes int value() default 0;
}
