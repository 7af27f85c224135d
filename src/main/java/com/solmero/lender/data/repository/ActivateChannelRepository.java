/*
 * Sends one activation request: activateChannel builds the call from the ActivateChannelApi proxy,
 * executes it at once and returns the result cast to ActivateChannelResult.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.ActivateChannelApi;
import com.solmero.lender.data.entity.ActivateChannelInfo;
import com.solmero.lender.data.entity.ActivateChannelResult;

import retrofit2.Call;

public class ActivateChannelRepository extends CallRepository {

    public ActivateChannelRepository() {
        init();
    }

    public final ActivateChannelResult activateChannel(ActivateChannelInfo activateChannelInfo) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Only building the call is guarded, so any Throwable here becomes RepositoryException
            // 10006 with the cause kept. Errors from execute below pass through unwrapped.
            call = dataSource.create(ActivateChannelApi.class).addActivate(activateChannelInfo);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ActivateChannelResult) dataSource.execute(call);
    }

}
