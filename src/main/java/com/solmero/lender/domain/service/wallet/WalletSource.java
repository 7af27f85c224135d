package com.solmero.lender.domain.service.wallet;

import com.solmero.lender.domain.model.wallet.BankCardInfo;

/**
 * Wallet service abstraction.
 *
 */
public interface WalletSource {

  /**
   * If the financial institution of the current wallet is supported.
   *
   * @return true if supported or false
   */
  boolean isSupported();

  /**
   * Get the wallet.
   *
   * @return the querying result
   */
  BankCardInfo getWallet();
}
