/*
 * Marker model with no properties, which only carries the Entity type.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;

public class BillVersion implements Entity {
    private static final long serialVersionUID = 1L;
}
