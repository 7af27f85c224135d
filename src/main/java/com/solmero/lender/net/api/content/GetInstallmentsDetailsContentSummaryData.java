/*
 * Holds a summary row with the same sixteen keys as GetInstallmentsDetailsContentInstallments:
 * status, dates, a current-payment flag, number, monthly payment, and accrued and balance amounts
 * for principal, interest, management fees and late fees. deserialize reads each key into its
 * field through JsonHelper, and the getters return the fields as stored. It differs from the
 * installment row only in field types: six of its amounts are int here.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class GetInstallmentsDetailsContentSummaryData implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private String status;
    /**
     * principalBalance and managementFeesBalance are int here and read with getInt, whereas the
     * installment row keeps them as double. A caller moving between the two classes gets different
     * getter return types.
     */
    private int principalBalance;
    private int managementFeesBalance;
    private boolean currentPayment;
    private String receivedDate;
    /**
     * accruedLateFees is int, while accruedManagementFees, accruedInterest and accruedPrincipal
     * stay double.
     */
    private int accruedLateFees;
    private double monthlyPayment;
    private double outstandingPrincipal;
    private int number;
    private double accruedManagementFees;
    private double accruedInterest;
    private double accruedPrincipal;
    private int paidAmount;
    private String dueDate;
    /**
     * lateFeesBalance and interestBalance are int, so together with principalBalance and
     * managementFeesBalance, all four balance fields hold whole numbers only.
     */
    private int lateFeesBalance;
    private int interestBalance;

    @Override
    public final void deserialize(JSONObject json) throws JSONException {
        this.status = JsonHelper.getString(json, "status");
        this.principalBalance = JsonHelper.getInt(json, "principalBalance");
        this.managementFeesBalance = JsonHelper.getInt(json, "managementFeesBalance");
        this.currentPayment = JsonHelper.getBoolean(json, "currentPayment");
        this.receivedDate = JsonHelper.getString(json, "receivedDate");
        this.accruedLateFees = JsonHelper.getInt(json, "accruedLateFees");
        this.monthlyPayment = JsonHelper.getDouble(json, "monthlyPayment");
        this.outstandingPrincipal = JsonHelper.getDouble(json, "outstandingPrincipal");
        this.number = JsonHelper.getInt(json, "number");
        this.accruedManagementFees = JsonHelper.getDouble(json, "accruedManagementFees");
        this.accruedInterest = JsonHelper.getDouble(json, "accruedInterest");
        this.accruedPrincipal = JsonHelper.getDouble(json, "accruedPrincipal");
        this.paidAmount = JsonHelper.getInt(json, "paidAmount");
        this.dueDate = JsonHelper.getString(json, "dueDate");
        this.lateFeesBalance = JsonHelper.getInt(json, "lateFeesBalance");
        this.interestBalance = JsonHelper.getInt(json, "interestBalance");
    }


    /**
     * @api.field accruedInterest
     */
    public final double getAccruedInterest() {
        // Each getter returns the value from the last deserialize call, or 0, false or null before
        // one.
        return accruedInterest;
    }

    /**
     * @api.field accruedLateFees
     */
    public final int getAccruedLateFees() {
        // Returns int to match the field, so changing the field type means changing this signature
        // and its callers too.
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
        return interestBalance;
    }

    /**
     * @api.field lateFeesBalance
     */
    public final int getLateFeesBalance() {
        return lateFeesBalance;
    }

    /**
     * @api.field managementFeesBalance
     */
    public final int getManagementFeesBalance() {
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
        return paidAmount;
    }

    /**
     * @api.field principalBalance
     */
    public final int getPrincipalBalance() {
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
