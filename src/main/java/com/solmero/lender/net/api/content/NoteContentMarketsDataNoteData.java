/*
 * Holds the lender's position in a note: order id, ownership and tradeability flags, amounts and
 * the count of remaining payments. deserialize reads each from the key of the same name, and each
 * getter returns its value unchanged. Every call assigns all eight fields, so it replaces the
 * previous state entirely; the reads are independent, so their order does not matter.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

/**
 * Cargo class which represents 'noteData' field of 'marketsData' field of 'content' field
 * of the note request.
 */
public final class NoteContentMarketsDataNoteData implements JSONDeserializable {
    private static final long serialVersionUID = 1L;
    /**
     * investment and originalAmount are read from separate keys and stored side by side; the class
     * never derives one from the other.
     */
    private double investment;
    /**
     * isNoteOwner and isTradeable are independent flags; the class does not make tradeability
     * depend on ownership.
     */
    private boolean isNoteOwner;
    private boolean isTradeable;
    /**
     * orderId and remainingPaymentCount are kept as int, read with JsonValues.integer.
     */
    private int orderId;
    private double originalAmount;
    /**
     * Here outstandingPrincipal is a double, unlike the text value of the same name in the lender
     * summary values, so the two cannot be compared without parsing.
     */
    private double outstandingPrincipal;
    /**
     * Stored apart from outstandingPrincipal, with no sum of the two kept; a caller that needs
     * both adds them itself.
     */
    private double remainingAccruedInterest;
    private int remainingPaymentCount;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void deserialize(final JSONObject jsonObject) throws JSONException {
        this.orderId = JsonValues.integer(jsonObject, "orderId");
        this.isNoteOwner = JsonValues.bool(jsonObject, "isNoteOwner");
        this.remainingAccruedInterest = JsonValues.doubleValue(jsonObject, "remainingAccruedInterest");
        this.outstandingPrincipal = JsonValues.doubleValue(jsonObject, "outstandingPrincipal");
        this.isTradeable = JsonValues.bool(jsonObject, "isTradeable");
        this.remainingPaymentCount = JsonValues.integer(jsonObject, "remainingPaymentCount");
        this.originalAmount = JsonValues.doubleValue(jsonObject, "originalAmount");
        this.investment = JsonValues.doubleValue(jsonObject, "investment");
    }
    
    /**
     * 
     * @return investment.
     */
    public final double getInvestment() {
        return this.investment;
    }
    
    /**
     * 
     * @return is note owner.
     */
    public final boolean getIsNoteOwner() {
        return this.isNoteOwner;
    }
    
    /**
     * 
     * @return is tradeable.
     */
    public final boolean getIsTradeable() {
        return this.isTradeable;
    }
    
    /**
     * 
     * @return order id.
     */
    public final int getOrderId() {
        return this.orderId;
    }
    
    /**
     * 
     * @return original amount.
     */
    public final double getOriginalAmount() {
        return this.originalAmount;
    }
    
    /**
     * 
     * @return outstanding principal.
     */
    public final double getOutstandingPrincipal() {
        return this.outstandingPrincipal;
    }
    
    /**
     * 
     * @return remaining accrued interest.
     */
    public final double getRemainingAccruedInterest() {
        return this.remainingAccruedInterest;
    }
    
    /**
     * 
     * @return remaining payment count.
     */
    public final int getRemainingPaymentCount() {
        return this.remainingPaymentCount;
    }
}
