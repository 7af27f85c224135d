/*
 * Decodes a page of transferred notes from JSON through Jackson, as an array of Note entries plus
 * a total count. Each Note carries prices, earnings, rate, holding days, status and dates. Fields
 * bind by their exact names, and missing keys leave null, 0 or false.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TransferedNotes extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * An array, unlike the List in TransferedLoans; getNotes() returns this same array, so element
     * changes by a caller show through here.
     */
    @JsonProperty
    private Note[] notes;

    /**
     * Set from its own key and not taken from notes.length, so the two can differ.
     */
    @JsonProperty
    private int totalRecords;

    public Note[] getNotes() {
        return notes;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public static class Note extends Content {

        private static final long serialVersionUID = 1L;
        /**
         * 票據累計獲得的收益（利息和罚息）
         */
        @JsonProperty
        private double accEarnings;
        /**
         * 资产出让费(出手价)
         */
        @JsonProperty
        private double askingPrice;
        /**
         * 购买日期
         */
        @JsonProperty
        private long buyDate;
        /**
         * 创建日期
         */
        @JsonProperty
        private String createDate;
        /**
         * 票據持有天數
         */
        @JsonProperty
        private long holdingDays;
        /**
         * 实际年化收益率
         */
        @JsonProperty
        private double intRate;
        /**
         * 借款标Id
         */
        @JsonProperty
        private long loanId;
        /**
         * 票據状态
         */
        @JsonProperty
        private String loanStatus;
        /**
         * 借款标名称
         */
        @JsonProperty
        private String name;
        /**
         * 票據面值
         */
        @JsonProperty
        private double noteAmount;
        /**
         * 是否为部分转让票據
         */
        @JsonProperty
        private boolean partialTransfer;
        /**
         * 成交价格
         */
        @JsonProperty
        private double sellAmount;
        /**
         * 成交日期
         */
        @JsonProperty
        private long transferDate;

        public double getAccEarnings() {
            return accEarnings;
        }

        public double getAskingPrice() {
            return askingPrice;
        }

        public long getBuyDate() {
            return buyDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public long getHoldingDays() {
            return holdingDays;
        }

        public double getIntRate() {
            return intRate;
        }

        public long getLoanId() {
            return loanId;
        }

        public String getLoanStatus() {
            return loanStatus;
        }

        public String getName() {
            return name;
        }

        public double getNoteAmount() {
            return noteAmount;
        }

        public double getSellAmount() {
            return sellAmount;
        }

        public long getTransferDate() {
            return transferDate;
        }

        public boolean isPartialTransfer() {
            return partialTransfer;
        }
    }
}
