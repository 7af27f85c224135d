/*
 * Builds the wallet page. The product feed list is always fetched, while asset profit, holding
 * principals, breakers and balance tips are fetched only when refresh is true, all through one
 * BatchExecutor that is applied once. Feed items and holdings go through TreasureItemMapper, asset
 * figures are copied as doubles, and any failed or skipped call leaves its part of WalletDetail
 * unset.
 */
package com.solmero.lender.domain.service.summary.impl;

import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.data.datasource.api.ApiV2Exception;
import com.solmero.lender.data.entity.AvailableBalanceTipsEntity;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.asset.UserHoldItemPrincipalEntity;
import com.solmero.lender.data.entity.investaccounts.AssetProfitEntity;
import com.solmero.lender.data.repository.MessageRepository;
import com.solmero.lender.domain.model.plan.PlanAmountDetail;
import com.solmero.lender.domain.model.wallet.WalletDetail;
import com.solmero.lender.domain.service.summary.WalletService;

import java.util.ArrayList;

public final class WalletServiceImpl extends AbstractHandler implements WalletService {
  @Override
  public WalletDetail getWalletSummary(boolean refresh) {
    RepositoryManager repositories = ServiceLocator.instance.repositories;
    MessageRepository reapiRepository = repositories.getWithdrawRepository();
    /// 产品列表
    BatchCell<ListEntity<FeapiItem>> entityListCell = reapiRepository.fetchFeapiItems(
            "appV4TreasureItems1");

    BatchExecutor executor = new BatchExecutor();
    executor.add(entityListCell);
    BatchCell<AssetProfitEntity> assetProfitCell = null;
    BatchCell<UserHoldItemPrincipalEntity> holdingCell = null;
    BatchCell<ListEntity<BreakerEntity>> breakerCell = null;
    BatchCell<AvailableBalanceTipsEntity> balanceTipsCell = null;
    // With refresh false these four cells stay null, so the later null checks skip them: only
    // items and hasItems can be filled, and detailText ends up null.
    if (refresh) {
      assetProfitCell = reapiRepository.fetchAssetProfit();
      holdingCell = reapiRepository.fetchHoldPrincipal();
      breakerCell = reapiRepository.fetchBreakers();
      balanceTipsCell = reapiRepository.fetchAvailableBalanceTips();
      executor.add(assetProfitCell).add(holdingCell).add(breakerCell)
              .add(balanceTipsCell);
    }
    executor.apply();
    // feapi
    /// 理财列表
    ArrayList<FeapiItem> entityList = null;
    // A failed feed call leaves entityList null, so items and hasItems are not set.
    try {
      ListEntity<FeapiItem> entity = entityListCell.await();
      entityList = entity.getList();
    } catch (ApiV2Exception ignored) {
    }
    AssetProfitEntity assetProfitEntity = null;
    if (assetProfitCell != null) {
      try {
        assetProfitEntity = assetProfitCell.await();
      } catch (ApiV2Exception ignored) {
      }
    }
    /// 理财细节
    ArrayList<UserHoldItemPrincipalEntity.ItemPrincipalEntity> itemHoldList = null;
    if (holdingCell != null) {
      try {
        UserHoldItemPrincipalEntity entity = holdingCell.await();
        if (entity != null) {
          itemHoldList = entity.getUserHoldPrincipalDetailVoList();
        }
      } catch (ApiV2Exception ignored) {
      }
    }

    String balanceTip = null;
    if (balanceTipsCell != null) {
      // Balance tips and breakers are read with getOrNull instead of await, so no ApiV2Exception
      // catch surrounds them, and a null result just leaves the field unset.
      AvailableBalanceTipsEntity entity = balanceTipsCell.getOrNull();
      if (entity != null) {
        balanceTip = entity.getTips();
      }
    }

    /// 钱包组装
    WalletDetail data = new WalletDetail();
    if (CollectionUtils.isNotEmpty(entityList)) {
      ArrayList<PlanAmountDetail> details = TreasureItemMapper.buildTreasureItems(entityList,
              itemHoldList);
      data.items = details;
      // buildTreasureItems sorts by holding in descending order, so checking only the first item's
      // weight tells whether any listed product holds more than zero. The emptiness check covers
      // the case where every feed item was filtered out.
      data.hasItems = CollectionUtils.isNotEmpty(details) && DoubleMath.isGreaterThan(details.get(0).weight, 0.0);
    }

    if (assetProfitEntity != null) {
      // 余额
      data.withdrawableBalance = BigDecimalUtils.toDouble(assetProfitEntity.getAvailableCash());
      // 总资产
      data.totalBalance = BigDecimalUtils.toDouble(assetProfitEntity.getTotalAsset());
      // 理财资产
      data.lockedBalance = BigDecimalUtils.toDouble(assetProfitEntity.getHoldingPrincipal());
      // rechargeBalance and withdrawableBalance both come from the same available cash.
      data.rechargeBalance = BigDecimalUtils.toDouble(assetProfitEntity.getAvailableCash());
      // 累计收益
      data.interestAmount = BigDecimalUtils.toDouble(assetProfitEntity.getTotalProfit());
    }

    if (breakerCell != null) {
      ListEntity<BreakerEntity> breakerEntities = breakerCell.getOrNull();
      if (breakerEntities != null && CollectionUtils.isNotEmpty(breakerEntities.getList())) {
        // autoRenew takes the value of the first breaker only; the rest of the list is not read.
        data.autoRenew = breakerEntities.getList().get(0).getValue();
      }
    }

    data.detailText = balanceTip;
    return data;
  }
}
