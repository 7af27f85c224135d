/*
 * Decides which protocol-binding step the bank-card flow should take and reports it to a
 * ProtocolStepListener. checkBinding stores the phone and bank code, runs queryBindStatus as a
 * task, and passes the returned state to dispatchResult, or to handleError if the work throws.
 * queryBindStatus uses the stored bank card when either input is empty, then checks the bank
 * against the supported channel list and the server's bind status. The fields reservedPhone,
 * financialInstitution and transId are written during the work and read when the result is
 * delivered.
 */
package com.solmero.lender.ui.presentation.protocolbind;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.BankCardInfoEntity;
import com.solmero.lender.data.entity.BindResultEntity;
import com.solmero.lender.data.entity.DataEntity;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

import java.util.ArrayList;

/**
 * 绑卡mvp-middle
 */
class BankBindPresenter extends Presenter {
  // 查询结果状态
  private static final int STATE_UNKNOWN_ERROR = 1;
  private static final int STATE_NEED_PASSWORD = 2;
  private static final int STATE_BOUND = 3;
  private static final int STATE_NEED_COMFIRM_HAS_PHONE = 4;

  private ProtocolStepListener view;
  private String reservedPhone;
  // 协议绑定之支持的银行代码
  private String financialInstitution;
  private String transId;

  public BankBindPresenter(ProtocolStepListener view) {
    this.view = view;
  }

  /**
   * 检查绑定类型
   */
  public final void checkBinding(String reservedPhone, String financialInstitution) {
    this.reservedPhone = reservedPhone;
    this.financialInstitution = financialInstitution;
    // The lambda captures the parameters, but the channel-list check reads the field set just
    // above. Both hold the same values unless the stored-card path replaces them.
    newTaskBuilder().doWork((Work<Integer>) () -> BankBindPresenter.this.queryBindStatus(reservedPhone, financialInstitution))
        .onResult(BankBindPresenter.this::dispatchResult)
        .onError(BankBindPresenter.this::handleError).start();
  }

  private Integer queryBindStatus(String reservedPhone, String bankNo) {
    // If either value is empty, both are replaced from the stored bank card. This also overwrites
    // the phone that onStep later reports.
    if (StringUtils.isEmpty(reservedPhone) || StringUtils.isEmpty(bankNo)) {
      BankCardInfoEntity bankCardInfoEntity = ServiceLocator.Holder.INSTANCE
          .repositories.getBankCardDepositRepository().getBankCard();
      if (bankCardInfoEntity == null) {
        return STATE_UNKNOWN_ERROR;
      }
      BankCardInfoEntity.Data serverData = bankCardInfoEntity.getData();
      if (serverData == null) {
        // 没有卡信息,说明需要用户手动添加卡
        return STATE_UNKNOWN_ERROR;
      }

      if (serverData.getProtocolStatus() == BankCardInfoEntity.ProtocolStatus.VERIFIED_OK) {
        // 已协议绑定,不需要重复协议绑定
        return STATE_BOUND;
      }

      this.reservedPhone = serverData.getReservedPhone();
      financialInstitution = serverData.getFinancialInstitution();

      if (StringUtils.isEmpty(financialInstitution) || StringUtils.isEmpty(this.reservedPhone)) {
        return STATE_UNKNOWN_ERROR;
      }
    }

    ArrayList<String> pbsBankChannels = ServiceLocator.Holder.INSTANCE
        .repositories.getDepositRepository2().getItemNames();
    // A bank that is not in the list, or a null or empty list, yields
    // STATE_NEED_COMFIRM_HAS_PHONE. For example, the list [A, B] with bank C returns 4.
    if (pbsBankChannels == null || pbsBankChannels.size() <= 0 || !pbsBankChannels.contains(financialInstitution)) {
      //此银行不支持协议绑定
      return STATE_NEED_COMFIRM_HAS_PHONE;
    }

    DataEntity<BindResultEntity> entity = ServiceLocator.Holder.INSTANCE
        .repositories.getBindRepository().fetchBindStatus();

    // A pending confirmation takes precedence over a verified status. transId is set only on that
    // path, so other results report whatever an earlier call left, which is null at first.
    if (entity != null && entity.getData() != null) {
      if (entity.getData().isNeedConfirm()) {
        transId = entity.getData().getTransId();
        return STATE_NEED_PASSWORD;
      } else if (entity.getData().getProtocolBindingStatus() == BindResultEntity.ProtocolBindingStatus.VERIFIED_OK) {
        return STATE_BOUND;
      }
    }

    return STATE_UNKNOWN_ERROR;
  }

  private void dispatchResult(Integer result) {
    view.onStep(result, reservedPhone, transId);
  }

  private boolean handleError(Throwable e) {
    view.onStep(STATE_UNKNOWN_ERROR, reservedPhone, transId);
    return true;
  }
}
