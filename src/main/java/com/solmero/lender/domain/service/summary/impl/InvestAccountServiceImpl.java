/*
 * Assembles the investment-account screens from several repository calls. getAssetSummary,
 * getProfitSummary and getEarningProfile each create BatchCells, add them all to one
 * BatchExecutor, call apply once, and then await each cell in its own try, so a failed call
 * (ApiV2Exception) only leaves its part of the result unset. getDailyProfits instead loads one
 * day's details directly without a batch. Amounts are converted from BigDecimal to double and
 * copied into plan model objects. A single static SimpleDateFormat, fixed to Asia/Shanghai, is
 * shared by truncateToDay and getDailyProfits, and every use of it holds its lock.
 */
package com.solmero.lender.domain.service.summary.impl;

import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.datasource.api.ApiV2Exception;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.investaccounts.AssetProfitEntity;
import com.solmero.lender.data.entity.investaccounts.CashEntity;
import com.solmero.lender.data.entity.investaccounts.DailyProfitsEntity;
import com.solmero.lender.data.entity.investaccounts.EarningProfileEntity;
import com.solmero.lender.data.entity.investaccounts.MonthProfitReceivedEntity;
import com.solmero.lender.data.entity.investaccounts.PortfolioNEntity;
import com.solmero.lender.data.entity.investaccounts.ProfitDailyDetailEntity;
import com.solmero.lender.data.entity.investaccounts.ProfitEntity;
import com.solmero.lender.data.entity.investaccounts.ProfitReceivedEntity;
import com.solmero.lender.data.entity.investaccounts.UserMonthsTotalProfitEntity;
import com.solmero.lender.data.entity.investors.InvestorProfileDetailEntity;
import com.solmero.lender.data.repository.DailyProfitDetailRepository;
import com.solmero.lender.data.repository.InvestorProfileRepository;
import com.solmero.lender.data.repository.MessageRepository;
import com.solmero.lender.data.repository.ProfitRepository;
import com.solmero.lender.domain.model.plan.PlanDetail2;
import com.solmero.lender.domain.model.plan.PlanGroup;
import com.solmero.lender.domain.model.plan.PlanInfo;
import com.solmero.lender.domain.model.plan.PlanRangeGroup;
import com.solmero.lender.domain.model.plan.PlanStatistics;
import com.solmero.lender.domain.model.plan.ProductInfo;
import com.solmero.lender.domain.model.plan.ValueRecord;
import com.solmero.lender.domain.service.summary.InvestAccountService;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

