package com.solmero.lender.domain.model.wallet;

import android.text.TextUtils;

/**
 * 账户记录
 */
public final class BillEntry implements Comparable {

    public static final String BILLS = "bills";
    public boolean expanded;
    public boolean selected;
    public String category;
    public String sortKey;
    public String title;
    public String subtitle;
    public String amountText;
    public String dateText;
    public String remark;
    public String iconUrl;
    public String statusText;
    public int pageIndex;
    public int pageSize;
    public int count;

    /**
     * A null argument returns -1. Two empty or null sortKeys compare as 0. If exactly one sortKey
     * is empty that entry sorts last. Otherwise the keys compare as Strings. An argument that is
     * not a BillEntry throws ClassCastException.
     */
    @Override
    public final int compareTo(Object another) {
        final BillEntry that = (BillEntry) another;
        if (that == null) {
            return -1;
        } else if (TextUtils.isEmpty(this.sortKey) && TextUtils.isEmpty(that.sortKey)) {
            return 0;
        } else if ((TextUtils.isEmpty(this.sortKey) || TextUtils.isEmpty(that.sortKey))) {
            return TextUtils.isEmpty(this.sortKey) ? 1 : -1;
        } else {
            return this.sortKey.compareTo(that.sortKey);
        }
    }

    /**
     * Calling equals on the constant means a null category returns false.
     */
    public boolean isBills() {
        return BILLS.equals(this.category);
    }
}
