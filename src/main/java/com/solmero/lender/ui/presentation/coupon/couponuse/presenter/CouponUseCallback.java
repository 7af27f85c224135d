/*
 * Receives what the coupon-use presenter loads: a list of transfer entities and a list of plan
 * models, each through its own method.
 */
package com.solmero.lender.ui.presentation.coupon.couponuse.presenter;

import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.domain.model.product.ProductPlanModel;

import java.util.ArrayList;
import java.util.List;

public interface CouponUseCallback {
    void onTransfersLoaded(ArrayList<TransferCollectionDetailEntity> transfers);
    void onPlansLoaded(List<ProductPlanModel> plans);
}
