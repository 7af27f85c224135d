/*
 * Implemented by objects that can return a builder of type E.
 */
package com.solmero.android.format;

public interface Buildable<E extends BuilderTarget<?>> {
    E builder();
}
