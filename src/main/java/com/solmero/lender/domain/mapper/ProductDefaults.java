/*
 * Declares ProductDefaults, a final class with no members at all.
 */
package com.solmero.lender.domain.mapper;

public final class ProductDefaults {
}
