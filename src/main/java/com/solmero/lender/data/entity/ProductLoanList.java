/*
 * Holds a list of loan items beside a separate total count; getters return the fields as they are,
 * and nothing checks that totalRecords matches loans.size().
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

import java.util.ArrayList;

public class ProductLoanList implements Entity {
    private static final long serialVersionUID = 1L;

    //--------------
    //loan里面可认购总个数
    //--------------
    private long totalRecords;

    private ArrayList<ProductLoanListItem> loans;

    public long getTotalRecords() {
        return totalRecords;
    }

    public ArrayList<ProductLoanListItem> getLoans() {
        return loans;
    }


}
