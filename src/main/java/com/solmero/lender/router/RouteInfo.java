/*
 * Describes one route target: the class to open plus a name-keyed set of typed parameters.
 * Parameters stay sorted by name, so insertion order is lost; toString renders the whole route as
 * JSON-like text.
 */
package com.solmero.lender.router;

import com.solmero.android.util.common.Strings;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * the meta of the {@link android.app.Activity} or the (@link android.app.Fragment).
 */
public final class RouteInfo {

	/** class of the {@link android.app.Activity} or the (@link android.app.Fragment) */
	public Class activityClass;

	/**
	 * A TreeMap with String keys orders names character by character, capitals first, and rejects
	 * a null name with NullPointerException.
	 */
	private Map<String,RouteParam> params = new TreeMap<String,RouteParam>();

	public RouteInfo(Class activityClass) {
		this.activityClass = activityClass;
	}

	/**
	 * Adds one parameter and returns this RouteInfo for chaining; a second parameter with an
	 * existing name throws IllegalStateException naming both, even if the types match.
	 */
	public final RouteInfo addParam(RouteParam routeParam) {
		Map<String,RouteParam> params = this.params;
		if (params == null) {
			params = new TreeMap<String,RouteParam>();
			this.params = params;
		}

		RouteParam exists = params.get(routeParam.name);
		if (exists != null) {
			throw new IllegalStateException(String.format(
					"The parameter name[%s] exist, Exist Parameter: %s, New Parameter:%s",
					routeParam.name, exists.toString(), routeParam.toString()));
		}
		params.put(routeParam.name, routeParam);
		return this;
	}

	/**
	 * Returns a fresh list in name order, or null rather than an empty list when there are no
	 * parameters, so callers must check for null.
	 */
	public final ArrayList<RouteParam> getParams() {
		Map<String,RouteParam> params = this.params;
		if (params != null && !params.isEmpty()) {
			return new ArrayList<RouteParam>(this.params.values());
		}
		return null;
	}

	/**
	 * For class com.a.B and one long planId this yields {"activity":com.a.B.class,
	 * [{"name":"planId", "type": "long.class"}, ]}, with a comma after every parameter.
	 */
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder(32);
		sb.append("{");

		String activityValue = this.activityClass == null ? "" : String.format("%1$s.class", activityClass.getName());
		sb.append("\"activity\":"); sb.append(activityValue);

		ArrayList<RouteParam> params = getParams();
		if (com.solmero.android.util.extra.CollectionUtils.isNotEmpty(params)) {
			sb.append(", ["); {
				for (int i = 0, count = params.size(); i < count; i++) {
					RouteParam param = params.get(i);
					sb.append(param.toString());
					sb.append(", ");
				}
			} sb.append("]");
		}
		sb.append("}");
		return sb.toString();
	}

	public static final class RouteParam {
		public String name;
		public Class type;

		public RouteParam(String name, Class type) {
			this.name = name;
			this.type = type;
		}

		/**
		 * Two parameters are equal when their names match, whatever their types.
		 */
		@Override
		public final boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof RouteParam)) {
				return false;
			}
			return Strings.isEqual(name, ((RouteParam)obj).name);
		}

		@Override
		public final String toString() {
			String typeName = this.type == null ? "" : String.format("%1$s.class", type.getName());
			return String.format("{\"name\":\"%1$s\", \"type\": \"%2$s\"}", name, typeName);
		}
	}
}
