/*
 * Holds one securitized loan read from a JSON object: deserialize copies 33 fields with the
 * org.json opt getters, which fall back to defaults instead of throwing, and the getters return
 * them, with getLoanType converting the stored string to a LoanType on each call. A null object
 * leaves every field as it was. Absent keys give 0 for int and long fields, NaN for doubles, false
 * for booleans and an empty string for strings, so a missing int or long cannot be told apart from
 * a real zero.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONObject;

@SuppressWarnings("UnusedDeclaration")
public class SecuritizedLoan implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private boolean collateralizedLoan;

    private double committedAmount;

    private boolean dailyPaidLoan;

    private int duration;

    private boolean guaranteedLoan;

    private double intRate;

    private double investment;

    private boolean isTradeOwner;

    private long listingTimeLeft;

    private double loanAmount;

    private String loanClass;

    private int loanId;

    private int loanMaturity;

    private String loanStatusText;

    private String loanTitle;

    private String loanType;

    private String name;

    private int noteId;

    private double noteSize;

    private int orderId;

    private double outstandingPrincipal;

    private int ownerAid;

    private double paymentsRecieved;

    private double principalRecieved;

    private double remainingAccruedInterest;

    private int remainingPaymentCount;

    private double rpa;

    private double salePrice;

    private boolean selected;

    private long totalListingTime;

    private int tradeId;

    private String tradeStatus;

    private boolean weeklyPaidLoan;

    public double getCommittedAmount() {
        return committedAmount;
    }

    public int getDuration() {
        return duration;
    }

    public double getIntRate() {
        return intRate;
    }

    public double getInvestment() {
        return investment;
    }

    public long getListingTimeLeft() {
        return listingTimeLeft;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public String getLoanClass() {
        return loanClass;
    }

    public int getLoanId() {
        return loanId;
    }

    public int getLoanMaturity() {
        return loanMaturity;
    }

    public String getLoanStatusText() {
        return loanStatusText;
    }

    public String getLoanTitle() {
        return loanTitle;
    }

    /**
     * Converts on every call rather than at deserialize time. LoanType.valueOf throws for any text
     * that is not exactly a constant name, including the empty string stored when the key is
     * absent and null before deserialize has run; the catch turns each of these into a null
     * result. For example, a stored empty string or a lower-case spelling of a constant both
     * return null.
     */
    public LoanType getLoanType() {
        LoanType result = null;
        try {
            result = LoanType.valueOf(loanType);
        } catch (Exception e) {
            // unknown or missing type yields null
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public int getNoteId() {
        return noteId;
    }

    public double getNoteSize() {
        return noteSize;
    }

    public int getOrderId() {
        return orderId;
    }

    public double getOutstandingPrincipal() {
        return outstandingPrincipal;
    }

    public int getOwnerAid() {
        return ownerAid;
    }

    public double getPaymentsRecieved() {
        return paymentsRecieved;
    }

    public double getPrincipalRecieved() {
        return principalRecieved;
    }

    public double getRemainingAccruedInterest() {
        return remainingAccruedInterest;
    }

    public int getRemainingPaymentCount() {
        return remainingPaymentCount;
    }

    public double getRpa() {
        return rpa;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public long getTotalListingTime() {
        return totalListingTime;
    }

    public int getTradeId() {
        return tradeId;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public boolean isCollateralizedLoan() {
        return collateralizedLoan;
    }

    public boolean isDailyPaidLoan() {
        return dailyPaidLoan;
    }

    public boolean isGuaranteedLoan() {
        return guaranteedLoan;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isTradeOwner() {
        return isTradeOwner;
    }

    public boolean isWeeklyPaidLoan() {
        return weeklyPaidLoan;
    }

    /**
     * For {"loanId":7,"selected":true}, loanId becomes 7, selected becomes true, noteSize becomes
     * NaN, duration becomes 0 and loanClass becomes an empty string.
     */
    @Override
    public void deserialize(JSONObject list) {
        // Returning early keeps a fresh instance at Java defaults, so loanType stays null and
        // getLoanType returns null.
        if (list == null) {
            return;
        }
        // optDouble yields NaN rather than 0 when the key is missing or not numeric, so a test
        // such as committedAmount > 0 is false for an absent value.
        committedAmount = list.optDouble("committedAmount");
        // optInt and optLong yield 0 when the key is missing or not numeric.
        duration = list.optInt("duration");
        intRate = list.optDouble("intRate");
        investment = list.optDouble("investment");
        listingTimeLeft = list.optLong("listingTimeLeft");
        loanAmount = list.optDouble("loanAmount");
        loanClass = list.optString("loanClass");
        loanId = list.optInt("loanId");
        loanMaturity = list.optInt("loanMaturity");
        loanStatusText = list.optString("loanStatusText");
        loanTitle = list.optString("loanTitle");
        // Stored as text and only interpreted in getLoanType.
        loanType = list.optString("loanType");
        name = list.optString("name");
        noteId = list.optInt("noteId");
        noteSize = list.optDouble("noteSize");
        orderId = list.optInt("orderId");
        outstandingPrincipal = list.optDouble("outstandingPrincipal");
        ownerAid = list.optInt("ownerAid");
        paymentsRecieved = list.optDouble("paymentsRecieved");
        principalRecieved = list.optDouble("principalRecieved");
        remainingAccruedInterest = list.optDouble("remainingAccruedInterest");
        remainingPaymentCount = list.optInt("remainingPaymentCount");
        rpa = list.optDouble("rpa");
        salePrice = list.optDouble("salePrice");
        selected = list.optBoolean("selected");
        totalListingTime = list.optLong("totalListingTime");
        tradeId = list.optInt("tradeId");
        tradeStatus = list.optString("tradeStatus");
        guaranteedLoan = list.optBoolean("guaranteedLoan");
        collateralizedLoan = list.optBoolean("collateralizedLoan");
        dailyPaidLoan = list.optBoolean("dailyPaidLoan");
        weeklyPaidLoan = list.optBoolean("weeklyPaidLoan");
        isTradeOwner = list.optBoolean("isTradeOwner");
    }

}
