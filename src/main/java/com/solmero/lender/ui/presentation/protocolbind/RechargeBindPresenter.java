/*
 * Checks whether a recharge of a given amount can go ahead and tells a BindView which case
 * applies. checkBinding runs queryBindStatus as a task. That method asks the server for the
 * recharge channel and returns bound when the channel needs no protocol binding. Otherwise it may
 * read the stored card for the reserved phone, then fetches the bind result for the channel's
 * protocol channel. dispatchResult maps the state to one BindView method, using the channel,
 * phone, transId and protocolChannel fields saved during the work.
 */
package com.solmero.lender.ui.presentation.protocolbind;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.BankCardInfoEntity;
import com.solmero.lender.data.entity.BindResultEntity;
import com.solmero.lender.data.entity.DataEntity;
import com.solmero.lender.data.entity.recharge.ChannelEntity;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

/**
 * 充值绑卡presenter
 */
class RechargeBindPresenter extends Presenter {
  // 查询结果状态
  private static final int STATE_UNKNOWN_ERROR = 1;
  private static final int STATE_NO_BANK_CARD = 2;
  private static final int STATE_NEED_PASSWORD = 3;
  private static final int STATE_BOUND = 4;

  private BindView view;
  private String channel;
  private String reservedPhone;
  private String transId;
  private String protocolChannel;

  public RechargeBindPresenter(BindView view) {
    this.view = view;
  }

  public final void checkBinding(double amount, String bankCardNo) {
    newTaskBuilder().doWork((Work<Integer>) () -> RechargeBindPresenter.this.queryBindStatus(amount, bankCardNo))
        .onResult(RechargeBindPresenter.this::dispatchResult)
        .onError(RechargeBindPresenter.this::handleError).start();
  }

  private Integer queryBindStatus(double amount, String bankCardNo) {
    // Every failed lookup returns STATE_NO_BANK_CARD, so queryBindStatus itself never yields
    // STATE_UNKNOWN_ERROR; that state comes only from handleError.
    int result = STATE_NO_BANK_CARD;
    DataEntity<ChannelEntity> channelEntityDataEntity = ServiceLocator.Holder.INSTANCE
        .repositories.getBindRepository().fetchRechargeChannel(amount);
    if (channelEntityDataEntity == null || channelEntityDataEntity.getData() == null) {
      return result;
    }

    ChannelEntity channelEntity = channelEntityDataEntity.getData();
    // channel is saved before any later exit, so both onBound and onConfirmRequired can report it.
    channel = channelEntity.getChannel();
    if (!channelEntity.isNeedProtocolBinding()) {
      return STATE_BOUND;
    }

    // When a card number is given, the stored card is not read and reservedPhone keeps its
    // previous value, which is null at first.
    if (StringUtils.isEmpty(bankCardNo)) {
      BankCardInfoEntity bankCardInfoEntity = ServiceLocator.Holder.INSTANCE
          .repositories.getBankCardDepositRepository().getBankCard();
      if (bankCardInfoEntity == null) {
        return result;
      }

      BankCardInfoEntity.Data serverData = bankCardInfoEntity.getData();
      if (serverData == null) {
        // 没有卡信息,说明需要用户添加卡
        return result;
      }

      if (serverData.getProtocolStatus() == BankCardInfoEntity.ProtocolStatus.VERIFIED_OK) {
        // 已协议绑定
        return STATE_BOUND;
      }

      // 未协议绑定,用持卡人手机号进行绑定
      reservedPhone = serverData.getReservedPhone();
    }

    protocolChannel = channelEntity.getProtocolChannel();
    DataEntity<BindResultEntity> bindResultEntityDataEntity = ServiceLocator.Holder.INSTANCE
        .repositories.getBindRepository().fetchBindResult(protocolChannel);
    if (bindResultEntityDataEntity == null || bindResultEntityDataEntity.getData() == null) {
      return result;
    }

    BindResultEntity bindResultEntity = bindResultEntityDataEntity.getData();
    // Confirmation takes precedence over a verified status, and any other status falls through to
    // STATE_NO_BANK_CARD.
    if (bindResultEntity.isNeedConfirm()) {
      transId = bindResultEntity.getTransId();
      return STATE_NEED_PASSWORD;
    } else if (bindResultEntity.getProtocolBindingStatus() == BindResultEntity.ProtocolBindingStatus.VERIFIED_OK) {
      return STATE_BOUND;
    }

    return result;
  }

  private void dispatchResult(Integer result) {
    // STATE_UNKNOWN_ERROR and STATE_NO_BANK_CARD both go to onStatus with the raw code, and values
    // other than the four states are ignored.
    switch (result) {
      case STATE_UNKNOWN_ERROR:
      case STATE_NO_BANK_CARD:
        view.onStatus(result);
        break;
      case STATE_NEED_PASSWORD:
        view.onConfirmRequired(reservedPhone, transId, protocolChannel, channel);
        break;
      case STATE_BOUND:
        view.onBound(channel);
        break;
      default:
        break;
    }
  }

  private boolean handleError(Throwable e) {
    view.onStatus(STATE_UNKNOWN_ERROR);
    return false;
  }

}
