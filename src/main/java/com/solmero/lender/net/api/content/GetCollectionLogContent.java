/*
 * Parses the "collectionLogVos" array of a response into GetCollectionLogContentCollectionLogVos
 * entries, each filling itself through its own deserialize. The array is null until deserialize
 * runs, so getItemsNumber must not be called before it.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldReader;

public final class GetCollectionLogContent implements JSONDeserializable {
	
	private static final long serialVersionUID = 1L;

	private GetCollectionLogContentCollectionLogVos[] collectionLogVos;

	@Override
	public final void deserialize(JSONObject jsonObject) throws JSONException {
		JSONArray jsonArray = JsonFieldReader.readJsonArray(jsonObject, "collectionLogVos");
		// A missing array becomes an empty one, so after deserialize getItemsNumber returns 0
		// instead of failing.
		if (jsonArray == null) {
			this.collectionLogVos = new GetCollectionLogContentCollectionLogVos[0];
		}
		else {
			this.collectionLogVos = new GetCollectionLogContentCollectionLogVos[jsonArray.length()];

			for (int i = 0; i < this.collectionLogVos.length; i++) {
				this.collectionLogVos[i] = new GetCollectionLogContentCollectionLogVos();
				// getJSONObject throws if an element is not an object. That aborts the whole parse
				// and leaves the later slots null.
				this.collectionLogVos[i].deserialize(jsonArray.getJSONObject(i));
			}
		}
	}

	public final GetCollectionLogContentCollectionLogVos[] getCollectionLogVos() {
		return this.collectionLogVos;
	}

	public final int getItemsNumber() {
		return this.collectionLogVos.length;
	}
}
