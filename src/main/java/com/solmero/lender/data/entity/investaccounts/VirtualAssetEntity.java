/*
 * Holds an investor id, a flag telling whether derived assets exist, and the derived principal
 * total, which defaults to zero. It declares no accessors.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.lender.data.datasource.api.entity.v3.ApiEntity;

import java.math.BigDecimal;

public class VirtualAssetEntity extends ApiEntity {
    private static final long serialVersionUID = 1L;
    private long investorId;
    /**
     * 是否产生衍生资产.
     */
    private boolean hasAnyVirtualPrincipal;
    /**
     * 衍生资产本金总额.
     */
    private BigDecimal totalVirtualPrincipal = BigDecimal.ZERO;

}
