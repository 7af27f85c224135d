/*
 * Builds an ordered list of transfer rows of three kinds. Each kind reports a fixed item type: 1
 * for amount rows, 2 for section rows and 3 for profit rows. addItem appends rows in call order,
 * so the list keeps them in the order they were added.
 */
package com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer;

import java.util.ArrayList;

public final class TransferItemList {

    /**
     * Starts empty rather than null. Because it is public, code can also read or change it
     * directly without going through addItem.
     */
    public ArrayList<TransferItem> items = new ArrayList<>();

    public final void addItem(TransferItem item) {
        items.add(item);
    }

    /**
     * 基本转让项
     */
    public static abstract class TransferItem {

        /**
         * 获取TransferItem的Item Type
         */
        public abstract int getItemType();
    }

    public static final class TransferSectionItem extends TransferItem {
        @Override
        public final int getItemType() {
            return 2;
        }
    }

    /**
     * 用于存放可转多少份的信息
     */
    public static final class TransferAmountItem extends TransferItem {
        public int count; // 此价位可转多少份
        public double amount; // 此价位
        public boolean selected; // 当前item是否被选中

        /**
         * selected always starts false, and only the public field can change it afterwards.
         */
        public TransferAmountItem(double amount, int count) {
            this.amount = amount;
            this.count = count;
            this.selected = false;
        }

        @Override
        public final int getItemType() {
            return 1;
        }
    }

    public static final class TransferProfitItem extends TransferItem {
        public double amount; // 到期退款
        public double profitValue; // 收益
        public double feeValue; // 费用
        public double rateValue; // 缩水率
        public long timestamp;
        public int count;

        @Override
        public final int getItemType() {
            return 3;
        }
    }
}
