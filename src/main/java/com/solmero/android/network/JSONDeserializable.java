package com.solmero.android.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A content object of the older API that fills itself from the JSON object the server sent.
 */
public interface JSONDeserializable extends Serializable {

    void deserialize(JSONObject json) throws JSONException;
}
