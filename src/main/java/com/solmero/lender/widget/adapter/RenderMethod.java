package com.solmero.lender.widget.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotated Render Method Will Get Its HolderView As The First Param. And
 * Auto Called After {@link ViewHolderFactory#create} Creating Your Customize HolderView.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RenderMethod {
}
