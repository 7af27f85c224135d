/*
 * Loads one page of system messages from AnnouncementApi. It builds the call after
 * runCompletionTask(), executes it through the inherited dataSource, and casts the result to
 * SysMsg.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.lender.data.api.AnnouncementApi;
import com.solmero.lender.v3.net.api_v2.content.SysMsg;

import retrofit2.Call;

public class SysMsgRepository extends CallRepository {
    public SysMsgRepository() {
        init();
    }

    public final SysMsg loadSysMsgPage(int page) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // A fixed 20 follows the caller's page, so page 3 builds getSysMsgsPage(3, 20); page
            // is not range-checked.
            call = rds.create(AnnouncementApi.class).getSysMsgsPage(page, 20);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (SysMsg) rds.execute(call);
    }
}
