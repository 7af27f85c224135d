/*
 * Unwraps ContentWrapper bodies. On success it returns the wrapped data, unpacking SingletonEntity
 * and PrimitiveEntity. On failure it hands a "login" result to AuthGate for token refresh and
 * retry, or else throws an error built from the server code, its template arguments and the error
 * list.
 */
package com.solmero.lender.data.datasource;

import com.solmero.android.datasource.http.ResponseHandler;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.datasource.api.ApiServerException;
import com.solmero.lender.data.datasource.api.entity.v2.SingletonEntity;
import com.solmero.lender.data.entity.PrimitiveEntity;
import com.solmero.lender.data.repository.RepositoryErrorMessage;
import com.solmero.lender.util.JsonUtils;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @see com.solmero.android.network.ContentWrapper
 */
public final class ContentResponseHandler extends ResponseHandler {

    public ContentResponseHandler() {
        // shutUp.
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> T parseEntity(final Call call, final Response response, final Object body, final String uri) {
        // ContentWrapper
        ContentWrapper resp = (ContentWrapper) body;

        // A successful wrapper with null content throws RepositoryErrorMessage 10002, while a
        // SingletonEntity or PrimitiveEntity returns its inner value without a null check.
        if (resp.isSuccessful()) {
            // 可能是具体的数据实体.
            Object rs = resp.getContent();
            if (rs instanceof SingletonEntity) {
                Object data = ((SingletonEntity) rs).getData();
                return (T) data;
            } else if (rs instanceof PrimitiveEntity) {
                // PrimitiveEntity强制转化为类型T
                Object primitiveData = ((PrimitiveEntity) rs).getPrimitiveData();
                return (T) primitiveData;
            }

            if (rs == null) {
                throw new RepositoryErrorMessage(10002).setUri(uri);
            }
            return (T) rs;
        }

        final String result = resp.getResult();

        if (StringUtils.isEqual(result, "login")) {
            // 这里是登录标志
            return AuthGate.getInstance().execute(call);
        }

        // 数据错误.
        // 解析错误
        String code = resp.getCode();
        String messageArgs = resp.getMessageArgs();

        // 信息域.
        String msg = StringUtils.isNotEmpty(code) ? StringTemplates.formatTemplate(code, messageArgs) : null;
        // When the code has no template, or a placeholder cannot be filled, the error strings are
        // joined instead; for example, errors ["Bad", " ", "date"] give "Bad date".
        if (StringUtils.isEmpty(msg)) {
            // 附加信息
            msg = StringTemplates.joinNonEmpty(resp.getErrors());
        }

        boolean msgIsNotEmpty = StringUtils.isNotEmpty(msg);
        boolean codeIsNotEmpty = StringUtils.isNotEmpty(code);
        // Either a message or a code is enough for RepositoryErrorMessage, and the content is
        // attached as extra, so it must be Serializable or the cast throws ClassCastException.
        // With neither, the whole wrapper is serialized to JSON in a 10005 DataSourceException.
        if (msgIsNotEmpty || codeIsNotEmpty) {
            Object rs = resp.getContent();
            if (HtmlDetector.isHtml(msg)) {
                // 归为服务器维护500错误.
                throw new ApiServerException(500, uri, null);
            }

            // 抛出自定义异常
            throw new RepositoryErrorMessage(code, StringUtils.nullToEmpty(msg), messageArgs, uri)
                    .setExtra(rs != null ? (Serializable) rs : null);
        }

        /*
         * 本质上是data parse exception
         */
        throw new DataSourceException(10005, JsonUtils.toJson(resp)).setUri(uri);
    }
}
