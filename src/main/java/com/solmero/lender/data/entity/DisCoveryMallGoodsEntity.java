/*
 * Holds a list of mall goods entries, each with a product number, name, main image, type, several
 * BigDecimal prices and a currency symbol. The nested Type interface gathers the string codes for
 * how goods are paid as shared constants.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 发现商城商品
 */

public class DisCoveryMallGoodsEntity implements Entity {
    /**
     * Null when the response has no value key, so check it before iterating.
     */
    @JsonProperty
    private ArrayList<ContentValue> value;

    public ArrayList<ContentValue> getValue() {
        return value;
    }

    /**
     * Interface fields are implicitly public static final, so these are plain string constants;
     * compare them with equals rather than ==.
     */
    public interface Type {
        String COINANDINVEST = "COINANDINVEST";//代币+现金
        String INVEST = "INVEST";//只有现金
        String COIN = "COIN";//代币
    }

    public static class ContentValue implements Entity {
        @JsonProperty
        private String esSpuNo;//	String	是	商品号
        @JsonProperty
        private String spuName;//	String	是	商品名称
        @JsonProperty
        private String mainImg;//       String	是	商品主图
        @JsonProperty
        private String esSpuType;//	String	是	商品类型
        /**
         * Prices use BigDecimal so amounts stay exact; each is null when the response omits it.
         */
        @JsonProperty
        private BigDecimal skuRegularPrice;//	decimal	是	兑换价格
        @JsonProperty
        private BigDecimal skuCoinPrice;//	decimal	是	代币下投标抵扣金额
        @JsonProperty
        private BigDecimal skuInvestPrice;//	Decimal	是	现金下投资抵扣金额
        @JsonProperty
        private BigDecimal minPrice;//	decimal	和skuCoinPrice一样
        @JsonProperty
        private String currencyType;//代币符号 ，货币符号 如：¥

        public String getEsSpuNo() {
            return esSpuNo;
        }

        public String getSpuName() {
            return spuName;
        }

        public String getMainImg() {
            return mainImg;
        }

        public BigDecimal getSkuRegularPrice() {
            return skuRegularPrice;
        }

        public BigDecimal getSkuCoinPrice() {
            return skuCoinPrice;
        }

        public BigDecimal getSkuInvestPrice() {
            return skuInvestPrice;
        }

        public BigDecimal getMinPrice() {
            return minPrice;
        }

        public String getEsSpuType() {
            return esSpuType;
        }
        public String getCurrencyType() {
            return currencyType;
        }
    }
}
