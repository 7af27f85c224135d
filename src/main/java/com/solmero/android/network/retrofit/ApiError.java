/*
 * Exception built from a Retrofit Result and an optional parsed wrapper. At construction it
 * classifies the failure and computes the text a user sees. Transport errors map exception types
 * to localized network strings. Successful HTTP responses take the code and message from the
 * wrapper or ErrorMessageLoader. HTTP failures parse the error body as JSON for errorCode and
 * errorMessage, then fall back to strings chosen by status code. Getters expose the results;
 * getContentWrapper may return a wrapper synthesized for HTTP failures.
 */
package com.solmero.android.network.retrofit;

import android.text.TextUtils;

import com.solmero.android.common.AppContext;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.ErrorMessageLoader;
import com.solmero.android.network.R;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

/**
 * Being unchecked, it can travel through Flowable.error and Rx consumers without being declared.
 */
public class ApiError extends RuntimeException {

    private String TAG = "ApiError";

    /**
     * All classification happens here: buildMsg runs at once and dereferences result, so result
     * must be non-null and AppContext must already provide a context for string lookups.
     */
    public ApiError(Object tag, Result<?> result, ContentWrapper<?> contentWrapper) {
        this.tag = tag;
        this.result = result;
        this.contentWrapper = contentWrapper;
        buildMsg();
    }

    private Result<?> result;
    private ContentWrapper<?> contentWrapper;

    /**
     * Stays 0 unless an HTTP response was present.
     */
    private int statusCode;
    /**
     * Null for transport errors; otherwise taken from the wrapper or from the error body's JSON,
     * where a missing key yields an empty string.
     */
    private String errorCode;
    private String errorMessage;
    private Object tag;
    /**
     * Set to NETWORK for transport failures and to SessionExpired for a "login" wrapper result or
     * an HTTP 401.
     */
    private ErrorType errorType = ErrorType.NORMAL;

    public Result<?> getResult() {
        return result;
    }

