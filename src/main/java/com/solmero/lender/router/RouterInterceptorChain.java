/*
 * On first dispatch, builds an InterceptorChain from interceptor class names listed in the app's
 * lender_router_interceptor_config meta-data XML, then runs every later navigation through it. The
 * chain is built once per instance and kept even if loading failed.
 */
package com.solmero.lender.router;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.text.TextUtils;

import com.solmero.lender.router.interceptor.InterceptorChain;
import com.solmero.lender.router.interceptor.RouterInterceptor;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

final class RouterInterceptorChain {
	private InterceptorChain interceptors;
	
	public final void dispatch(Context context, Uri uri, Object... params) {
		ensureInterceptors(context);
		interceptors.runChain(context, uri, params);
	}

	/**
	 * The empty chain is stored before loading, so a missing config or null context leaves it
	 * empty for good and loading is never retried.
	 */
	private void ensureInterceptors(Context context) {
		if (this.interceptors != null) {
			return;
		}
		this.interceptors = new InterceptorChain();
		ArrayList<String> interceptorNames = loadInterceptorNames(context);
		if (interceptorNames == null) {
			return;
		}

		// Interceptors are added in document order; a name whose class is missing, lacks a public
		// no-argument constructor or is not a RouterInterceptor is skipped.
		for (String interceptorName : interceptorNames) {
			try {
				RouterInterceptor interceptor = (RouterInterceptor)Class.forName(interceptorName).getConstructor().newInstance();
				interceptors.addInterceptor(interceptor);
			} catch (Exception e) {
				// ignore error
			}
		}
	}

	/**
	 * Returns names in document order, an empty list when none are listed, or null for a null
	 * context or any read failure, discarding names read before the error.
	 */
	private static ArrayList<String> loadInterceptorNames(Context context) {
		if (context == null) {
			return null;
		}

		XmlResourceParser parser = null;
		try {
			ArrayList<String> interceptorNames = new ArrayList<String>();
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			parser = appInfo.loadXmlMetaData(context.getPackageManager(), "lender_router_interceptor_config");
			if (parser == null) {
				throw new IllegalArgumentException("Missing lender_router_interceptor_config");
			}
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String elementName = parser.getName();//获取节点名称
					if ("interceptor".equals(elementName)) {
						String interceptorName = parser.getAttributeValue(null, "name");
						if (!TextUtils.isEmpty(interceptorName)) {
							interceptorNames.add(interceptorName);
						}
					}
				}
				eventType = parser.next();
			}

			return interceptorNames;
		} catch (Exception e) {
			// ignore error
		} finally {
			if (parser != null) {
				parser.close();
			}
		}

		return null;
	}
}
