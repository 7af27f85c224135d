/*
 * Base class for the outcome of one API call. Subclasses turn the "content" object into a result,
 * and this class reads the shared envelope. parseResponse takes the body text, maps the "result"
 * string to a ResultCode, copies the "errors" and "messages" arrays and passes "content" to
 * parseContent. On a failed request, setThrowable maps the Volley error to a ResultCode instead.
 * isSuccess and isFailure only compare that code, and getErrorMessage joins the errors with
 * newlines.
 */
package com.solmero.lender.net.api;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;

import java.net.HttpURLConnection;

public abstract class APIResponse {
	/**
	 * The code stays Unknown until parseResponse or setThrowable sets it.
	 */
	private ResultCode resultCode = ResultCode.Unknown;
	private NetworkResponse networkResponse;
	private String message;
	private JSONObject content;
	private String[] errors;
    private String[] messages;
	/**
	 * This holds what parseContent returned. getResult casts it to JSONDeserializable, so
	 * subclasses must return that type or null.
	 */
	private Object result;
	private Throwable throwable;
	private boolean cached;

	public APIResponse(NetworkResponse networkResponse) {
		this.networkResponse = networkResponse;
	}

	/**
	 * This is called only when "content" is present, and any JSONException it throws goes to
	 * parseResponse's caller.
	 */
	protected abstract Object parseContent(JSONObject content) throws JSONException;

	public void parseResponse(String message) throws JSONException {
		// A null body leaves every field unchanged.
		if (message != null) {
			this.message = message;
			JSONObject jsonObject = new JSONObject(this.message);
			// getString throws JSONException when "result" is missing.
			String resultCodeString = jsonObject.getString("result");
			if (resultCodeString == null) {
				resultCode = ResultCode.Unknown;
			} else if (resultCodeString.equals("success")) {
				resultCode = ResultCode.Success;
			} else if (resultCodeString.equals("error")) {
				resultCode = ResultCode.Error;
			} else if (resultCodeString.equals("login")) {
				resultCode = ResultCode.Login;
			} else if (resultCodeString.equals("service_disabled")) {
				resultCode = ResultCode.ServiceDisabled;
			} else if (resultCodeString.equals("session_timeout")) {
				resultCode = ResultCode.SessionTimeout;
			} else if (resultCodeString.equals("lender_not_a_member")) { 
				resultCode = ResultCode.LenderNotAMember;
			} else {
				resultCode = ResultCode.Unknown;
			}

			// errors (optional)
			JSONArray errors = jsonObject.optJSONArray("errors");
			// Missing errors become an empty array, so getErrorMessage then returns "".
			if (errors != null) {
				this.errors = new String[errors.length()];
				for (int i = 0; i < this.errors.length; ++i) {
					this.errors[i] = errors.getString(i);
				}
			} else {
				this.errors = new String[0];
			}

			
			 // messages (required)
            JSONArray messages = jsonObject.getJSONArray("messages");
            if (messages != null) {
            	this.messages = new String[messages.length()];
                 for (int i = 0; i < this.messages.length; ++i) {
                      this.messages[i] = messages.getString(i);
                 }
            } else {
                 this.messages = new String[0];
            }

			// "content" is also required. If this throws, resultCode, errors and messages are
			// already set.
			content = jsonObject.getJSONObject("content");
			if (content != null) {
				result = parseContent(content);
			}
		}
	}

	public void setThrowable(Throwable throwable) {
		// A null throwable is ignored and the current code is kept.
		if (throwable != null) {
			this.throwable = throwable;
			// Volley's specific error types are tested before the general VolleyError branch,
			// which would otherwise catch them too.
			if (throwable instanceof TimeoutError) {
				resultCode = ResultCode.Timeout;
			} else if (throwable instanceof NetworkError || throwable instanceof NoConnectionError) {
				resultCode = ResultCode.NoConnection;
			} else if (throwable instanceof VolleyError){
				VolleyError volleyError = (VolleyError)throwable;
				// An HTTP 401 response maps to Login. Any other status, such as 500, or no
				// response at all maps to Exception.
				if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
					resultCode = ResultCode.Login;
				} else {
					resultCode = ResultCode.Exception;
				}
			} else {
				// Errors that are not from Volley, such as a JSONException, map to Exception.
				resultCode = ResultCode.Exception;
			}
		}
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public boolean isSuccess() {
		return resultCode == ResultCode.Success;
	}

	/**
	 * @return the resultCode
	 */
	public ResultCode getResultCode() {
		return resultCode;
	}

	/**
	 * @return the cached
	 */
	public boolean isCached() {
		return cached;
	}

	/**
	 * @return the networkResponse
	 */
	public NetworkResponse getNetworkResponse() {
		return networkResponse;
	}

	public boolean isFailure() {
        	// Every code except Success counts as a failure, including Unknown.
        	return !isSuccess();
	}

	public String getErrorMessage() {
		String errorMessage;
		// errors is null when parseResponse never ran, as on the failure path, and that gives "".
		if (errors == null) {
			errorMessage = "";
		} else if (errors.length == 1) {
			// A single error is returned as is. For example, ["a","b"] gives "a\nb", and an empty
			// array gives "".
			errorMessage = errors[0];
		} else {
			StringBuilder errorMessageBuilder = new StringBuilder();
			boolean first = true;
			for (String error : errors) {
				if (!first) {
					errorMessageBuilder.append("\n");
				}
				errorMessageBuilder.append(error);
				first = false;
			}
			errorMessage = errorMessageBuilder.toString();
		}
		return errorMessage;
	}

    /**
     * @return the messages
     */
    public String[] getMessages() {
        return messages;
    }

    /**
     * @return the result
     */
    public JSONDeserializable getResult() {
        // This is null when no content was parsed. The cast throws ClassCastException if
        // parseContent returned another type.
        return (JSONDeserializable)result;
    }

	/**
	 * @return the throwable
	 */
	public Throwable getThrowable() {
		return throwable;
	}

	/**
	 * Result of an older API call: the server's "result" values and the transport failures.
	 */
	public enum ResultCode {
		/**
		 * Success through LenderNotAMember come from the server's "result" string. Timeout,
		 * NoConnection and Exception come from setThrowable, and Unknown is the default.
		 */
		Success, Error, Login, ServiceDisabled, SessionTimeout, LenderNotAMember, Timeout, NoConnection, Exception, Unknown
	}
}
