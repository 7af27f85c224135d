package com.solmero.lender.data.entity;

/**
 * Answer to a daily sign-in: whether it succeeded and the message to show (the same fields as
 * an award's answer).
 */
public class SignInResult extends SignInRewardEntity {

    private static final long serialVersionUID = 1L;
}
