/*
 * Base for Parcelable packet payloads; onAck does nothing unless overridden.
 */
package com.solmero.android.drsocket.socket.packet;

import android.os.Parcelable;

public abstract class Body implements Parcelable {

    public void onAck(io.socket.client.Ack ack) {
    }

}