public final class InvestAccountServiceImpl extends AbstractHandler implements InvestAccountService {
    /**
     * Shared by every caller of this service; SimpleDateFormat keeps mutable state while
     * formatting and parsing, so each access below is wrapped in synchronized(dateFormat).
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    static {
        // Pins day boundaries to Asia/Shanghai regardless of the device zone, so the yyyy-MM-dd
        // strings and the midnights from truncateToDay both follow that zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @Override
    public PlanStatistics getAssetSummary() {
        RepositoryManager repositories = ServiceLocator.instance.repositories;
        ProfitRepository planRepository = repositories.getAddressRepository();
        MessageRepository withdrawRepository = repositories.getWithdrawRepository();

        // The three cells are created and added to one executor before apply; their results are
        // only awaited after apply has run.
        BatchCell<ListEntity<PortfolioNEntity>> portfolioListCell = repositories.getSettingsRepository().getPortfolioListAsync();
        BatchCell<CashEntity> localCashCell = planRepository.fetchCashAsync();
        BatchCell<AssetProfitEntity> assetProfitCell = withdrawRepository.fetchAssetProfit();

        new BatchExecutor().add(portfolioListCell).add(localCashCell).add(assetProfitCell).apply();

        ArrayList<PortfolioNEntity> partList = null;
        CashEntity localCashSummary = null;
        AssetProfitEntity assetProfit = null;

        // Each await has its own try, so a failure in one source leaves only that local variable
        // null while the other sources still fill their fields.
        try {
            ListEntity<PortfolioNEntity> entity = portfolioListCell.await();
            partList = entity.getList();
        } catch (ApiV2Exception ignore) {
        }

        try {
            localCashSummary = localCashCell.await();
        } catch (ApiV2Exception ignore) {
        }

        try {
            assetProfit = assetProfitCell.await();
        } catch (ApiV2Exception ignored) {
        }

        PlanStatistics returnSummary = new PlanStatistics();

        // Skipped when the cash call failed, leaving these four fields at their initial values.
        if (localCashSummary != null) {
            returnSummary.remainingAmount = BigDecimalUtils.toDouble(localCashSummary.getAvailableCash());
            returnSummary.investedAmount = BigDecimalUtils.toDouble(localCashSummary.getLockedCash());
            returnSummary.minRate = BigDecimalUtils.toDouble(localCashSummary.getLoanLockedCash());
            returnSummary.averageRate = BigDecimalUtils.toDouble(localCashSummary.getWithdrawLockedCash());
        }

        if (assetProfit != null) {
            // 持有本金
            returnSummary.maxRate = BigDecimalUtils.toDouble(assetProfit.getHoldingPrincipal());
            // 总资产
            returnSummary.totalAmount = BigDecimalUtils.toDouble(assetProfit.getTotalAsset());
        }

        ArrayList<PlanInfo> detailVos = new ArrayList<>();
        // maxRate was just set from the asset profit's holding principal and is the denominator
        // for every share below; if that is not above zero, each share is stored as -1 instead of
        // dividing.
        double holdTotalPrincipal = returnSummary.maxRate;
        boolean isHasTotalHoldingPrincipal = DoubleMath.isGreaterThan(holdTotalPrincipal, 0.0);
        if (CollectionUtils.isNotEmpty(partList)) {
            int size = partList.size();
            for (int i = 0; i < size; i++) {
                PortfolioNEntity vo = partList.get(i);
                // Entries with a holding principal of zero or less are dropped, so the list only
                // holds plans with money in them.
                double value = BigDecimalUtils.toDouble(vo.getHoldingPrincipal());
                if (DoubleMath.isLessOrEqual(value, 0.0)) {
                    continue;
                }
                PlanInfo detailVo = new PlanInfo();
                detailVo.planId = vo.getPlanId();
                detailVo.planName = vo.getPlanName();
                detailVo.rate = value;
                // Share of the total: for example, a plan holding 300 against a total holding
                // principal of 1200 gives 300 / 1200 = 0.25, while rate keeps the raw 300.
                detailVo.amount = isHasTotalHoldingPrincipal ? DoubleMath.divide(value, holdTotalPrincipal) : -1;
                detailVos.add(detailVo);
            }
        }

        // The loan holding principal becomes one extra entry, marked with remark "loan" and
        // without planId or planName being set, and only when it is non-null and above zero; its
        // share uses the same rule as the plans.
        if (assetProfit != null && assetProfit.getLoanHoldingPrincipal() != null
                && BigDecimalUtils.isGreaterThan(assetProfit.getLoanHoldingPrincipal(), BigDecimal.ZERO)) {
            PlanInfo detailVo = new PlanInfo();
            double value = BigDecimalUtils.toDouble(assetProfit.getLoanHoldingPrincipal());
            detailVo.remark = "loan";
            detailVo.rate = value;
            detailVo.amount = isHasTotalHoldingPrincipal ? DoubleMath.divide(value, holdTotalPrincipal) : -1;
            detailVos.add(detailVo);
        }

        // planInfos is always a list, possibly empty, never null.
        returnSummary.planInfos = detailVos;
        return returnSummary;
    }

    @Override
    public PlanRangeGroup getProfitSummary() {
        RepositoryManager repositories = ServiceLocator.instance.repositories;
        ProfitRepository planRepository = repositories.getAddressRepository();

        // Today/total profit and the list of daily received profits are fetched through one
        // executor.
        BatchCell<ProfitEntity> profitCell = planRepository.fetchProfit();
        BatchCell<DailyProfitsEntity> profitsCell = planRepository.fetchDailyProfits();

        new BatchExecutor().add(profitCell).add(profitsCell).apply();

        ProfitEntity profit = null;
        ArrayList<ProfitReceivedEntity> profits = null;

        try {
            profit = profitCell.await();
        } catch (ApiV2Exception ignored) {
        }

        try {
            DailyProfitsEntity entity = profitsCell.await();
            if (entity != null) {
                profits = entity.getDailyProfitVos();
            }
        } catch (ApiV2Exception ignored) {
        }

        PlanRangeGroup result = new PlanRangeGroup();

        // lowerBound takes today's profit and upperBound the total profit; both stay untouched if
        // that call failed.
        if (profit != null) {
            result.lowerBound = BigDecimalUtils.toDouble(profit.getTodayProfit());
            result.upperBound = BigDecimalUtils.toDouble(profit.getTotalProfit());
        }

        if (CollectionUtils.isNotEmpty(profits)) {
            // The in-place sort with COMP_DATE_DESC is relied on below: index 0 is treated as the
            // newest record, both for the order of primaryItems and for the seven-day window.
            Collections.sort(profits, ProfitReceivedEntity.COMP_DATE_DESC);
            /// 按时间倒叙此时统计得来的

            // 最近的数据
            if (!CollectionUtils.isEmpty(profits)) {
                int size = profits.size();
                ArrayList<ValueRecord> recordList = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Null entries are skipped; every other record becomes a ValueRecord of
                    // received amount and received date, in the sorted order.
                    ProfitReceivedEntity earnedProfit = profits.get(i);
                    if (earnedProfit == null) {
                        continue;
                    }
                    recordList.add(new ValueRecord(BigDecimalUtils.toDouble(earnedProfit.getReceivedAmount()
                            ), earnedProfit.getReceivedDate()));
                }
                result.primaryItems = recordList;
            } else {
                result.primaryItems = null;
            }

            /// 一周的数据
            long curTime = truncateToDay(System.currentTimeMillis());
            // The newest record's time is cut to its midnight so that the day difference with
            // today's midnight counts whole calendar days.
            long firstReceivedDate = truncateToDay(profits.get(0).getReceivedDate());
            // The window starts at today's midnight minus six days, so today and the six previous
            // days make seven calendar days.
            final long sevenDaysTime = (curTime - 86400000L * 6);
            // size caps how many leading records are examined: seven minus the whole days between
            // today's midnight and the newest record's midnight, limited by the list length. For
            // example, a newest record from two days ago gives 7 - 2 = 5, so at most the first
            // five records are looked at even if there are twelve; a newest record from today
            // gives 7.
            int size = Math.min(7 - new Double((curTime - firstReceivedDate) / 86400000L).intValue(),
                    profits.size());
            // 最近一条收益早于一周前时 size 为负数
            ArrayList<ValueRecord> last7Records = new ArrayList<>(Math.max(size, 0));
            // The date check inside is still needed because gaps between records let the first
            // size entries reach past the window start. For example, records from today and from
            // ten days ago give size min(7, 2) = 2, but only today's record is kept.
            for (int i = 0; i < size; i++) {
                ProfitReceivedEntity profit7Days = profits.get(i);
                if (profit7Days == null) {
                    continue;
                }
                long receivedDate = profit7Days.getReceivedDate();
                if (receivedDate < sevenDaysTime) {
                    continue;
                }
                last7Records.add(new ValueRecord(
                        BigDecimalUtils.toDouble(profit7Days.getReceivedAmount()), receivedDate));
            }
            if (!last7Records.isEmpty()) {
                // secondaryItems follows ValueRecord.timeComparator, while primaryItems keeps the
                // COMP_DATE_DESC order.
                Collections.sort(last7Records, ValueRecord.timeComparator);
            }
            // primaryItems and secondaryItems are only assigned when the daily list had data;
            // otherwise both keep their initial values.
            result.secondaryItems = last7Records;
        }
        return result;
    }

    /**
     * 取当天0点时间戳
     *
     * @param millis 时间戳
     * @return 时间戳
     */
    private static long truncateToDay(long millis) {
        // Formats the instant as a yyyy-MM-dd string in Asia/Shanghai and parses it back, which
        // yields that day's midnight in the same zone; any instant during one Shanghai calendar
        // day maps to 00:00 of that day. The lock covers both steps because the formatter is
        // shared with getDailyProfits.
        synchronized (dateFormat) {
            try {
                String format = dateFormat.format(new Date(millis));
                return dateFormat.parse(format).getTime();
            } catch (ParseException e) {
                // A parse failure returns 0, the epoch, instead of throwing.
                return 0;
            }
        }
    }

