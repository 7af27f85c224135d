package com.solmero.lender.net;

/**
 * The lender's older content objects: they fill themselves from the server's JSON in the same way
 * as the shared network layer's ones, and can be used wherever those are.
 */
public interface JSONDeserializable extends com.solmero.android.network.JSONDeserializable {
}
