/*
 * Holds one description string, exposed only through its getter and carrying no mapping
 * annotation.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class ConfigReinvestTipsEntity implements Entity {
    private static final long serialVersionUID = 1455324L;
    private String description;

    public String getDescription() {
        return description;
    }
}