    @Override
    public ArrayList<ProductInfo> getDailyProfits(long time) {
        // Unlike the other methods this uses no BatchExecutor: the repository returns the list
        // directly.
        DailyProfitDetailRepository repository = ServiceLocator.instance.repositories
                .getGuaranteeRepository();
        ArrayList<ProfitDailyDetailEntity> voList = null;
        try {
            String day;
            // time is reduced to a yyyy-MM-dd day string in Asia/Shanghai under the shared
            // formatter's lock; only that day string reaches the repository.
            synchronized (dateFormat) {
                day = dateFormat.format(new Date(time));
            }
            ListEntity<ProfitDailyDetailEntity> entity = repository.loadDailyProfitDetails(day);
            voList = entity.getList();
        } catch (ApiV2Exception ignore) {
        }
        // An API failure and an empty day both return null rather than an empty list, so callers
        // must check for null.
        if (CollectionUtils.isEmpty(voList)) {
            return null;
        }

        int size = voList.size();
        ArrayList<ProductInfo> listProducts = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ProfitDailyDetailEntity entity = voList.get(i);
            // Each detail maps to one ProductInfo in list order: plan name as title, received
            // amount as rate, received date as period and profit source type as summary.
            ProductInfo item = new ProductInfo();
            item.title = entity.getPlanName();
            item.rate = BigDecimalUtils.toDouble(entity.getReceivedAmount());
            item.period = entity.getReceivedDate();
            item.summary = entity.getProfitSourceType();
            listProducts.add(item);
        }
        return listProducts;
    }

    @Override
    public PlanGroup getEarningProfile() {
        RepositoryManager repositories = ServiceLocator.instance.repositories;
        ProfitRepository planRepository = repositories.getAddressRepository();
        InvestorProfileRepository repaymentRepository = repositories.getRepaymentRepository();

        // fetchMonthsTotalProfit is requested twice, with 1 and with 12. Only the first element of
        // the result for 1 is used, while the result for 12 fills items.
        BatchCell<UserMonthsTotalProfitEntity> profitEntityCell0 = planRepository.fetchMonthsTotalProfit(1);
        BatchCell<UserMonthsTotalProfitEntity> profitEntityCell1 = planRepository.fetchMonthsTotalProfit(12);
        BatchCell<InvestorProfileDetailEntity> investorProfileDetailEntityCell = repaymentRepository.getInvestorProfileDetail();
        BatchCell<EarningProfileEntity> earningProfileEntityCell = repositories.getSettingsRepository().getEarningProfileAsync();

        // All four cells are applied together; the earning profile cell is awaited last, after
        // items is built, which only changes the order of reading.
        new BatchExecutor().add(profitEntityCell0).add(profitEntityCell1)
                .add(investorProfileDetailEntityCell).add(earningProfileEntityCell).apply();

        UserMonthsTotalProfitEntity data0 = null;
        ArrayList<MonthProfitReceivedEntity> list12Profit = null;
        InvestorProfileDetailEntity detailEntity = null;
        EarningProfileEntity earningProfileEntity = null;

        try {
            data0 = profitEntityCell0.await();
        } catch (ApiV2Exception ignored) {
        }

        try {
            UserMonthsTotalProfitEntity data12 = profitEntityCell1.await();
            if (data12 != null) {
                list12Profit = data12.getUserMonthlyTotalProfitVos();
            }
        } catch (ApiV2Exception ignored) {
        }

        try {
            detailEntity = investorProfileDetailEntityCell.await();
        } catch (ApiV2Exception ignored) {
        }

        PlanGroup earning = new PlanGroup();
        // lowerBound is the profit of the first entry returned for the request with 1; it stays
        // unset when that call failed or its list is null or empty.
        if (data0 != null && CollectionUtils.isNotEmpty(data0.getUserMonthlyTotalProfitVos())) {
            earning.lowerBound = BigDecimalUtils.toDouble(data0.getUserMonthlyTotalProfitVos().get(0).getProfit());
        }
        if (detailEntity != null) {
            // groupId carries the first investment date from the investor profile.
            earning.groupId = detailEntity.getFirstInvestmentDate();
        }

        if (CollectionUtils.isNotEmpty(list12Profit)) {

            int size = list12Profit.size();
            ArrayList<ValueRecord> recordList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                MonthProfitReceivedEntity item = list12Profit.get(i);
                recordList.add(new ValueRecord(BigDecimalUtils.toDouble(item.getProfit())
                        , item.getDate()));
            }
            // Entries are reordered with ValueRecord.timeComparator, whatever order the server
            // sent them in.
            Collections.sort(recordList, ValueRecord.timeComparator);
            earning.items = recordList;
        }

        try {
            earningProfileEntity = earningProfileEntityCell.await();
        } catch (ApiV2Exception ignored) {
        }

        // 各类产品收益
        ArrayList<PlanDetail2> planDetails = new ArrayList<>();
        if (earningProfileEntity != null) {
            // upperBound takes the accumulated profit; it and records depend only on the earning
            // profile call.
            earning.upperBound = BigDecimalUtils.toDouble(earningProfileEntity.getAccumulatedProfit());
            ArrayList<EarningProfileEntity.ProductsType> typList = earningProfileEntity.getProductsType();
            if (CollectionUtils.isNotEmpty(typList)) {
                // Each product type's key picks one of five fixed profit getters. An unrecognised
                // key keeps BigDecimal.ZERO, and any profit not above zero is dropped, so records
                // only lists types with positive profit, in the order the types arrived. For
                // example, a dxProfit key with 50 and an unknown key give a single PlanDetail2 for
                // dxProfit.
                for (EarningProfileEntity.ProductsType value : typList) {
                    BigDecimal profit = BigDecimal.ZERO;
                    if (StringUtils.isEqual(value.getKey(), "hlzProfit")) {
                        profit = earningProfileEntity.getHlzProfit();
                    } else if (StringUtils.isEqual(value.getKey(), "dxProfit")) {
                        profit = earningProfileEntity.getDxProfit();
                    } else if (StringUtils.isEqual(value.getKey(), "llyProfit")) {
                        profit = earningProfileEntity.getLlyProfit();
                    } else if (StringUtils.isEqual(value.getKey(), "loanProfit")) {
                        profit = earningProfileEntity.getLoanProfit();
                    } else if (StringUtils.isEqual(value.getKey(), "virtualPrincipalProfit")) {
                        profit = earningProfileEntity.getVirtualPrincipalProfit();
                    }
                    if (BigDecimalUtils.isGreaterThan(profit, BigDecimal.ZERO)) {
                        PlanDetail2 planDetail2 = new PlanDetail2(value.getTypeName(),
                                value.getTypeColor(),value.getKey(), profit);
                        planDetails.add(planDetail2);
                    }
                }
            }
        }
        // records is always a list: empty when the earning profile failed or had no type with
        // positive profit.
        earning.records = planDetails;
        return earning;
    }
}
