/*
 * Operations the detail screen exposes to its row holders; ReinvestHolder gets an instance through
 * the context and calls updateReinvest with the minimum term before the maximum term.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

interface TuanDetailService {
    void updateReinvest(boolean fullAutoInvest,
                        boolean isLocked,
                        long minInvestTerm,
                        long maxInvestTerm);

    void showNotice(String title, String message, boolean outSide);

    void setSectionState(int state);
}
