/*
 * Callback interface with a single notification that a service has connected.
 */
package com.solmero.android.drsocket.service;

public interface ServiceListener {

    void onServiceConnected();
}
