/*
 * Callbacks through which RechargeBindPresenter reports each outcome of a recharge binding check.
 */
package com.solmero.lender.ui.presentation.protocolbind;

interface BindView {

  /**
   * 已协议绑定或无需协议绑定的充值方式
   */
  void onBound(String channel);

  /**
   * 未能绑定
   * @param result 状态
   */
  void onStatus(int result);

  /**
   * 需要确认
   */
  void onConfirmRequired(String reservePhone, String transId, String protocolChannel, String channel);
}
