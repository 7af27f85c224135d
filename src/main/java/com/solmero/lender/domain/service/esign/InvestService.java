package com.solmero.lender.domain.service.esign;

import android.util.Pair;

import com.solmero.lender.data.entity.invest.CouponInvestAmountThresholdEntity;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.domain.model.invest.InvestModel;
import com.solmero.lender.domain.model.invest.InvestSnapshot;
import com.solmero.lender.domain.model.invest.TransferPlanItem;
import com.solmero.lender.domain.model.loan.MatchCountModel;
import com.solmero.lender.domain.model.loan.MatchItemModel;

import java.util.ArrayList;

/**
 * InvestService This will handle the invest logics.
 */
public interface InvestService {
    /**
     * get invest match items.
     * 
     * @param productId
     *            product id.
     * @param amount
     *            invest amount.
     * @param inputAmount
     *            inputAmount.
     * @param page
     *            page.
     * @param pageSize
     *            pageSize.
     * @return invest match items.
     */
    ArrayList<MatchItemModel> getMatchItems(long productId, double amount, String inputAmount, int page, int pageSize);

    /**
     * get invest match counts.
     * 
     * @param productId
     *            product id.
     * @param amount
     *            invest amount.
     * @return match counts.
     */
    ArrayList<MatchCountModel> getMatchCounts(long productId, double amount);
    
    /**
     * get invest coupons for a specific product.
     * @param productId product id
     * @param investId invest id.
     * @return pair of coupons and investAmountThreshold
     */
    Pair<ArrayList<InvestCouponModel>, CouponInvestAmountThresholdEntity> getInvestCouponsByProduct(long productId,
            long investId);
    
    /**
     * Return coupon list for the invest amount, and invest amount threshold.
     * @param amount invest amount.
     * @return new pair of coupons and investAmountThreshold
     */
    Pair<ArrayList<InvestCouponModel>, CouponInvestAmountThresholdEntity> getInvestCoupons(long amount);

    /**
     * preview invest info by coupon code.
     * @param productId productId
     * @param un coupon code.
     * @param thirdPartyCash thirdPartyCash.
     * @param amount amount.
     * @return invest snapshot.
     */
    InvestSnapshot previewInvestByCode(long productId, String un, long thirdPartyCash, double amount);

    /**
     * preview invest info by multi coupon codes.
     * @param productId productId
     * @param couponUn1 couponUn1.
     * @param couponUn2 couponUn2.
     * @param amount amount.
     * @return invest snapshot.
     */
    InvestSnapshot previewInvestByCodes(long productId, String couponUn1, String couponUn2, double amount);

    /**
     * preview invest with coupons.
     * 
     * @param amount amount.
     * @param productId productId
     * @param couponUn1 coupon un1.
     * @param couponUn2 coupon un2.
     * @param couponUn3 coupon un3.
     * @return preview details
     */
    InvestSnapshot previewInvestWithCoupon(double amount, long productId, long couponUn1, long couponUn2, String couponUn3);

    /**
     * Preview invest with amount.
     * 
     * @param productId
     *            product id.
     * @param attributes
     *            attributes.
     * @param investAmount
     *            invest amount.
     * @return invest snapshot.
     */
    InvestSnapshot previewInvestAmount(long productId, long attributes, double investAmount);

    /**
     * Return InvestModel
     * @param productId productId
     * @param id invest id
     * @return InvestModel
     */
    InvestModel getInvestModel(long productId, long id);

    /**
     * Return TransferPlanItem
     * @param productId productId
     * @param id invest id 
     * @return TransferPlanItem
     */
    TransferPlanItem getInvestStatus(long productId, long id);
}
