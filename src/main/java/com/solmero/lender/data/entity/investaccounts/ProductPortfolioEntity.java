/*
 * Holds the principal and profit for one product type, and supplies a comparator for ordering such
 * entries by their type id. The type id is the only field with a setter, so it can be assigned
 * after the other values are filled.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.datasource.api.entity.v3.ApiEntity;

import java.math.BigDecimal;
import java.util.Comparator;

public class ProductPortfolioEntity extends ApiEntity {
    private static final long serialVersionUID = 1L;
    /**
     * The identity check runs first, so two null entries compare equal as 0 instead of reaching
     * the null branches. For non-null entries the order depends only on the type id strings,
     * passed to compareNullSafe. Example: sorting [x, null] gives [null, x].
     */
    public static final Comparator<ProductPortfolioEntity> PRODUCT_TYPE_ASC = (e0, e1) -> {//按产品类型升序, null 排在前面
        if (e0 == e1) {
            return 0;
        } else if (e0 == null) {
            return -1;
        } else if (e1 == null) {
            return 1;
        } else {
            return StringUtils.compareNullSafe(e0.getProductTypeId(), e1.getProductTypeId());
        }
    };
    private String productTypeId;
    private BigDecimal holdingPrincipal = BigDecimal.ZERO;
    private BigDecimal profit = BigDecimal.ZERO;

    /**
     * 持有资产.
     */
    public BigDecimal getHoldingPrincipal() {
        return holdingPrincipal;
    }

    /**
     * 产品类型
     */
    public String getProductTypeId() {
        return productTypeId;
    }

    /**
     * 总收益、产品type收益.
     */
    public BigDecimal getProfit() {
        return profit;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }
}
