/*
 * Loads the user's recent bills and keeps the data dates of monthly bills of version "V2", in the
 * order the bills arrive. createTask makes fetchRecentBills the task's work, and convert turns a
 * UserRecentBills value into the list of date strings.
 */
package com.solmero.lender.domain.service.monthlyreport.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.monthlyreport.UserBill;
import com.solmero.lender.data.entity.monthlyreport.UserRecentBills;
import com.solmero.lender.domain.service.loader.AsyncLoaderBase;
import com.solmero.lender.domain.service.monthlyreport.BillDateListService;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近账单日期查询.
 */
public final class BillDateListServiceImpl extends AsyncLoaderBase<Object, List<String>> implements BillDateListService {

    public BillDateListServiceImpl(RepositoryManager repositories, ServiceRegistry registry) {
        super(repositories, registry);
    }

    @Override
    public TaskBuilder createTask() {
        // The cast gives the method reference the Work<Object> target type that setWork receives.
        return executor.newTask().setWork((Work<Object>) this::fetchRecentBills);
    }

    private Object fetchRecentBills() {
        return repositories.getInsuranceRepository().getRecentBills(6);
    }

    @Override
    public List<String> convert(Object value) throws Throwable {
        UserRecentBills recentBills = (UserRecentBills) value;
        List<String> result = new ArrayList<>();
        for (UserBill item : recentBills.getUserRecentBillsList()) {
            // 只保留V2版本的月度账单
            if ("MONTH".equals(item.getBillType()) && "V2".equals(item.getBillVersion())) {
                result.add(item.getDataDate());
            }
        }
        return result;
    }

}
