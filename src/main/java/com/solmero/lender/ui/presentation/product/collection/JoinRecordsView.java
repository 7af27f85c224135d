/*
 * What the join records presenter needs from its screen: the package id to query, ways to replace
 * or append records, a list refresh and the total count.
 */
package com.solmero.lender.ui.presentation.product.collection;

import com.solmero.lender.data.entity.TransferPackageJoinRecordsEntity;

import java.util.List;

/**
 * 加入记录
 */

public interface JoinRecordsView {
    String getPackageId();

    void setRecords(List<TransferPackageJoinRecordsEntity.JoinedRecords> joinedRecords);

    void refreshList();

    void showTotalRecords(int totalRecords);

    void addRecords(List<TransferPackageJoinRecordsEntity.JoinedRecords> joinedRecords);
}
