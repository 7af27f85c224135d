/*
 * Builds one TuanTransferDetail for a plan. It adds ten repository requests to a BatchExecutor,
 * runs them with apply(), then reads the results from a single iterator in the order they were
 * added. Adding, removing or reordering an executor.add call therefore changes which result each
 * later cast receives. Several blocks catch ApiV2Exception, so one failed request leaves its
 * fields at defaults while later blocks still run. Some steps make further requests of their own:
 * the target plan's name, trade and fee details, the group summary, and the package custom field.
 * Static helpers sort coupons and packages by date and read breaker flags and group lists.
 */
package com.solmero.lender.ui.presentation.tuanmanager.services.detail.presenter;

import android.annotation.SuppressLint;

import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.common.monthaveragerate.entity.MonthAverageRateEntity;
import com.solmero.lender.data.datasource.api.ApiV2Exception;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.MappedDebtSellTransferFeeDescriptionEntity;
import com.solmero.lender.data.entity.PlanNoteTradeEntity;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.data.entity.TransferPackageCustomFieldEntity;
import com.solmero.lender.data.entity.TransferPackageEntity;
import com.solmero.lender.data.repository.MonthAverageRateRepository;
import com.solmero.lender.data.repository.PlanDetailRepository;
import com.solmero.lender.data.repository.TuanDetailRepository;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanClosestTransferEntity;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInterestEntity;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInvestedInfos;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInvestedInfos.TuanInvestedInfoItem;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInvestmentDetail;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInvestmentDetail.TransferPlanDetail;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TransferInvestedInfo;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TransferItemList;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TransferItemList.TransferAmountItem;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TransferItemList.TransferProfitItem;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TransferItemList.TransferSectionItem;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TransferStatus;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail.TransferPlanInfo;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail.TransferSummary;
import com.solmero.lender.ui.presentation.tuanmanager.services.summary.entity.TuanGroupInfo;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TuanDetailLoader extends AbstractHandler {

    /**
     * Orders coupon rows by the day each coupon ends, earliest first.
     */
    private final Comparator<TransferProfitItem> interestComparator = new Comparator<TransferProfitItem>() {

        @Override
        public int compare(TransferProfitItem _1, TransferProfitItem _2) {
            return compareInterestDate(_1, _2);
        }
    };

    /**
     * Each end date is the timestamp moved forward by count whole days in the default calendar.
     * For example, an item at day D with 30 days ends at D+30. It sorts before an item at D-5 with
     * 40 days, which ends at D+35.
     */
    private static int compareInterestDate(TransferProfitItem _1, TransferProfitItem _2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date(_1.timestamp));
        cal1.add(Calendar.DATE, _1.count);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date(_2.timestamp));
        cal2.add(Calendar.DATE, _2.count);

        long time1 = cal1.getTime().getTime();
        long time2 = cal2.getTime().getTime();
        if (time1 > time2) return 1;
        else if (time1 == time2) return 0;
        else return -1;
    }

    /**
     * Returns false for a null or empty breaker list. It returns true when the first breaker's
     * value is false. When the value is true and a plan id list is present, it returns true only
     * if planId is not in the list; an absent or blank list gives true. For example, with value
     * true and list "12,34", plan 34 gives false and plan 56 gives true.
     */
    private static boolean isPlanBlocked(final ListEntity<BreakerEntity> tuanListDisabledBreaker, final long planId) {
        if (tuanListDisabledBreaker == null)
            return false;

        final ArrayList<BreakerEntity> breakers = tuanListDisabledBreaker.getList();
        if (CollectionUtils.isEmpty(breakers))
            return false;

        if (breakers.get(0).getValue()) {
            String planIdList = null;

            // A missing extended data object leaves planIdList null, which is handled the same as
            // a blank list.
            try {
                planIdList = tuanListDisabledBreaker.getList().get(0).getExtendedData().getPlanId();
            } catch (NullPointerException ignore) {}

            if (StringUtils.isNotBlank(planIdList)) {
                // Entries are compared as exact strings without trimming, so "12, 34" holds " 34".
                final List<String> list = Arrays.asList(planIdList.split(","));
                return !list.contains(String.valueOf(planId));
            }
        }

        return true;
    }

    /**
     * True only when the first breaker's value is true and its comma-separated plan ids contain
     * planId. A null list, an empty list, or missing extended data or plan ids end in a caught
     * exception and return false.
     */
    private static boolean isPlanWhitelisted(final ListEntity<BreakerEntity> tuanListAutoRenewBreaker, final long planId) {
        try {
            final BreakerEntity breaker = tuanListAutoRenewBreaker.getList().get(0);
            if (breaker.getValue()) {
                final String planIdList = breaker.getExtendedData().getPlanId();
                final List<String> list = Arrays.asList(planIdList.split(","));
                return list.contains(String.valueOf(planId));
            }
        } catch (NullPointerException | IndexOutOfBoundsException ignore) {}

        return false;
    }

    /**
     * Blocks until every request it needs has finished, so it belongs inside a Work, as
     * TuanDetailPresenter calls it. The result is never null; fields whose block failed or was
     * skipped keep their defaults.
     */
    public TuanTransferDetail loadTuanDetail(final long planId) {
        final RepositoryManager repoMgr = ServiceLocator.Holder.INSTANCE.repositories;

        final TuanDetailRepository agreementRepo = repoMgr.getAgreementRepository();
        final MonthAverageRateRepository cardRepo = repoMgr.getCardRepository();
        final PlanDetailRepository searchRepo = repoMgr.getSearchRepository();

        final BatchExecutor executor = new BatchExecutor();
        executor.add(agreementRepo.fetchTuanInterestAsync(planId));
        executor.add(agreementRepo.fetchTuanInvestmentDetailAsync(planId));
        executor.add(agreementRepo.fetchTuanInvestedInfosAsync(planId));
        executor.add(agreementRepo.fetchTuanClosestTransferAsync(planId));
        executor.add(cardRepo.getMonthAverageRate(planId));
        executor.add(agreementRepo.fetchTuanBreakerListAsync());
        executor.add(agreementRepo.fetchTuanBreakers());
        executor.add(agreementRepo.fetchProductDetailAsync(planId));
        executor.add(searchRepo.getPlanDetailAsync(Long.toString(planId)));
        executor.add(agreementRepo.fetchTransferPackagesAsync(planId));

        // All ten cells are added before apply() runs the batch. Each result is then read with
        // await, which can throw, or with getOrNull, whose null the blocks below check for.
        executor.apply();

        TuanTransferDetail result = new TuanTransferDetail();

        // Results come back in the order the requests were added above
        Iterator<BatchCell<?>> itr = executor.getResults();

        if (itr.hasNext()) {
            // This await is not wrapped in a try block, so an exception here leaves
            // loadTuanDetail.
            TuanInterestEntity interestEntity = (TuanInterestEntity)itr.next().await();

            final TransferItemList interests = new TransferItemList();
            // The header row holds the total expected bonus interest and the investment count. A
            // section item separates it from the per-coupon rows.
            final TransferAmountItem item = new TransferAmountItem(interestEntity.getExpectedBonusInterestInTotal(), interestEntity.getInvestmentsCount());
            interests.addItem(item);
            interests.addItem(new TransferSectionItem());

            final List<TuanInterestEntity.TuanInterest> interestList = interestEntity.getInterests();
            if (CollectionUtils.size(interestList) > 0) {
                final List<TransferProfitItem> _interests = new ArrayList<TransferProfitItem>();
                for (TuanInterestEntity.TuanInterest interest : interestList) {
                    // Only coupons currently in use become rows.
                    if (interest.isInterestCouponInUse()) {
                        TransferProfitItem _interest = new TransferProfitItem();
                        _interest.amount = interest.getRate();
                        _interest.count = interest.getInterestCouponDays();
                        _interest.timestamp = interest.getInvestDate();
                        _interest.rateValue = interest.getAmountUsingBonusInterest();
                        _interest.profitValue = interest.getInterestCouponInUseProfit();
                        _interest.feeValue = interest.getExpectedBonusInterest();
                        _interests.add(_interest);
                    }
                }

                if (CollectionUtils.size(_interests) > 0) {
                    // Sorted by coupon end date with interestComparator before being appended
                    // after the section item.
                    Collections.sort(_interests, interestComparator);
                    for (TransferProfitItem _interest : _interests) {
                        interests.addItem(_interest);
                    }
                }
            }

            result.detailInfo = interests;
        }

        // The try block covers the whole investment block, including the extra product lookup. A
        // failure leaves holding and summary null, which later blocks treat as "no transfer in
        // use" and "not locked".
        try {
            if (itr.hasNext()) {
                TuanInvestmentDetail detailEntity = (TuanInvestmentDetail)itr.next().await();
                result.principal = detailEntity.getTuanInvestProfit().getTodayProfit();
                result.startTime = detailEntity.getNoteId();
                result.endTime = detailEntity.getPlanId();
                result.totalAmount = detailEntity.getTuanInvestProfit().getHoldingProfit();
                result.bonusAmount = detailEntity.getTuanInvestProfit().getTodayCouponProfit();
                result.remainingAmount = detailEntity.getTuanInvestMentPrincipal().getPrincipal();
                result.investedAmount = detailEntity.getTuanInvestMentPrincipal().getFreeTransferPrincipal();
                result.interestRate = detailEntity.getTuanInvestMentPrincipal().getLockedPrincipal();
                result.totalProfit = detailEntity.getTuanInvestMentPrincipal().getPaidTransferPrincipal();

                TransferStatus status = new TransferStatus();
                status.id = detailEntity.getTuanInvestMentTradeInfo().getTradeId();
                status.status = detailEntity.getTuanInvestMentTradeInfo().getTransferStatus();
                status.amount = detailEntity.getTuanInvestMentTradeInfo().getAmount();
                result.holding = status;

                final TransferSummary summary = new TransferSummary();
                summary.amount = detailEntity.getTransferAmount();
                summary.bonus = detailEntity.getTransferFee();
                summary.couponName = formatDate(detailEntity.getTransferPlanTime());
                summary.paid = detailEntity.isTargetPlan();
                summary.inUse = detailEntity.isTransferringPlan();
                // Only when a transfer is in use, a further synchronous lookup fetches the target
                // plan's simple name.
                if (summary.inUse) {
                    long toPlanId = detailEntity.getToPlanId();
                    summary.couponType = repoMgr.getTransferRepository().getProductDetail(toPlanId).getSimpleName();
                }

                result.summary = summary;
                result.allowed = detailEntity.isReinvest();
                final TransferPlanDetail transferPlanDetail = detailEntity.getTransferPlanDetail();
                if (transferPlanDetail != null) {
                    // summary2 is the same object as summary, so these transfer plan fields end up
                    // on result.summary.
                    final TransferSummary summary2 = summary;
                    summary2.overdue = transferPlanDetail.isAllTransfer();
                    summary2.fee = transferPlanDetail.getFeePaid();
                    summary2.profit = transferPlanDetail.getInvestedAmount();
                    summary2.cost = transferPlanDetail.getReturnedAmount();
                    summary2.rate = transferPlanDetail.getSuccessTransferredAmount();
                }
            }
        } catch (ApiV2Exception ignore) {}

        if (itr.hasNext()) {
            try {// 投资信息
                // This block also consumes the closest transfer result. If this first await
                // throws, that result is left unread.
                TuanInvestedInfos investedInfos = (TuanInvestedInfos)itr.next().await();
                final TransferInvestedInfo feeDetail = new TransferInvestedInfo();
                feeDetail.total = investedInfos.getTotal();
                feeDetail.investedInfos = investedInfos.getItems();
                result.feeDetail = feeDetail;

                {
                    // Page fields are taken from the first invested item only, when the list is
                    // non-empty.
                    if (CollectionUtils.size(investedInfos.getItems()) > 0) {
                        TuanInvestedInfoItem itemFirst = investedInfos.getItems().get(0);
                        feeDetail.pageIndex = itemFirst.getDemandDays();
                        feeDetail.totalAmount = itemFirst.getPrincipalBalance();
                        feeDetail.sortKey = itemFirst.getInvestTime();
                        feeDetail.pageSize = itemFirst.getNoteId();
                    }
                }
                // Runs after the first-item copy, so the closest transfer's free amount replaces
                // the totalAmount set from the first item's principal balance.
                if (itr.hasNext()) {
                    TuanClosestTransferEntity entity = (TuanClosestTransferEntity)itr.next().await();
                    feeDetail.emptyTip = entity.getDemandDate();
                    feeDetail.totalAmount = entity.getFreeTransferAmount();
                }
            } catch (ApiV2Exception ignore) {}
        }

        if (itr.hasNext()) {
            try {
                result.monthAverageRate = (MonthAverageRateEntity)itr.next().await();
            } catch (ApiV2Exception ignore) {}
        }

        if (itr.hasNext()) {
            // await is called here without a try block. isPlanWhitelisted turns a null or
            // malformed breaker list into false.
            result.autoRenew = isPlanWhitelisted((ListEntity<BreakerEntity>)itr.next().await(), planId);
        }

        if (itr.hasNext()) {
            // A null breaker result gives finished = false, because isPlanBlocked returns false
            // for null.
            final boolean finished = result.finished = isPlanBlocked((ListEntity<BreakerEntity>)itr.next().getOrNull(), planId);
            boolean locked = false;
            // holding is null when the investment block failed; the caught exception then leaves
            // locked false.
            try { locked = result.holding.isNotHolding(); } catch (NullPointerException ignore) {}
            result.locked = locked;

            final TransferSummary summary = result.summary;

            // Trade and fee details are fetched only when no transfer is in use or paid, the
            // holding reports not holding, and isPlanBlocked returned true. For example, a null
            // summary with locked and finished both true enters this block.
            if ((summary == null || (!summary.inUse && !summary.paid)) && locked && finished) {
                final ServiceLocator services = ServiceLocator.Holder.INSTANCE;

                final BatchCell<PlanNoteTradeEntity> tradeDetailCell = services.repositories.getTransactionRepository().getPlanNoteTrade(planId);
                final BatchCell<MappedDebtSellTransferFeeDescriptionEntity> feeDescCell = services.repositories.getProfileRepository().getTransferFeeDescriptionAsync(planId);

                final BatchExecutor exec = new BatchExecutor()
                    .add(tradeDetailCell)
                    .add(feeDescCell);
                exec.apply();

                final TransferPlanInfo transferPlanInfo = new TransferPlanInfo();

                final PlanNoteTradeEntity trade = tradeDetailCell.await();
                transferPlanInfo.title = formatDate(trade.getApplyDate());
                transferPlanInfo.principalAmount = trade.getAmount();
                transferPlanInfo.rateValue = trade.getFeeAmount();
                transferPlanInfo.feeValue = trade.getTransferredAmount();
                transferPlanInfo.transferValue = trade.getDeductedFeeAmount();
                // For example, 1000 transferred minus a 15 deducted fee gives a returnValue of
                // 985.
                transferPlanInfo.returnValue = trade.getTransferredAmount() - trade.getDeductedFeeAmount();
                transferPlanInfo.balanceValue = trade.getTransferringAmount();
                transferPlanInfo.enabled = trade.isAllTransferring();

                // The fee text is optional. Only the first entry's value is used, and a null or
                // empty result leaves statusText unset.
                final MappedDebtSellTransferFeeDescriptionEntity feeDesc = feeDescCell.getOrNull();
                if (feeDesc != null && CollectionUtils.isNotEmpty(feeDesc.getList())) {
                    transferPlanInfo.statusText = feeDesc.getList().get(0).getValue();
                }

                result.cashInfo = transferPlanInfo;
            }
        }

        {
            if (itr.hasNext()) {
                final ProductDetail product = (ProductDetail)itr.next().getOrNull();
                // A null product means transfer is not allowed.
                boolean allowTransfer = product != null && product.isAllowTransfer();

                final TransferSummary summary = result.summary;

                // A synchronous group summary load, used for both the open quota lookup and the
                // transferring check.
                final ListEntity<TuanGroupInfo> tuanList = ServiceLocator.Holder.INSTANCE.repositories.getFinanceRepository().loadGroupSummary();
                result.expectedRate = findOutOpenQuota(planId, tuanList);

                boolean transferring = false;

                // When the summary shows a transfer in use or paid, both flags are forced to true.
                // Otherwise transferring needs the product to allow transfer and some group to be
                // transferring.
                if (summary == null || (!summary.inUse && !summary.paid)) {
                    transferring = allowTransfer ? hasTransferringPlan(tuanList) : false;
                } else {
                    allowTransfer = true;
                    transferring = true;
                }

                result.transferring = allowTransfer;
                result.canTransfer = transferring;
            }

            if (itr.hasNext()) {
                final PlanDetail planDetail = (PlanDetail)itr.next().getOrNull();
                // A null plan detail leaves tip unset.
                if (planDetail != null) result.tip = planDetail.getReinvestStatus();
            }
        }

        if (itr.hasNext()) {
            ListEntity<TransferPackageEntity> packageEntities = (ListEntity<TransferPackageEntity>)itr.next().getOrNull();
            // A null or empty package list sets packages to null and skips the custom field
            // request.
            if (packageEntities == null || !CollectionUtils.isNotEmpty(packageEntities.getList())) {
                result.packages = null;
            } else {
                ArrayList<TransferPackageEntity> list = packageEntities.getList();
                // Sorts the fetched list itself, newest invest date first.
                Collections.sort(list, new Comparator<TransferPackageEntity>() {
                    @Override
                    public int compare(TransferPackageEntity t1, TransferPackageEntity t2) {
                        return TuanDetailLoader.compareInvestDate(t1, t2);
                    }
                });
                result.packages = list;
                TransferPackageEntity firstPackageEntity = list.get(0);

                // Requests the custom field for the newest package. A package id of 0 is sent as
                // null, so Retrofit omits it from the query. This call sits outside any try block.
                TransferPackageCustomFieldEntity customFieldEntity = agreementRepo.fetchTransferPackageCustomField(planId, firstPackageEntity.getTransferPackageId() != 0 ? Long.valueOf(
                    firstPackageEntity.getTransferPackageId()) : null, firstPackageEntity.getStrategyId());
                result.startDate = customFieldEntity.getDataExplain();
                result.endDate = customFieldEntity.getHoldExplain();
                result.planName = customFieldEntity.getNameOfHLZ();
                result.planCode = customFieldEntity.getNameOfPacSec();
                result.planStatus = customFieldEntity.getNameOfReturn();
            }
        }

        return result;
    }

    /**
     * Descending by invest date. For example, dates 100 and 200 order as 200 then 100.
     */
    private static int compareInvestDate(TransferPackageEntity _1, TransferPackageEntity _2) {
        return _2.getInvestDate() < _1.getInvestDate() ? -1 : _2.getInvestDate() == _1.getInvestDate() ? 0 : 1;
    }

    /**
     * Returns the open quota of the first group whose plan id matches, or 0 for a null list, an
     * empty list or no match.
     */
    private static double findOutOpenQuota(long planId, ListEntity<TuanGroupInfo> tuanList) {
        if (tuanList == null) return 0d;

        final List<TuanGroupInfo> entities = tuanList.getList();
        if (entities != null && !entities.isEmpty()) {
            for (TuanGroupInfo group : entities) {
                if (planId == group.getPlanId()) {
                    return group.getOutOpenQuota();
                }
            }
        }

        return 0d;
    }

    /**
     * True when any group in the summary is transferring a plan; false for a null or empty list.
     */
    private static boolean hasTransferringPlan(ListEntity<TuanGroupInfo> tuanList) {
        if (tuanList == null) return false;

        final List<TuanGroupInfo> entities = tuanList.getList();
        if (entities != null && !entities.isEmpty()) {
            for (TuanGroupInfo group : entities) {
                if (group.isTransferringPlan()) return true;
            }
        }

        return false;
    }

    /**
     * A new formatter is made on each call, so no formatter state is shared. It uses the default
     * time zone, so a timestamp near midnight UTC can format as a different day depending on that
     * zone.
     */
    @SuppressLint("SimpleDateFormat")
    private static String formatDate(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(timestamp));
    }
}
