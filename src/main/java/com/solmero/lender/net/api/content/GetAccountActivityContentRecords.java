/*
 * Holds one account activity entry read from a JSON object: ids for the account, loan, transaction
 * and both parties, money amounts, status and type codes with their texts, and a date. deserialize
 * copies each key into the field of the same name through JsonHelper, one key per field. Every
 * getter returns its field unchanged, and nothing here combines or checks the values.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

/**
 * Starts with zero and null fields. GetAccountActivityContent creates one per array element and
 * calls deserialize on it straight away.
 */
public final class GetAccountActivityContentRecords implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private int accId;
    private int loanId;
    private String loanTitle;
    /**
     * creditAmount and debitAmount sit beside amount and sign. None of them is derived from
     * another here; each comes straight from its own key.
     */
    private double creditAmount;
    private String activityDescription;
    private String transType;
    private int transID;
    private double principal;
    private double interest;
    private String transSubtype;
    private String transactionStatus;
    private String status;
    private double debitAmount;
    private String transTypeText;
    private String orderName;
    private double lateFees;
    /**
     * The date stays the string sent in the JSON, with no parsing or time zone handling in this
     * class.
     */
    private String date;
    private int fromId;
    /**
     * sign is a double read from its own key and is not applied to amount in this class.
     */
    private double sign;
    private int toId;
    private String fromAccountName;
    private String transactionStatusText;
    private double amount;
    private String toAccountName;
    private String typeDescription;
    /**
     * balance is taken as read and is not recomputed from the credit and debit amounts.
     */
    private double balance;

    @Override
    public final void deserialize(JSONObject json) throws JSONException {
        this.accId = JsonHelper.getInt(json, "accId");
        this.loanId = JsonHelper.getInt(json, "loanId");
        this.loanTitle = JsonHelper.getString(json, "loanTitle");
        this.creditAmount = JsonHelper.getDouble(json, "creditAmount");
        this.activityDescription = JsonHelper.getString(json, "activityDescription");
        this.transType = JsonHelper.getString(json, "transType");
        // The key is spelled transID with a capital D, unlike accId and loanId, and the field and
        // getter use that same spelling.
        this.transID = JsonHelper.getInt(json, "transID");
        this.principal = JsonHelper.getDouble(json, "principal");
        this.interest = JsonHelper.getDouble(json, "interest");
        this.transSubtype = JsonHelper.getString(json, "transSubtype");
        this.transactionStatus = JsonHelper.getString(json, "transactionStatus");
        this.status = JsonHelper.getString(json, "status");
        this.debitAmount = JsonHelper.getDouble(json, "debitAmount");
        // transType and transTypeText are separate keys, and the text is not looked up from the
        // code here; the same holds for transactionStatus and transactionStatusText.
        this.transTypeText = JsonHelper.getString(json, "transTypeText");
        this.orderName = JsonHelper.getString(json, "orderName");
        this.lateFees = JsonHelper.getDouble(json, "lateFees");
        this.date = JsonHelper.getString(json, "date");
        this.fromId = JsonHelper.getInt(json, "fromId");
        this.sign = JsonHelper.getDouble(json, "sign");
        this.toId = JsonHelper.getInt(json, "toId");
        this.fromAccountName = JsonHelper.getString(json, "fromAccountName");
        this.transactionStatusText = JsonHelper.getString(json, "transactionStatusText");
        this.amount = JsonHelper.getDouble(json, "amount");
        this.toAccountName = JsonHelper.getString(json, "toAccountName");
        this.typeDescription = JsonHelper.getString(json, "typeDescription");
        this.balance = JsonHelper.getDouble(json, "balance");

    }


    /**
     * @api.field accId
     */
    public final int getAccId() {
        // Returns the value from the last deserialize call, or 0 before any call.
        return accId;
    }

    /**
     * @api.field loanId
     */
    public final int getLoanId() {
        return loanId;
    }

    /**
     * @api.field loanTitle
     */
    public final String getLoanTitle() {
        return loanTitle;
    }

    /**
     * @api.field creditAmount
     */
    public final double getCreditAmount() {
        return creditAmount;
    }

    /**
     * @api.field activityDescription
     */
    public final String getActivityDescription() {
        return activityDescription;
    }

    /**
     * @api.field transType
     */
    public final String getTransType() {
        return transType;
    }

    /**
     * @api.field transID
     */
    public final int getTransID() {
        return transID;
    }

    /**
     * @api.field principal
     */
    public final double getPrincipal() {
        return principal;
    }

    /**
     * @api.field interest
     */
    public final double getInterest() {
        return interest;
    }

    /**
     * @api.field transSubtype
     */
    public final String getTransSubtype() {
        return transSubtype;
    }

    /**
     * @api.field transactionStatus
     */
    public final String getTransactionStatus() {
        return transactionStatus;
    }

    /**
     * @api.field status
     */
    public final String getStatus() {
        return status;
    }

    /**
     * @api.field debitAmount
     */
    public final double getDebitAmount() {
        return debitAmount;
    }

    /**
     * @api.field transTypeText
     */
    public final String getTransTypeText() {
        return transTypeText;
    }

    /**
     * @api.field orderName
     */
    public final String getOrderName() {
        return orderName;
    }

    /**
     * @api.field lateFees
     */
    public final double getLateFees() {
        return lateFees;
    }

    /**
     * @api.field date
     */
    public final String getDate() {
        return date;
    }

    /**
     * @api.field fromId
     */
    public final int getFromId() {
        return fromId;
    }

    /**
     * @api.field sign
     */
    public final double getSign() {
        return sign;
    }

    /**
     * @api.field toId
     */
    public final int getToId() {
        return toId;
    }

    /**
     * @api.field fromAccountName
     */
    public final String getFromAccountName() {
        return fromAccountName;
    }

    /**
     * @api.field transactionStatusText
     */
    public final String getTransactionStatusText() {
        return transactionStatusText;
    }

    /**
     * @api.field amount
     */
    public final double getAmount() {
        return amount;
    }

    /**
     * @api.field toAccountName
     */
    public final String getToAccountName() {
        return toAccountName;
    }

    /**
     * @api.field typeDescription
     */
    public final String getTypeDescription() {
        return typeDescription;
    }

    /**
     * @api.field balance
     */
    public final double getBalance() {
        return balance;
    }

}
