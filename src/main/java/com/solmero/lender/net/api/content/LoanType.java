package com.solmero.lender.net.api.content;

/**
 * Type of a loan of the older API, named as the server names it: an ordinary loan, a securitized
 * loan ("SEC") or a virtual loan.
 */
public enum LoanType {
    NORMAL, SEC, VIRTUAL
}
