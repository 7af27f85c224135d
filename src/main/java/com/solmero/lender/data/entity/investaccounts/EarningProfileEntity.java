/*
 * Profit profile across product kinds: one BigDecimal total per product, a list of ProductsType
 * entries for display, and a list of recent daily earnings. A ProductsType key names which outer
 * profit field belongs to it.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.android.network.Entity;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 所有产品的收益
 */
public class EarningProfileEntity implements Entity {
    private static final long serialVersionUID = 1L;
    /**
     * The total is received as its own value and is not summed here from the per-product fields.
     */
    private BigDecimal accumulatedProfit; // 累计收益=各个种类的收益和
    private BigDecimal dxProfit; // 尽享贷收益
    private BigDecimal hlzProfit; // 活利赚收益
    /**
     * The points are kept in the order received; nothing here sorts them.
     */
    private ArrayList<AccountDailyEarningItem> latestProfits; // 近期收益图表
    private BigDecimal llyProfit; // 乐利赢收益
    private BigDecimal loanProfit; // 直投账户投资的收益
    private ArrayList<ProductsType> productsType; // 产品种类
    private BigDecimal virtualPrincipalProfit; // 破蛹商品收益

    public ArrayList<ProductsType> getProductsType() {
        return productsType;
    }

    public BigDecimal getAccumulatedProfit() {
        return accumulatedProfit;
    }

    public BigDecimal getDxProfit() {
        return dxProfit;
    }

    public BigDecimal getHlzProfit() {
        return hlzProfit;
    }

    public ArrayList<AccountDailyEarningItem> getLatestProfits() {
        return latestProfits;
    }

    public BigDecimal getLlyProfit() {
        return llyProfit;
    }

    public BigDecimal getLoanProfit() {
        return loanProfit;
    }

    public BigDecimal getVirtualPrincipalProfit() {
        return virtualPrincipalProfit;
    }

    /**
     * One display entry for a product kind: a label, a colour string and a key.
     */
    public static class ProductsType implements Entity {
        private static final long serialVersionUID = 1L;

        /**
         * Each TYPE_ string equals the name of one BigDecimal profit field in the outer class, so
         * comparing getKey() with these picks the getter that holds that product's amount. For
         * example, the key "llyProfit" matches TYPE_LLY and getLlyProfit().
         */
        public static final String TYPE_VPP = "virtualPrincipalProfit";
        public static final String TYPE_LLY = "llyProfit";
        public static final String TYPE_HLZ = "hlzProfit";
        public static final String TYPE_DX = "dxProfit";
        public static final String TYPE_LOAN = "loanProfit";

        private String typeName; // 种类名称
        private String typeColor; // 展示的色值
        /**
         * Compare it with the TYPE_ constants above; a key that matches none of them has no profit
         * field here.
         */
        private String key; // 种类的key

        public String getTypeName() {
            return typeName;
        }

        public String getTypeColor() {
            return typeColor;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * 直投账户的日收益
     */
    public static class AccountDailyEarningItem implements Entity {
        private static final long serialVersionUID = 1L;
        /**
         * The date is stored as a raw long, and nothing in this class converts it.
         */
        private long date; // 日期
        private BigDecimal totalEarnings; // 当日的总收益

        public long getDate() {
            return date;
        }

        public BigDecimal getTotalEarnings() {
            return totalEarnings;
        }
    }
}
