/*
 * Uploads a user's image through RealNameImageApi.uploadRealNameImage and returns the resulting
 * InternationalImageEntity, following the same run-task, build-Call, execute steps as the other
 * repositories.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.RealNameImageApi;
import com.solmero.lender.data.entity.InternationalImageEntity;

import retrofit2.Call;

public class InternationalImageRepository extends CallRepository {
    public InternationalImageRepository() {
        init();
    }

    /**
     * @param body 用户上传的图片
     */
    public final InternationalImageEntity getInternationalImage(okhttp3.MultipartBody.Part body) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The multipart part is forwarded unchanged, so the caller decides its field name and
            // content; creation failures become RepositoryException code 10006.
            call = dataSource.create(RealNameImageApi.class).uploadRealNameImage(body);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }
}
