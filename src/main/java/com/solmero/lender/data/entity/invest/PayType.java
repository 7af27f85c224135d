/*
 * Holds the int codes for payment and signing modes as constants on an annotation type that
 * declares no elements; the values run 0 to 6 and are all distinct.
 */
package com.solmero.lender.data.entity.invest;

public @interface PayType {
    // 绑卡单独支付
    public static final int BIND_ALONE = 0;
    // 支持单笔充值
    public static final int SINGLE_RECHARGE = 1;
    // 支持多次充值
    public static final int MULTIPLE_RECHARGE = 2;
    // 支持单笔充值投资
    public static final int SINGLE_INVEST = 3;
    // 支持多次充值投资
    public static final int MULTIPLE_INVEST = 4;
    // 支持单笔签约
    public static final int SINGLE_QXD = 5;
    // 支持多次签约
    public static final int MULTIPLE_QXD = 6;
}
