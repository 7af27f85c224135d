/*
 * Sends queued packets over the socket from one background thread. Callers put Packets into the
 * public outgoing queue. run() takes each one, serializes its Body with this writer's own
 * GsonSerializer and emits it as a single JSON object under the packet's event. It calls
 * PacketListener.onAck when the server's reply carries code 0. Packets with no body, an empty
 * serialization or text that JSONObject cannot parse are not sent.
 */
package com.solmero.android.drsocket.socket;

import android.text.TextUtils;

import com.solmero.android.drsocket.socket.a.Serializer;
import com.solmero.android.drsocket.socket.a.Serializers;
import com.solmero.android.drsocket.socket.packet.Packet;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class PacketWriterThread extends Thread {

    /**
     * Producer side of this thread; created without a capacity bound, so callers adding packets
     * are not held up by sending.
     */
    public BlockingQueue<Packet> outgoing;
    public boolean stopped;
    private Socket socket;
    private PacketListener listener;

    @SuppressWarnings("rawtypes")
    private Serializer serializer;
    
    public PacketWriterThread(Socket socket, PacketListener listener) {
        super("PacketWriterThread");
        Serializers.getInstance();
        // A new serializer for each writer, while the reader thread uses the shared one.
        this.serializer = Serializers.createSerializer();
        this.outgoing = new LinkedBlockingQueue<Packet>();
        this.socket = socket;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        while (!stopped) {
            try {
                final Packet packet = this.outgoing.take();
                if (packet.getBody() == null) {
                    new StringBuilder().append(packet).append("包体为空");
                    continue;
                }
                String data = this.serializer.serialize(packet.getBody());
                if (TextUtils.isEmpty(data)) {
                    new StringBuilder().append(packet).append("包序列化失败");
                    continue;
                }
                new StringBuilder().append(packet).append("包序列化成功, 数据: ").append(data);
                try {
                    // The serialized text is parsed back into a JSONObject because emit is given a
                    // JSON object array rather than a string.
                    JSONObject body = new JSONObject(data);
                    new StringBuilder("准备发送包: ").append(packet).append(", 数据: ").append(data);
                    // The Ack runs later, on a socket thread, after this loop may have moved on;
                    // packet is final so each callback reports its own packet.
                    this.socket.emit(packet.getEvent(), new JSONObject[] {body}, new Ack() {
                        @Override
                        public final void call(Object... args) {
                            JSONObject arguments = (JSONObject) args[0];
                            // optInt returns 0 when code is missing, so a reply object without
                            // code counts as success; a non-zero code or a null first argument
                            // skips onAck.
                            if (arguments != null && arguments.optInt("code") == 0) {
                                new StringBuilder().append(packet).append("包发送成功, 成功收到回应");
                                if (listener != null) {
                                    listener.onAck(packet);
                                }
                            }
                        }
                    });
                    new StringBuilder().append(packet).append("包已发送");
                } catch (JSONException err) {
                }
            } catch (InterruptedException err) {
            }
        }
    }

}
