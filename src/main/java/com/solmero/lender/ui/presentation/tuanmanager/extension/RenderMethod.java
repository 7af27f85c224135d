/*
 * Marker annotation for methods with no members; it is retained at runtime so it can be found by
 * reflection.
 */
package com.solmero.lender.ui.presentation.tuanmanager.extension;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RenderMethod {
}
