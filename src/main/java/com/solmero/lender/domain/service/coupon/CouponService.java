package com.solmero.lender.domain.service.coupon;

import com.solmero.lender.domain.model.coupon.CenterModel;
import com.solmero.lender.domain.model.coupon.CouponModel;

import java.util.ArrayList;

public interface CouponService {
    /**
     * 如果type传入 "unuse" 则额外返回 CenterModel 的列表 若设定为其他类型则额外返回优惠券列表Tips
     *
     * @param type 优惠券类型 unuse 代表未使用的优惠券
     * @return 优惠券列表model
     */
    CouponModel findCoupon(String type);

    /**
     * The shown implementation never returns null here; with no centre data it returns an empty
     * list.
     */
    ArrayList<CenterModel> getCouponCenters();
}
