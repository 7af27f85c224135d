/*
 * Builds an intent with the logged-in action that carries a RouterResponse for the given action,
 * with status and message both set to "success". The response is serialized to JSON by Jackson and
 * attached under the extra key "RESPONSE".
 */
package com.solmero.android.account.utils;

import android.content.Intent;

import com.solmero.android.account.entity.RouterResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class LoggedInIntent {

    public static Intent buildLoggedInIntent(String action) {
        RouterResponse response = new RouterResponse()
                .setAction(action)
                .setStatus("success")
                .setMessage("success");
        String responseJson = "";
        try {
            responseJson = new ObjectMapper().writeValueAsString(response);
        } catch (JsonProcessingException ignore) { }
        return new Intent("com.solmero.android.common.ACTION_LOGGED_IN")
                .putExtra("RESPONSE", responseJson);
    }
}
