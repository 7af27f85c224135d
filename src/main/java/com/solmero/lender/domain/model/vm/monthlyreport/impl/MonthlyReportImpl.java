/*
 * Presents one user's monthly bill as the report summary, reading the bill again on every call and
 * wrapping its parts into the asset, profit, holding, transaction and trend views. Scalar figures
 * fall back to zero when their section is missing. The benefit and holding lists are built in
 * three steps: collect wrapper rows, drop any row whose money is not above zero, then sort largest
 * first. Benefit rows also depend on hasSingleBenefit, which counts the positive profit sources so
 * that a lone source is drawn at 100 percent.
 */
package com.solmero.lender.domain.model.vm.monthlyreport.impl;

import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.data.entity.monthlyreport.PlanPrincipal;
import com.solmero.lender.data.entity.monthlyreport.PlanProfit;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillDetail;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.domain.model.vm.monthlyreport.AssetSnapshot;
import com.solmero.lender.domain.model.vm.monthlyreport.BenefitItem;
import com.solmero.lender.domain.model.vm.monthlyreport.HoldingItem;
import com.solmero.lender.domain.model.vm.monthlyreport.MonthlyReportSummary;
import com.solmero.lender.domain.model.vm.monthlyreport.RecentProfitTrend;
import com.solmero.lender.domain.model.vm.monthlyreport.TransactionReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 月度Summary信息，月度账单的描述信息
 */
public final class MonthlyReportImpl implements MonthlyReportSummary {

    /**
     * Source bill; it must be non-null, because every getter dereferences it without a check.
     */
    private UserMonthlyBillDetail bill;

    public MonthlyReportImpl(UserMonthlyBillDetail bill) {
        this.bill = bill;
    }

    @Override
    public MoneyText getTotalAsset2() {
        if (bill.getMonthEndAsset() == null) {
            return new DecimalMoneyText(0.0);
        }

        return new DecimalMoneyText(bill.getMonthEndAsset().getTotalAsset());
    }

    @Override
    public MoneyText getProfit() {
        if (bill.getMonthlyProfit() == null) {
            return new DecimalMoneyText(0.0);
        }

        return new DecimalMoneyText(bill.getMonthlyProfit().getTotalProfit());
    }

    @Override
    public AssetSnapshot getAssetSnapshot() {
        // The snapshot accepts a null month-end asset and then reports zeros on its own.
        return new AssetSnapshotImpl(bill.getMonthEndAsset());
    }

    @Override
    public List<BenefitItem> getBenefitItems() {
        List<BenefitItem> all = new ArrayList<>();
        // Returning here also keeps hasSingleBenefit from running, because it reads the profit
        // section without a null check.
        if (bill.getMonthlyProfit() == null) {
            return all;
        }
        // 体验金收益
        if (bill.getMonthlyProfit().getVirtualPrincipalProfit() != null
                && bill.getMonthlyProfit().getVirtualPrincipalProfit() > 0) {
            // Every row divides by the same total profit, so each share is relative to the whole
            // month. hasSingleBenefit is evaluated again for each row but gives the same answer
            // each time.
            all.add(new BenefitItemWrapper(bill.getMonthlyProfit().getTotalProfit(), hasSingleBenefit(),
                    BenefitItemWrapper.TYPE.VIRTUAL, bill.getMonthlyProfit().getVirtualPrincipalProfit()));
        }
        // 标收益
        if (bill.getMonthlyProfit().getLoanProfit() != null && bill.getMonthlyProfit()
                .getLoanProfit() > 0) {
            all.add(new BenefitItemWrapper(bill.getMonthlyProfit().getTotalProfit(), hasSingleBenefit(),
                    BenefitItemWrapper.TYPE.LOAN, bill.getMonthlyProfit().getLoanProfit()));
        }
        // 计划收益数据
        if (bill.getMonthlyProfit().getPlanProfits() != null) {
            for (PlanProfit planProfit : bill.getMonthlyProfit().getPlanProfits()) {
                // Plan rows are added here without a positivity check; rows with zero or negative
                // profit are removed by the filter below.
                all.add(new BenefitItemWrapper(bill.getMonthlyProfit().getTotalProfit(), hasSingleBenefit(),
                        planProfit));
            }
        }
        // 排序数据
        List<BenefitItem> sub = new ArrayList<>();
        // 去掉当额为0的数据
        for (BenefitItem item : all) {
            // Keeps only strictly positive amounts; for example, a plan with profit 0.0 is dropped
            // before sorting.
            if (item.getAmount().getAmount() > 0) {
                sub.add(item);
            }
        }
        Collections.sort(sub, new BenefitComparator());
        return sub;
    }

