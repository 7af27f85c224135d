package com.solmero.android.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Marker for every object the servers send as JSON. Entities are bound by Jackson (or Gson) from
 * their fields and are Serializable so that screens can pass them in intents. Keys the class does
 * not declare are skipped, so a server may add fields without breaking older clients.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public interface Entity extends Serializable {
}
