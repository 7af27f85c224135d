package com.solmero.lender.domain.model.vm.display;

/**
 * An interface defined for any money field that can be visible in the UI.
 */
public interface MoneyText {
    /**
     * The money amount.
     */
    Double getAmount();

    /**
     * The pure text representation for the money field.
     */
    String getText();

    /**
     * The money text representation, prefixed with the input param unless the amount is zero.
     * @param prefix The prefix to be prepended, such as "+", "-" or "CNY" etc.
     */
    String getTextWithPrefix(String prefix);
}
