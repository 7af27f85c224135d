/*
 * Marker interface over the raw ListView2 type that adds no members.
 */
package com.solmero.lender.ui.presentation.product.loan;

import com.solmero.lender.ui.presentation.base.ListView2;

interface PaymentScheduleView extends ListView2 {}
