/*
 * Carries one investor setting, whether automatic reinvestment is on. It is read-only and false
 * unless a value is supplied.
 */
package com.solmero.lender.data.entity.investors;

import com.solmero.lender.data.datasource.api.entity.v3.ApiEntity;

public class InvestorProfileSettingEntity extends ApiEntity {
    private static final long serialVersionUID = 1L;

    private boolean autoReinvest;

    public boolean isAutoReinvest() {
        return autoReinvest;
    }
}
