/*
 * Fixes ListEntity's element type to CustomerServiceTag and adds no behaviour of its own.
 */
package com.solmero.lender.data.entity;

public class CustomerServiceTagList extends ListEntity<CustomerServiceTag> {
    private static final long serialVersionUID = 1L;
}
