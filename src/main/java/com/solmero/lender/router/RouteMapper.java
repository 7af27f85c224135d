/*
 * Turns a uri into a route name: its scheme, host and path form a key that is looked up in a table
 * read from the app's lender_router_map_config meta-data XML. When no table has loaded or the key
 * has no entry, the key itself is returned.
 */
package com.solmero.lender.router;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

public final class RouteMapper {
	private HashMap<String, String> routeMap;

	public RouterConfiguration configuration;

	public final String resolve(Context context, Uri uri) {
		if (context == null || uri == null) {
			return null;
		}

		// load route map from lender_router_map_config.xml
		if (routeMap == null) {
			// Only item elements with non-empty key and value attributes are kept; a later item
			// with the same key replaces an earlier one.
			XmlResourceParser parser = null;
			try {
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				parser = appInfo.loadXmlMetaData(context.getPackageManager(), "lender_router_map_config");
				if (parser == null) {
					throw new IllegalArgumentException("Missing lender_router_map_config.xml");
				}
				int eventType = parser.getEventType();
				HashMap<String, String> routeMap = null;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						String elementName = parser.getName();//获取节点名称
						if ("item".equals(elementName)) {
							String key = parser.getAttributeValue(null, "key");
							String value = parser.getAttributeValue(null, "value");
							if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
								if (routeMap == null) {
									routeMap = new HashMap<String, String>();
								}
								routeMap.put(key, value);
							}
						}
					}
					eventType = parser.next();
				}
				// Loading that fails, finds no config or finds no usable item leaves routeMap
				// null, so the next call parses again.
				this.routeMap = routeMap;
			} catch (Exception e) {
				// ignore error
			} finally {
				if (parser != null) {
					parser.close();
				}
			}
		}

		String key = toKey(uri);
		String routeName = key;
		if (routeMap != null) {
			routeName = routeMap.get(key);
			if (TextUtils.isEmpty(routeName)) {
				routeName = key; // router original uri
			}
		}
		return routeName;
	}

	/**
	 * A null uri gives an empty string; a null scheme, host or path is concatenated as the text
	 * null.
	 */
	public static String toKey(Uri uri) {
		if (uri == null) {
			return "";
		}
		return uri.getScheme() + "://" +uri.getHost() + uri.getPath();
	}
}
