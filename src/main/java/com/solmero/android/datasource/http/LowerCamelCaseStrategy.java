package com.solmero.android.datasource.http;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

/**
 * JSON keys in lower camel case: the property name with its first letter in lower case.
 */
public class LowerCamelCaseStrategy extends PropertyNamingStrategy.PropertyNamingStrategyBase {
    private static final long serialVersionUID = 1L;

    @Override
    public String translate(String input) {
        if (input == null || input.isEmpty() || Character.isLowerCase(input.charAt(0))) {
            return input;
        }
        return Character.toLowerCase(input.charAt(0)) + input.substring(1);
    }
}
