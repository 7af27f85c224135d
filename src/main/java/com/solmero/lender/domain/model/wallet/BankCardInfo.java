package com.solmero.lender.domain.model.wallet;

/**
 * The user's bank card as the wallet uses it: account, bank and owner details from the custodian
 * account, the binding state (bindFlags: 16777216 bound, 33554432 not bound, 50331648 bank in
 * maintenance or limits unknown, 67108864 no limits), quick-pay protocol state and the bank's
 * single and daily limits.
 */
public class BankCardInfo {

    public String accountName;
    public String bankName;
    public String accountNo;
    public String reservedPhone;
    public String ssn;
    public String ssnType;
    public String city;
    public String state;
    public String financialInstitution;
    public String protocolChannel;
    public String maskedNum;
    public String maskedPhone;

    public int bindFlags;
    public boolean protocolVerified;

    public double maxSingleAmount;
    public double maxDayAmount;
}
