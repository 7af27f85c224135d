/*
 * Lists a user's holding principal broken down by product. Each item pairs a product type string
 * with a double principal amount.
 */
package com.solmero.lender.data.entity.asset;

import com.solmero.android.network.Entity;

import java.util.ArrayList;

public class UserHoldItemPrincipalEntity implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * Null if the list is absent from the data, so check it before iterating.
     */
    private ArrayList<ItemPrincipalEntity> userHoldPrincipalDetailVoList;

    public ArrayList<ItemPrincipalEntity> getUserHoldPrincipalDetailVoList() {
        return userHoldPrincipalDetailVoList;
    }

    public static class ItemPrincipalEntity implements Entity {
        private static final long serialVersionUID = 1L;

        private String productType;
        private double holdingPrincipal;

        /**
         * Only the product type can be set, so code can relabel an item after parsing while its
         * principal stays as received.
         */
        public void setProductType(String productType) {
            this.productType = productType;
        }

        public double getHoldingPrincipal() {
            return holdingPrincipal;
        }

        public String getProductType() {
            return productType;
        }
    }
}
