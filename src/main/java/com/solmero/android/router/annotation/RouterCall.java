package com.solmero.android.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an IRouterUri method: the route invokes the target's RouterCall method instead of starting it.
 * On a target activity's static method: the method that such a route invokes.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RouterCall {
}
