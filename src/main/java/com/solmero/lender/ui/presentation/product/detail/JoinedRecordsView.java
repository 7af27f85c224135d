package com.solmero.lender.ui.presentation.product.detail;

import com.solmero.lender.ui.presentation.MvpView;
import com.solmero.lender.v3.net.api_v2.content.PlanJoinedRecordsContent;

import java.util.List;

public interface JoinedRecordsView extends MvpView {
  /**
   * append is false for a fresh load and true for load-more. hasMore is false once a page comes
   * back empty.
   */
  void showRecords(List<PlanJoinedRecordsContent.JoinedRecords> itemList, boolean append, boolean hasMore);
}
