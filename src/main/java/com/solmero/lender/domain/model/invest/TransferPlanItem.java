/*
 * Public-field holder that pairs a count, a plan name, an amount entity and a selection flag with
 * an InvestModel.
 */
package com.solmero.lender.domain.model.invest;

import com.solmero.lender.data.entity.invest.TransferPlanAmountEntity;

public final class TransferPlanItem {

	public int count;

	public String planName;

	public TransferPlanAmountEntity amount;

	public boolean selected;

	public InvestModel investModel;
	
}