    public ContentWrapper<?> getContentWrapper() {
        return contentWrapper;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Returns the computed text; no message is passed to the RuntimeException constructor.
     */
    @Override
    public String getMessage() {
        return errorMessage;
    }

    public Object getTag() {
        return tag;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    private void buildMsg() {
        // isError() is true when no HTTP response arrived, and error() then holds the transport
        // throwable.
        if (result.isError()) {
            errorType = ErrorType.NETWORK;
            errorMessage = AppContext.getContext().getString(R.string.drNetwork_error_networkError);
            Throwable e = result.error();
            // Order matters: BindException, ConnectException, NoRouteToHostException and
            // PortUnreachableException are SocketException subclasses, so their grouped branch
            // must stay ahead of the plain SocketException branch.
            if (e instanceof MalformedURLException) {//The URL is not formatted correctly.
                // buildNetError inserts the specific reason into the general network-error format
                // string.
                errorMessage = buildNetError(R.string.drNetwork_error_networkError_fmt_malformedURL);
            } else if (e instanceof URISyntaxException) {// A string could not be parsed as a URI reference.
                errorMessage = buildNetError(R.string.drNetwork_error_networkError_fmt_uriSyntaxException);
            } else if (e instanceof BindException
                    || e instanceof ConnectException
                    || e instanceof NoRouteToHostException
                    || e instanceof PortUnreachableException
                    || e instanceof UnknownHostException
                    || e instanceof UnknownServiceException
                    || e instanceof ProtocolException) {
                errorMessage = buildNetError(R.string.drNetwork_error_networkError_fmt_unableToConnect);
            } else if (e instanceof SocketTimeoutException) {
                errorMessage = buildNetError(R.string.drNetwork_error_networkError_fmt_timeout);
            } else if (e instanceof SocketException) {
                errorMessage = buildNetError(R.string.drNetwork_error_networkError_fmt_socketException);
            } else if (e instanceof NullPointerException
                    || e instanceof JsonGenerationException
                    || e instanceof JsonParseException
                    || e instanceof JsonProcessingException) {
                errorMessage = buildNetError(R.string.drNetwork_error_networkError_fmt_dataParseError);
            } else {
                // Any other throwable keeps the generic network message.
                errorMessage = AppContext.getContext().getString(R.string.drNetwork_error_networkError);
            }
        } else {
            // A normal outcome carries the HTTP response; if it is null, the "unknown" message set
            // next remains and statusCode stays 0.
            Response<?> resp = result.response();
            errorMessage = AppContext.getContext().getString(R.string.drNetwork_error_networkError_unknow);
            if (resp != null) {
                statusCode = resp.code();
                // Coming from ResponseMapper, a 2xx response here means the wrapper reported
                // failure or there was no body.
                if (resp.isSuccessful()) {
                    if (contentWrapper == null) {
                        errorType = ErrorType.NORMAL;
                        // A 2xx response without a wrapper means the body was missing or could not
                        // be parsed, so it is reported as a data-parse error.
                        errorMessage = AppContext.getContext().getString(R.string.drNetwork_error_networkError_fmt_dataParseError);
                    } else {
                        errorCode = contentWrapper.getCode();
                        // A result of "login", in any letter case, marks the session expired;
                        // SessionRetryHelper reacts to that type with a token login and a retry.
                        if ("login".equalsIgnoreCase(contentWrapper.getResult())) {
                            errorType = ErrorType.SessionExpired;
                        } else {
                            errorType = ErrorType.NORMAL;
                        }
                        // Localized text registered for the code wins; otherwise the wrapper's
                        // error strings are joined by buildErrorMessage.
                        String message = ErrorMessageLoader.getMessage(contentWrapper.getCode());
                        if (StringUtils.isEmpty(message)) {
                            errorMessage = buildErrorMessage(contentWrapper.getErrors());
                        } else {
                            errorMessage = message;
                        }
                    }
                } else {
                    // For non-2xx responses with no error body, the message stays "unknown", the
                    // type keeps its default and no wrapper is synthesized.
                    ResponseBody errorBody = resp.errorBody();
                    if (null != errorBody) {
                        errorType = ErrorType.NORMAL;
                        // This synthesized wrapper replaces contentWrapper, so callers still get a
                        // code and message for HTTP failures.
                        ContentWrapperV3<Object> cntWrapper = new ContentWrapperV3<>();
                        cntWrapper.result = "error";
                        boolean needAppendStatusCode = true;

                        if (resp.isSuccessful()) {
                            errorMessage = AppContext.getContext().getString(R.string.drNetwork_error_networkError_fmt_dataParseError);
                        } else {
                            // the body or the status code decides the message
                            errorMessage = null;
                            try {
                                if (resp.errorBody() != null) {
                                    // A response body can be read only once, so the text is
                                    // captured here for parsing.
                                    String bodyStr = resp.errorBody().string();
                                    JSONObject jo = new JSONObject(bodyStr);
                                    errorCode = jo.optString("errorCode");
                                    if (!TextUtils.isEmpty(errorCode)) {
                                        errorMessage = ErrorMessageLoader.getMessage(errorCode);
                                    }
                                    if (TextUtils.isEmpty(errorMessage)) {
                                        errorMessage = jo.optString("errorMessage");
                                    }
                                    // The status code is appended only when the body gave no
                                    // errorCode, including bodies that are unreadable or not JSON.
                                    needAppendStatusCode = TextUtils.isEmpty(errorCode);
                                }
                            } catch (IOException | JSONException ignore) {
                            }
                            // An empty message, or one longer than 100 characters, is replaced by
                            // a status-based string; for example 503 picks the 503 string and 499
                            // falls to the default "unknown" string.
                            if (TextUtils.isEmpty(errorMessage) || errorMessage.length() > 100) {
                                switch (resp.code()) {
                                    case 404:
                                    case 410:
                                        errorMessage = AppContext.getContext().getString(R.string.drNetwork_error_networkError_404);
                                        break;
                                    case 403:
                                    case 406:
                                    case 408:// 响应状态码 408 表示请求超时。客户端在提交请求所花的时间太长，服务器在被指定的等待时间内没有收到完整的请求消息，故认为客户端提交的请求终止。
                                    case 409:// 响应状态码 409 表示由于请求的资源与资源的当前状态之间存在冲突，请求不能完成。
                                    case 411:
                                    case 412:
                                    case 413:
                                    case 414:
                                    case 415:
                                    case 416:
                                    case 417:
                                    case 418:
                                    case 421:
                                    case 422:
                                    case 423:
                                    case 424:
                                    case 426:
                                    case 428:
                                    case 429:
                                    case 431:
                                    case 451:
                                        // This wide set of 4xx codes shares a single message.
                                        errorMessage = AppContext.getContext().getString(R.string.drNetwork_error_networkError_406);
                                        break;
                                    case 405:
                                        errorMessage = AppContext.getContext().getString(R.string.drNetwork_error_networkError_405);
                                        break;
                                    case 501:
                                    case 502:
                                    case 504:
                                    case 505:
                                    case 506:
                                    case 507:
                                    case 508:
                                    case 510:
                                    case 511:
                                    case 500:
                                        errorMessage = AppContext.getContext().getString(R.string.drNetwork_error_networkError_500);
                                        break;
                                    case 503:
                                        errorMessage = AppContext.getContext().getString(R.string.drNetwork_error_networkError_503);
                                        break;
                                    case 401:
                                    case 407:
                                        errorMessage = AppContext.getContext().getString(R.string.drNetwork_error_networkError_401);
                                        break;
                                    case 400:
                                        errorMessage = AppContext.getContext().getString(R.string.drNetwork_error_networkError_400);
                                        break;

                                    default:

                                        errorMessage = AppContext.getContext().getString(R.string.drNetwork_error_networkError_unknow);
                                        break;
                                }

                            }
                        }
                        // A 401 always marks the session expired, whatever the body said, and sets
                        // the synthesized result to "login".
                        if (resp.code() == 401) {
                            cntWrapper.result = "login";
                            errorType = ErrorType.SessionExpired;
                        }

                        if (needAppendStatusCode) {
                            // Example: "Bad request" for a 400 whose body had no errorCode becomes
                            // "Bad request (400)".
                            errorMessage = errorMessage + " (" + resp.code() + ")";
                        }
                        cntWrapper.code = errorCode;
                        cntWrapper.message = errorMessage;

                        contentWrapper = cntWrapper;

                    }
                }
            }
        }

    }

    /**
     * Joins the non-empty entries with spaces and falls back to the default API message for a null
     * array, an empty array or all-empty entries. Example: ["Name", null, "required"] gives "Name
     * " at i=0, skips i=1, then appends "required" at the last index with no trailing space,
     * giving "Name required".
     */
    private String buildErrorMessage(String[] erros) {
        String errorMsg = AppContext.getContext().getString(R.string.drNetwork_error_defaultApiError);
        if (erros != null && erros.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < erros.length; i++) {
                if (erros[i] != null && erros[i].length() > 0) {
                    sb.append(erros[i]);
                    if (i < erros.length - 1) {
                        sb.append(" ");
                    }
                }
            }
            if (sb.length() > 0) {
                errorMsg = sb.toString();
            }
        }
        return errorMsg;
    }

    private String buildNetError(int resourceId) {
        // The specific reason string is passed as the format argument of the general network-error
        // template.
        return AppContext.getContext().getString(R.string.drNetwork_error_networkError_fmt, AppContext.getContext().getString(resourceId));
    }

    /**
     * Lets callers tell a transport failure and an expired session apart from other API failures.
     */
    public enum ErrorType {
        NORMAL,
        SessionExpired,
        NETWORK
    }
}
