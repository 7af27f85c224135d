/*
 * Marker interface with no methods; Target is the type a builder yields.
 */
package com.solmero.android.format;

public interface BuilderTarget<Target> {
}
