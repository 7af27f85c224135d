package com.solmero.lender.util.account;

import android.accounts.Account;

/**
 * Per-account state for the once-a-day notification and the added-by-user flag.
 * AccountUtils.getSession returns either a preferences-backed or a do-nothing implementation.
 */
public interface AccountSession {

    /**
     * Tells whether the current user/account session has been notified already today or not.
     *
     * @return true/false A boolean
     */
    boolean isNotifiedToday();


    /**
     * Marks (according to the current date/time) as the moment when the current user/account session
     * had/has been notified.
     */
    void markNotifiedNow();

    /**
     * Marks whether the account has been added by the customer or not.
     *
     * @param addedByUser A boolean
     */
    void setAddedByUser(boolean addedByUser);

    /**
     * Returns the account for the current session.
     *
     * @return The account, or null if there is no account.
     */
    Account getAccount();
}
