/*
 * A final class with no members; it holds no state and no behavior.
 */
package com.solmero.lender.util;

public final class EmptyUtils {
}
