/*
 * Turns v3 API bodies into results or exceptions for the shared HTTP layer. A 401 response is
 * handed to AuthGate, which may refresh the token and return the retried result. parseEntity
 * returns the entity itself when its error part has no content, first copying the X-SIZE header
 * into list entities. Otherwise it throws: an HTML error message becomes a 500 ApiServerException,
 * and any other message becomes an ApiV3Exception that carries the error entity.
 */
package com.solmero.lender.data.datasource;

import com.solmero.android.datasource.http.ResponseHandler;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.datasource.api.ApiServerException;
import com.solmero.lender.data.datasource.api.ApiV3Exception;
import com.solmero.lender.data.datasource.api.entity.v3.ApiEntity;
import com.solmero.lender.data.datasource.api.entity.v3.ApiErrorEntity;
import com.solmero.lender.data.datasource.api.entity.v3.ApiErrorEntityWrapper;
import com.solmero.lender.data.datasource.api.entity.v3.ApiListEntity;
import com.solmero.lender.data.datasource.api.entity.v3.ApiListEntityWrapper;

import okhttp3.Headers;
import retrofit2.Call;
import retrofit2.Response;

public final class ApiResponseHandler extends ResponseHandler {

    public ApiResponseHandler() {
        // shut-up.
    }

    @Override
    public final Object handleUnauthorized(final Call call, final Response response) {
        // Only status 401 goes through the token gate; every other status returns null here.
        if (response.code() == 401) {
            return AuthGate.getInstance().execute(call);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> T parseEntity(final Call call, final Response response, final Object body, final String uri) {
        ApiEntity apiEntity = (ApiEntity) body;

        ApiErrorEntity apiErrorEntity = null;

        if (apiEntity != null) {
            apiErrorEntity = apiEntity.getErrorEntity();
        }

        // A null body, or a body without an error entity, is judged by DEFAULT_ENTITY instead.
        apiErrorEntity = apiErrorEntity == null ? ApiErrorEntity.DEFAULT_ENTITY : apiErrorEntity;
        ApiErrorEntityWrapper wrapper = new ApiErrorEntityWrapper(apiErrorEntity);

        // An error wrapper without content counts as success, so the entity is returned, even when
        // it is null.
        if (!wrapper.hasContent()) {
            if (apiEntity instanceof ApiListEntity) {
                // 取X-SIZE
                Headers headers = response.headers();
                String size = headers.get("X-SIZE");
                if (StringUtils.isNotEmpty(size)) {
                    try {
                        // For example, X-SIZE "25" sets 25 on the list entity, while a non-numeric
                        // value such as "abc" is ignored and the entity is returned unchanged.
                        int xSize = Integer.parseInt(size);

                        ApiListEntity listEntity = (ApiListEntity) apiEntity;
                        ApiListEntityWrapper listEntityWrapper = new ApiListEntityWrapper(listEntity);
                        if (listEntityWrapper.listEntity != null) {
                            listEntityWrapper.listEntity.setXSize(xSize);
                        }
                    } catch (NumberFormatException e) {
                        // 忽略无效的X-SIZE.
                    }
                }
            }
            return (T) apiEntity;
        }

        ApiErrorEntity errorEntity = wrapper.errorEntity;
        String errorMessage = errorEntity.getErrorMessage();
        if (HtmlDetector.isHtml(errorMessage)) {
            // 归为服务器维护500错误.
            throw new ApiServerException(500, uri, null);
        } else {
            throw new ApiV3Exception(uri, errorEntity);
        }
    }
}
