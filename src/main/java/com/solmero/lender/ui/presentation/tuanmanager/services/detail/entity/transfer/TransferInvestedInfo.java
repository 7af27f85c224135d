/*
 * Mutable holder for one page of invested items. It also carries a total amount, a sort key, an
 * empty-state tip, the item total and the page index and size, with no checks on any of them.
 */
package com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer;

import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInvestedInfos;

import java.util.List;

public final class TransferInvestedInfo {
    public List<TuanInvestedInfos.TuanInvestedInfoItem> investedInfos;
    public double totalAmount;
    public String sortKey;
    public String emptyTip;
    public int total;
    public int pageIndex;
    public int pageSize;
}
