package com.solmero.android.deeplink;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注册DeepLink结果的接口
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkResult {
	// 注册requestCode
	public int requestCode() default 0;

	// 注册resultCode
	public int resultCode() default 0;
}
