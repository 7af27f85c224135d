/*
 * Holds the list of template id strings. It implements GodEntity rather than Entity, and
 * getTemplateIds returns null if the list was never set.
 */
package com.solmero.lender.data.entity;

import com.solmero.lender.data.datasource.api.entity.GodEntity;

import java.util.ArrayList;

public class LoanTemplate implements GodEntity {
    private static final long serialVersionUID = 1L;
    private ArrayList<String> templateIds;

    public ArrayList<String> getTemplateIds() {
        return templateIds;
    }
}
