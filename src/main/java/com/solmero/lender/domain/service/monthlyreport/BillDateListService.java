package com.solmero.lender.domain.service.monthlyreport;

import com.solmero.lender.domain.service.loader.AsyncLoader;

import java.util.List;

/**
 * 月度报告账单日期查询的service.
 */
public interface BillDateListService extends AsyncLoader<List<String>> {

}
