/*
 * Empty abstract base class; it declares no fields or methods.
 */
package com.solmero.android.domain.service;

public abstract class AbstractHandler {
}
