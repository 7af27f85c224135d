package com.solmero.lender.domain.service.summary;

import com.solmero.lender.domain.model.wallet.WalletDetail;

/**
 * 钱包页面
 * TreasureItem
 */
public interface WalletService {

    /**
     * 钱包页
     *
     * @param refresh false 只是获取详情。true 则先更新
     * @return WalletDetail
     */
    WalletDetail getWalletSummary(boolean refresh);
}
