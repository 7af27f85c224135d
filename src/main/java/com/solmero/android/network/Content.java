package com.solmero.android.network;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Base class of the older API's "content" objects: the payload of a response, bound from JSON by
 * its bean getters and setters. As a JSONDeserializable it fills itself, through the same binding,
 * from the JSON object the older requests hand it.
 */
public class Content implements Entity, JSONDeserializable {
    private static final long serialVersionUID = 1L;

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Override
    public void deserialize(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        try {
            MAPPER.readerForUpdating(this).readValue(json.toString());
        } catch (IOException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
