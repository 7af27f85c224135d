/*
 * Background job of a task; whatever it throws is routed as the error.
 */
package com.solmero.uibinder;

public interface Work<T> {

    T onWork();
}
