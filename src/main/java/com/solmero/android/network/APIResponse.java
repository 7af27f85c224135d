package com.solmero.android.network;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequest2;
import unnamed.ErrorMessages;
import com.solmero.android.util.extra.StringUtils;

/**
 * Holds one API response: transport error mapping, the JSON envelope (result, code, errors,
 * messages) and the content, which subclasses turn into T through parseContent.
 */
public abstract class APIResponse<T extends JSONDeserializable>
{
    public enum ResultCode
    {
        Success, Login, Error, ServiceDisabled, SessionTimeout, LenderNotAMember, Timeout, NoConnection, Exception, MelformedResponse, Unknown, TokenIsExpired
    };
    
    private int statusCode; // response status code
    
    private Object parsedContent; // the parsed content
    
    private JSONObject content; // the decoded content
    
	private Throwable error; // the error
    
	private ResultCode resultCode = ResultCode.Unknown; // the result code

	private int code; // code defined in the server
	
	private String codeKey;

	private String rawJson;
	
	private ApiRequest2<T> parser;
	
	private boolean fromCache;
	
    private String[] messages;
    private String[] errors;


	public APIResponse(ApiRequest2<T> parserp)
	{
		parser = parserp;
	}

	 /**
     * Service specific content parsering subclass should implement this method to
     * parse a JSON object into the appropriate response type.
     * 
     * @param content the decoded content object
     * 
     * @throws JSONException if there has something wrong with
     */
    abstract public Object parseContent(JSONObject content) throws JSONException;

	public void setStatusCode(int code)
	{
		statusCode = code;
	}

	/**
	 * A null error is ignored, leaving any earlier error and result code. The specific types are
	 * tested before the generic VolleyError branch so they are not reported as Exception.
	 */
	public void setError(Throwable error)
	{
		if (error != null)
		{
			this.error = error;
			if (error instanceof TimeoutError)
			{
				resultCode = ResultCode.Timeout;
			}
			else if ((error instanceof NetworkError) || (error instanceof NoConnectionError))
			{
				resultCode = ResultCode.NoConnection;
			}
			else if(error instanceof VolleyError) {
				NetworkResponse networkResp = ((VolleyError)error).networkResponse;
				// An HTTP 401 is reported as Login. Any other Volley error, with or without a
				// response, becomes Exception.
				if(networkResp != null && networkResp.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED)
					resultCode = ResultCode.Login;
				else
					resultCode = ResultCode.Exception;
			}
			else
			{
				resultCode = ResultCode.Exception;
			}
		}
	}

	/**
	 * A null string leaves every field unchanged. Malformed JSON throws after rawJson is set but
	 * before anything else changes.
	 */
	public void parse(String jsonString) throws JSONException
	{
		if (jsonString != null)
		{
			rawJson = jsonString;
			// parse jsonString
			JSONObject json = new JSONObject(rawJson);

			codeKey = json.optString(codeKey);
			
			// read the result code
			String resultJson = json.optString("result");
			if (resultJson == null)
			{
				resultCode = ResultCode.Unknown;
			}
			else if (resultJson.equals("success"))
			{
				resultCode = ResultCode.Success;
			}
			else if (resultJson.equals("error"))
			{
				resultCode = ResultCode.Error;
			}
			else if (resultJson.equals("login"))
			{
				resultCode = ResultCode.Login;
			}
			else if (resultJson.equals("service_disabled"))
			{
				resultCode = ResultCode.ServiceDisabled;
			}
			else if (resultJson.equals("session_timeout"))
			{
				resultCode = ResultCode.SessionTimeout;
			}
			else if (resultJson.equals("lender_not_a_member"))
			{
				resultCode = ResultCode.LenderNotAMember;
			}
			else
			{
				resultCode = ResultCode.Unknown;
			}

			// read the code
			code = json.optInt("code");

			// read the errors
	        JSONArray arr = json.optJSONArray("errors");
	        // Once parse has run, errors and messages are never null; a missing array becomes an
	        // empty one.
	        if (arr != null)
	        {
	            errors = new String[arr.length()];
	            for (int i = 0; i < errors.length; i++)
	            {
	                errors[i] = arr.getString(i);
	            }
	        }
	        else
	        {
	            errors = new String[0];
	        }
	        
	        // read the messages
	        arr = json.optJSONArray("messages");
	        if (arr != null)
	        {
	            messages = new String[arr.length()];
	            for (int i = 0; i < messages.length; i++)
	            {
	                messages[i] = arr.getString(i);
	            }
	        }
	        else
	        {
	            messages = new String[0];
	        }
			
	     // (content)
	        content = json.optJSONObject("content");
			// parseContent runs only when content is a JSON object. Otherwise parsedContent keeps
			// its previous value, which is null on a new instance.
			if (content != null)
			{
				parsedContent = parseContent(content);
			}
		}
	}

	 public void setFromCache(boolean value)
	 {
	     this.fromCache = value;
	 }

	public boolean isSuccess()
	{
		return resultCode == ResultCode.Success;
	}

	public ResultCode getResultCode()
	{
		return this.resultCode;
	}

	public boolean isFromCache() 
	{
		return this.fromCache;
	}

	public ApiRequest2<T> getParser() 
	{
		return this.parser;
	}
	
	public boolean isFailure()
	{
		return !isSuccess();
	}

	/**
	 * A non-zero code whose ErrorMessages text is non-empty wins. Otherwise the errors are joined
	 * by newlines, e.g. ["a", "b"] gives "a\nb". An empty or null list gives "".
	 */
	public String getErrorMessage() {
		String ret = "";
		if(code != 0) {
			ret = ErrorMessages.getMessage(code);
			if(!StringUtils.isEmpty(ret)) {
				return ret;
			}
		}
		if(errors == null) {
			return "";
		}
		if(errors.length == 1) {
			ret = errors[0];
		} else {
			StringBuilder sb = new StringBuilder();
			boolean first = true;
			for(String e : this.errors) {
				if(!first) {
					sb.append("\n");
				}
				sb.append(e);
				first = false;
			}
			ret = sb.toString();
		}
		return ret;
	}

	/**
	 * Return the decoded content object. Careful, this will return null unless
	 * {@link #parse(String)} has been called.
	 * 
	 * @return the content
	 */
	public JSONObject getContent()
	{
		return content;
	}

	/**
	 * Return the parsed content object. Careful, this will return null unless
	 * {@link #parse(String)} has been called.
	 * 
	 * @return the parsedContent
	 */
	public T getData()
	{
		// Unchecked cast, so parseContent must return a T or the caller fails when it uses the
		// result.
		return (T) parsedContent;
	}

	/**
	 * Return the stored error. This is not null only when there has been some
	 * error during the request.
	 * 
	 * @return the error
	 */
	public Throwable getError()
	{
		return this.error;
	}

	/**
	 * Return the status code returned by the response.
	 * 
	 * @return the statusCode
	 */
	public int getStatusCode()
	{
		return statusCode;
	}
	
	 /**
	 * Gets code.
	 * code is 0 if not available
	 * 
	 * @return the string representation of code defined in server.
	 */
	public String getCodeString()
	{
	    // Gives "0" when the response had no code.
	    return code + "";
	}

	// Names the screens use for the members above.
	public ApiRequest2<T> getRequest() { return parser; }
	public String getMessage() { return getErrorMessage(); }
	public boolean hasError() { return isFailure(); }
	public JSONObject getJson() { return content; }
	public JSONObject getJsonContent() { return content; }
	public T getResultData() { return getData(); }
	public String getCode() { return getCodeString(); }
	public ResultCode getResultType() { return resultCode; }
}
