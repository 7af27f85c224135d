package com.solmero.android.deeplink;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注册DeepLink的接口
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeepLinkMapping {
    /**
     * Retained at runtime, so methods can be matched by reflection.
     */
    public String value() default "";

    /** Link name matched by the old DeepLinkHandler (the link's target). */
    public String name() default "";

    /** Link action matched by DeepLinkDispatcher (the link's "action" parameter). */
    public String action() default "";
}