    /**
     * Returns true when no more than one source has positive profit, counting the trial fund,
     * loans and each plan separately. With loan profit 5.0 and one plan at 0.0 the count is 1, so
     * the lone loan row reads 100 percent. A count of 0 also returns true.
     */
    private boolean hasSingleBenefit() {
        int count = 0;
        // 体验金收益
        if (bill.getMonthlyProfit().getVirtualPrincipalProfit() != null
                && bill.getMonthlyProfit().getVirtualPrincipalProfit() > 0) {
            count++;
        }
        // 标收益
        if (bill.getMonthlyProfit().getLoanProfit() != null && bill.getMonthlyProfit()
                .getLoanProfit() > 0) {
            count++;
        }
        // 计划收益数据
        if (bill.getMonthlyProfit().getPlanProfits() != null) {
            for (PlanProfit planProfit : bill.getMonthlyProfit().getPlanProfits()) {
                if (planProfit.getProfit() > 0) {
                    count++;
                }
            }
        }

        return count > 1 ? false : true;
    }

    @Override
    public List<HoldingItem> getHoldingItems() {
        List<HoldingItem> all = new ArrayList<>();
        // A missing principal section gives an empty list rather than null.
        if (bill.getHoldingPrincipal() == null) {
            return all;
        }
        // 标数据
        if (bill.getHoldingPrincipal().getLoanPrincipal() != null) {
            // Loan principal is added whenever it is present, even at zero; the filter below
            // removes balances that are not positive.
            all.add(new HoldingItemWrapper(bill.getHoldingPrincipal().getLoanPrincipal()));
        }
        // 计划数据
        for (PlanPrincipal planPrincipal : bill.getHoldingPrincipal().getPlanPrincipals()) {
            // The plan list is iterated directly, so it must be non-null whenever the principal
            // section exists.
            all.add(new HoldingItemWrapper(planPrincipal));
        }
        // 排序数据
        List<HoldingItem> sub = new ArrayList<>();
        // 去掉本金为0的数据
        for (HoldingItem item : all) {
            if (item.getBalance().getAmount() > 0) {
                sub.add(item);
            }
        }

        Collections.sort(sub, new HoldingComparator());
        return sub;
    }

    @Override
    public TransactionReport getTransactionReport() {
        // The report wrapper handles a null transaction summary itself, returning zero totals and
        // an empty item list.
        return new TransactionReportImpl(bill.getTransactionSummary());
    }

    @Override
    public MoneyText getFee() {
        if (bill.getTransactionSummary() == null) {
            return new DecimalMoneyText(0.0);
        }

        return new DecimalMoneyText(bill.getTransactionSummary().getTransactionFee());
    }

    @Override
    public RecentProfitTrend getTrend() {
        // The trend treats a null recent-profit list as empty.
        return new RecentProfitTrendImpl(bill.getRecentProfits());
    }

    /**
     * Orders benefit rows by amount, largest first, using DoubleMath's greater-than and equality
     * checks; a row with an amount sorts before a row whose amount is null.
     */
    static final class BenefitComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            BenefitItem l = (BenefitItem) lhs;
            BenefitItem r = (BenefitItem) rhs;

            if (l.getAmount() != null && r.getAmount() != null) {
                double lNum = l.getAmount().getAmount();
                double rNum = r.getAmount().getAmount();

                if (DoubleMath.isGreaterThan(lNum, rNum)) {
                    return -1;
                }

                if (DoubleMath.isEqual(lNum, rNum)) {
                    return 0;
                }

                return 1;
            }

            // Only one side is non-null here, and a non-null left amount goes first.
            if (l.getAmount() != null) {
                return -1;
            }

            return 1;
        }
    }

    /**
     * Applies the same ordering to holding rows, keyed on balance, largest first.
     */
    static final class HoldingComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            HoldingItem l = (HoldingItem) lhs;
            HoldingItem r = (HoldingItem) rhs;

            if (l.getBalance() != null && r.getBalance() != null) {
                double lNum = l.getBalance().getAmount();
                double rNum = r.getBalance().getAmount();

                if (DoubleMath.isGreaterThan(lNum, rNum)) {
                    return -1;
                }

                if (DoubleMath.isEqual(lNum, rNum)) {
                    return 0;
                }

                return 1;
            }

            if (l.getBalance() != null) {
                return -1;
            }

            return 1;
        }
    }
}
