/*
 * Builds the user's bank card wallet from the bill repository's card data. It then decides whether
 * the card's financial institution is supported and fills in transfer limits or a binding state.
 * loadWallet copies the card fields and sets an initial bindFlags value and protocol flag.
 * isSupported and getWallet each call it afresh, so every call loads the card again. getWallet
 * then looks up per-bank limits and, when none match, checks the bank's maintenance entries to
 * choose another bindFlags value.
 */
package com.solmero.lender.domain.service.wallet;

import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.datasource.api.ApiV2Exception;
import com.solmero.lender.data.entity.BankCardInfoEntity;
import com.solmero.lender.data.entity.DataListEntity;
import com.solmero.lender.data.entity.wallet.BankCardAmountLimitEntity;
import com.solmero.lender.data.entity.wallet.MaintainEntity;
import com.solmero.lender.domain.model.wallet.BankCardInfo;

import java.util.Collections;
import java.util.List;

/**
 * Wallet implementation that using Bank Card Information.
 *
 */
public final class BankCardWalletService extends AbstractHandler implements WalletSource {

  @Override
  public final boolean isSupported() {
    BankCardInfo bi = loadWallet();

    // A card whose protocol is already verified reports false here, before the institution is
    // checked.
    if (bi.protocolVerified) {
      return false;
    }

    String fi = bi.financialInstitution;

    if (StringUtils.isEmpty(fi)) {
      return false;
    }

    List<String> supportedFis = ServiceLocator.Holder.instance.repositoryManager
        .getTuanRepository().getItemNames();

    // A null or empty list of supported institution names means no institution is supported.
    if (supportedFis == null || supportedFis.size() <= 0) {
      return false;
    }

    return supportedFis.contains(fi);
  }

  @Override
  public final BankCardInfo getWallet() {
    BankCardInfo bi = loadWallet();

    // loadWallet sets this value for an unbound card or an empty account number. Such a card is
    // returned without any limit or maintenance lookup.
    if (bi.bindFlags == 33554432) {
      return bi;
    }

    try {
      DataListEntity<BankCardAmountLimitEntity> ralim = ServiceLocator.Holder.instance
          .repositoryManager.getBannerRepository().getBankCardAmountLimits();

      BankCardAmountLimitEntity target = null;
      if (ralim != null && ralim.getList() != null && !ralim.getList().isEmpty()) {
        List<BankCardAmountLimitEntity> list = ralim.getList();
        BankCardAmountLimitEntity key = new BankCardAmountLimitEntity(bi.bankName);
        // binarySearch needs the list sorted by the same comparator it searches with. The sort
        // reorders the list object returned by the repository in place.
        Collections.sort(list, BankCardAmountLimitEntity.COMP_BANK_NAME);
        int idx = Collections.binarySearch(list, key, BankCardAmountLimitEntity.COMP_BANK_NAME);
        if (idx >= 0) {
          target = list.get(idx);
        }
      }

      // For example, a bank name missing from the limits list ends with bindFlags 50331648 when it
      // has maintenance entries, and 67108864 when it has none.
      if (target != null) {
        bi.maxDayAmount = BigDecimalUtils.toDouble(target.getMaxDayAmount());
        bi.maxSingleAmount = BigDecimalUtils.toDouble(target.getMaxSingleAmount());
      } else {
        try {
          DataListEntity<MaintainEntity> ma = ServiceLocator.Holder.instance.repositoryManager
              .getBannerRepository().getMaintainEntities(bi.bankName);
          if (ma != null && ma.getList() != null && !ma.getList().isEmpty()) {
            bi.bindFlags = 50331648;
          } else {
            bi.bindFlags = 67108864;
          }
        } catch (ApiV2Exception api2) {
          bi.bindFlags = 50331648;
        }
      }
    } catch (ApiV2Exception api2) {
      bi.bindFlags = 50331648;
    }

    return bi;
  }

  /**
   * Load bank card info.
   *
   * @return the populated information completely
   */
  private static BankCardInfo loadWallet() {
    BankCardInfo bi = new BankCardInfo();
    BankCardInfoEntity.Data biEntity = ServiceLocator.Holder.instance.repositoryManager
        .getBillRepository().getBankCard().getData();

    // Without card data, the returned object keeps its default field values.
    if (biEntity == null) {
      return bi;
    }

    bi.accountName = biEntity.getBankAccountName();
    bi.bankName = biEntity.getBankName();
    bi.accountNo = biEntity.getBankAccountNo();
    bi.reservedPhone = biEntity.getReservedPhone();
    bi.ssn = biEntity.getSsn();
    bi.ssnType = biEntity.getSsnType();
    bi.city = biEntity.getCity();
    bi.state = biEntity.getState();
    bi.financialInstitution = biEntity.getFinancialInstitution();

    BankCardInfoEntity.Status sta = biEntity.getStatus();

    // The first branch wins, so an empty account number always gets 33554432, even when the status
    // is VERIFIED_BIND_3PARTY.
    if (sta == BankCardInfoEntity.Status.VERIFIED_UNBOUND_3PARTY
        || StringUtils.isEmpty(biEntity.getBankAccountNo())) {
      bi.bindFlags = 33554432;
    } else if (sta == BankCardInfoEntity.Status.VERIFIED_BIND_3PARTY
        || StringUtils.isNotEmpty(biEntity.getBankAccountNo())) {
      bi.bindFlags = 16777216;
    }

    if (biEntity.getProtocolStatus() == BankCardInfoEntity.ProtocolStatus.VERIFIED_OK) {
      bi.protocolVerified = true;
    } else {
      bi.protocolVerified = false;
    }

    bi.protocolChannel = biEntity.getProtocolChannel();

    bi.maskedNum = biEntity.getBankMaskedNum();
    bi.maskedPhone = biEntity.getMaskedPhone();

    return bi;
  }
}
