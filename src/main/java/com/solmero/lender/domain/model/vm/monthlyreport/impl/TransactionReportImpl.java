/*
 * Presents the transaction section of the monthly bill: recharge, withdrawal, increment and
 * transfer totals, plus a sorted list of per-source transfer rows. The summary may be null, which
 * gives zero totals and an empty list. Rows are built from the loan transaction and from each plan
 * transaction, kept only when some figure is positive, then ordered by increment amount, largest
 * first.
 */
package com.solmero.lender.domain.model.vm.monthlyreport.impl;

import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.data.entity.monthlyreport.PlanTransaction;
import com.solmero.lender.data.entity.monthlyreport.TransactionSummary;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.domain.model.vm.monthlyreport.TransactionItem;
import com.solmero.lender.domain.model.vm.monthlyreport.TransactionReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 账户变动，包括充值提现对应的金额，还有标和计划的行为描述信息
 */
public final class TransactionReportImpl implements TransactionReport {

    /**
     * Transaction summary taken from the bill; null is allowed.
     */
    private TransactionSummary summary;

    public TransactionReportImpl(TransactionSummary summary) {
        this.summary = summary;
    }

    @Override
    public MoneyText getRecharge() {
        if (summary == null) {
            return new DecimalMoneyText(0.0);
        }

        return new DecimalMoneyText(summary.getRechargeAmount());
    }

    @Override
    public MoneyText getWithdraw() {
        if (summary == null) {
            return new DecimalMoneyText(0.0);
        }

        return new DecimalMoneyText(summary.getWithdrawAmount());
    }

    @Override
    public MoneyText getIncrement() {
        if (summary == null) {
            return new DecimalMoneyText(0.0);
        }

        return new DecimalMoneyText(summary.getIncrementAmount());
    }

    @Override
    public MoneyText getTransfer() {
        if (summary == null) {
            return new DecimalMoneyText(0.0);
        }

        return new DecimalMoneyText(summary.getTransferAmount());
    }

    @Override
    public List<TransactionItem> getItems() {
        List<TransactionItem> items = new ArrayList<>();
        if (summary == null) {
            return items;
        }

        // 标转入计划数据
        if (summary.getTransaction() != null && summary.getTransaction().getLoanTransaction() != null
                && ((summary.getTransaction().getLoanTransaction().getIncrementAmount() != null
                && 0.0 < summary.getTransaction().getLoanTransaction().getIncrementAmount())
                || (summary.getTransaction().getLoanTransaction().getTransferAmount() != null
                && 0.0 < summary.getTransaction().getLoanTransaction().getTransferAmount()))) {
            // The loan row is added only when its increment or its transfer is non-null and above
            // zero; for example, increment 0.0 with transfer 200.0 still qualifies.
            items.add(new TransactionItemWrapper(summary.getTransaction().getLoanTransaction()));
        }
        // 计划转入数据
        if (summary.getTransaction() != null) {
            // Plan rows are added without a check, and this list must be non-null whenever a
            // transaction section exists; the filter below drops rows with nothing positive.
            List<PlanTransaction> planTransactions = summary.getTransaction()
                    .getPlanTransactions();
            for (PlanTransaction orgData : planTransactions) {
                items.add(new TransactionItemWrapper(orgData));
            }
        }

        // 排序数据
        List<TransactionItem> sub = new ArrayList<>();
        // 去掉当额为0的数据
        for (TransactionItem item : items) {
            // A row is kept if either figure is positive: increment 0.0 with transfer 50.0 is
            // kept, while both at 0.0 is dropped.
            if (item.getAmount().getAmount() > 0
                    || item.getBalance().getAmount() > 0) {
                sub.add(item);
            }
        }

        Collections.sort(sub, new TransactionComparator());
        return sub;
    }

    /**
     * Orders rows by increment amount only, largest first. Rows with equal increments compare as
     * equal, and Collections.sort is stable, so those rows keep their insertion order with the
     * loan row ahead of the plans.
     */
    static final class TransactionComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            TransactionItem l = (TransactionItem) lhs;
            TransactionItem r = (TransactionItem) rhs;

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
    }
}
