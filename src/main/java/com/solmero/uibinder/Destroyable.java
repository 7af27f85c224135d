/*
 * Asked after the work ends; true drops the result and the finish calls.
 */
package com.solmero.uibinder;

public interface Destroyable {

    boolean isDestroyed();
}
