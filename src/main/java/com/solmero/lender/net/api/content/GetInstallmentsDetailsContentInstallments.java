/*
 * Holds one installment row read from a JSON object: its number, due and received dates, status, a
 * current-payment flag, the monthly payment, and accrued amounts and balances for principal,
 * interest, management fees and late fees. deserialize copies each key into the field of the same
 * name through JsonHelper. Each getter returns that field unchanged, and nothing here totals or
 * checks the amounts.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class GetInstallmentsDetailsContentInstallments implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private String status;
    private double principalBalance;
    private double managementFeesBalance;
    /**
     * currentPayment is the only boolean field, read with JsonHelper.getBoolean. Its getter is
     * named getCurrentPayment, not isCurrentPayment.
     */
    private boolean currentPayment;
    private String receivedDate;
    private double accruedLateFees;
    private double monthlyPayment;
    private double outstandingPrincipal;
    private int number;
    private double accruedManagementFees;
    private double accruedInterest;
    private double accruedPrincipal;
    /**
     * paidAmount and interestBalance are int fields read with JsonHelper.getInt, while the other
     * money values are double, so these two hold whole numbers only.
     */
    private int paidAmount;
    /**
     * Both dates stay the strings sent, and no date parsing happens in this class.
     */
    private String dueDate;
    private double lateFeesBalance;
    private int interestBalance;

    @Override
    public final void deserialize(JSONObject json) throws JSONException {
        this.status = JsonHelper.getString(json, "status");
        this.principalBalance = JsonHelper.getDouble(json, "principalBalance");
        this.managementFeesBalance = JsonHelper.getDouble(json, "managementFeesBalance");
        this.currentPayment = JsonHelper.getBoolean(json, "currentPayment");
        this.receivedDate = JsonHelper.getString(json, "receivedDate");
        this.accruedLateFees = JsonHelper.getDouble(json, "accruedLateFees");
        this.monthlyPayment = JsonHelper.getDouble(json, "monthlyPayment");
        this.outstandingPrincipal = JsonHelper.getDouble(json, "outstandingPrincipal");
        this.number = JsonHelper.getInt(json, "number");
        this.accruedManagementFees = JsonHelper.getDouble(json, "accruedManagementFees");
        this.accruedInterest = JsonHelper.getDouble(json, "accruedInterest");
        this.accruedPrincipal = JsonHelper.getDouble(json, "accruedPrincipal");
        this.paidAmount = JsonHelper.getInt(json, "paidAmount");
        this.dueDate = JsonHelper.getString(json, "dueDate");
        this.lateFeesBalance = JsonHelper.getDouble(json, "lateFeesBalance");
        this.interestBalance = JsonHelper.getInt(json, "interestBalance");
    }


    /**
     * @api.field accruedInterest
     */
    public final double getAccruedInterest() {
        // Getters are listed alphabetically. Each returns the value stored by the last
        // deserialize, or the Java default 0, false or null before one.
        return accruedInterest;
    }

    /**
     * @api.field accruedLateFees
     */
    public final double getAccruedLateFees() {
        return accruedLateFees;
    }

    /**
     * @api.field accruedManagementFees
     */
    public final double getAccruedManagementFees() {
        return accruedManagementFees;
    }

    /**
     * @api.field accruedPrincipal
     */
    public final double getAccruedPrincipal() {
        return accruedPrincipal;
    }

    /**
     * @api.field currentPayment
     */
    public final boolean getCurrentPayment() {
        return currentPayment;
    }

    /**
     * @api.field dueDate
     */
    public final String getDueDate() {
        return dueDate;
    }

    /**
     * @api.field interestBalance
     */
    public final int getInterestBalance() {
        // Returns int to match its field, unlike the double getters for the other balances.
        return interestBalance;
    }

    /**
     * @api.field lateFeesBalance
     */
    public final double getLateFeesBalance() {
        return lateFeesBalance;
    }

    /**
     * @api.field managementFeesBalance
     */
    public final double getManagementFeesBalance() {
        return managementFeesBalance;
    }

    /**
     * @api.field monthlyPayment
     */
    public final double getMonthlyPayment() {
        return monthlyPayment;
    }

    /**
     * @api.field number
     */
    public final int getNumber() {
        return number;
    }

    /**
     * @api.field outstandingPrincipal
     */
    public final double getOutstandingPrincipal() {
        return outstandingPrincipal;
    }

    /**
     * @api.field paidAmount
     */
    public final int getPaidAmount() {
        // Also int-typed, like its field.
        return paidAmount;
    }

    /**
     * @api.field principalBalance
     */
    public final double getPrincipalBalance() {
        return principalBalance;
    }

    /**
     * @api.field receivedDate
     */
    public final String getReceivedDate() {
        return receivedDate;
    }

    /**
     * @api.field status
     */
    public final String getStatus() {
        return status;
    }

}
