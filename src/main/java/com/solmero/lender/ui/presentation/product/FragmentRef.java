/*
 * Holds one ProductPlanFragment, fixed once at construction.
 */
package com.solmero.lender.ui.presentation.product;

final class FragmentRef {
    final ProductPlanFragment fragment;

    FragmentRef(ProductPlanFragment fragment) {
        this.fragment = fragment;
    }
}
