/*
 * Static format checks for identity numbers and names.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import com.solmero.android.util.common.Strings;
import com.solmero.lender.util.NameValidator;

import java.util.regex.Pattern;

final class InputValidator {
    private static final Pattern PHONE_PATTERN = Pattern.compile("^(1)\\d{10}$");
    /**
     * Accepts 15 digits, 18 digits, or 17 digits followed by X or x, and nothing else.
     */
    private static final Pattern ID_CARD_PATTERN = Pattern.compile("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)");

    static boolean checkIdCard(String idNumber) {
        return ID_CARD_PATTERN.matcher(idNumber).matches();
    }

    static boolean isValidName(String nameText) {
        if (Strings.isEmpty(nameText))
            return false;
        // A name shorter than two characters fails even if NameValidator accepts it.
        if (nameText.length() >= 2 && NameValidator.isChineseName(nameText))
            return true;
        return false;
    }
}
