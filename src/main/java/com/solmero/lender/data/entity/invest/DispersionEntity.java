/*
 * Holds one integer result for loan dispersion, read as 0 when absent.
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.android.network.Entity;

/**
 * 贷款分散标记实体
 */

public class DispersionEntity implements Entity {
    private static final long serialVersionUID = 1L;

    private int result;

    public int getResult() {
        return result;
    }
}
