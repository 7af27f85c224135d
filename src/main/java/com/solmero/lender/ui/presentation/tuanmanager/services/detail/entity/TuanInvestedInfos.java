/*
 * Carries a list of invested items plus a total count. Each TuanInvestedInfoItem gives one
 * holding's demand days, invest time as text, note id and principal balance. The fields have no
 * Jackson annotations or setters. TransferInvestedInfo reuses the item type for its own list.
 */
package com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity;

import com.solmero.android.network.Entity;

import java.util.List;

public class TuanInvestedInfos implements Entity {
    private static final long       serialVersionUID = 1L;
    /**
     * getItems returns this reference as it is, so callers share the list.
     */
    private List<TuanInvestedInfoItem> items;
    private int     total;

    public int getTotal() {
        return total;
    }

    public List<TuanInvestedInfoItem> getItems() {
        return items;
    }

    public static class TuanInvestedInfoItem implements Entity {
        private static final long       serialVersionUID = 1L;
        private int             demandDays;
        private String          investTime;
        private int             noteId;
        private double          principalBalance;

        public int getDemandDays() {
            return demandDays;
        }

        public String getInvestTime() {
            return investTime;
        }

        public int getNoteId() {
            return noteId;
        }

        public double getPrincipalBalance() {
            return principalBalance;
        }
    }
}
