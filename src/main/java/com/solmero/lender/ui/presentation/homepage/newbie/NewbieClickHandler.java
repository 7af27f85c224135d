/*
 * Holds the owning NewbieFragment, which onClick reads back for activity and context.
 */
package com.solmero.lender.ui.presentation.homepage.newbie;

final class NewbieClickHandler {


    final NewbieFragment fragment;

    NewbieClickHandler(final NewbieFragment fragment) {
        this.fragment = fragment;
    }

}
