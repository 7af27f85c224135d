/*
 * Gathers string constants for two intent actions and their extras: the qualification action takes
 * a position, and the payment result action carries status, channel, transaction id, account, pay
 * type, data, amount and loan id.
 */
package com.solmero.lender.data.entity.invest;

public class Action {

    public static final String ACTION_QUALIFICATION = "com.solmero.action.Qualification";
    public static final String EXTRA_POSITION = "position";

    public static final String ACTION_PAYMENT_RESULT = "trade";
    public static final String EXTRA_STATUS = "extraStatus"; //支付狀態 {PayResult}
    public static final String EXTRA_CHANNEL = "channel";    //支付通道
    public static final String EXTRA_TRANS_ID = "extraTransId";
    public static final String EXTRA_ACCOUNTID = "accountId";
    public static final String EXTRA_PAY_TYPE = "extraPayType";
    public static final String EXTRA_DATA = "extraData";
    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_LOANID = "loanId";

}
