/*
 * Turns socket events into typed packets on one background thread. Socket.io callbacks, registered
 * for every name BodyRegistry reports, only queue a PendingEvent. run() takes these in arrival
 * order and deserializes the JSON into the registered Body class. It gives the packet its Ack,
 * passes it to the PacketListener and then to any Persister registered for the event. When
 * BodyRegistry signals a change, the socket listeners are rebuilt from the current names.
 */
package com.solmero.android.drsocket.socket;

import android.content.Context;
import android.util.Log;

import com.solmero.android.drsocket.socket.a.Serializer;
import com.solmero.android.drsocket.socket.a.Serializers;
import com.solmero.android.drsocket.socket.b.Persister;
import com.solmero.android.drsocket.socket.b.PersisterRegistry;
import com.solmero.android.drsocket.socket.packet.Body;
import com.solmero.android.drsocket.socket.packet.BodyRegistry;
import com.solmero.android.drsocket.socket.packet.Packet;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public final class PacketReaderThread extends Thread implements BodyRegistry.RegistryListener {
    
    /**
     * Read before each take(), so setting it ends run() only once the current take() returns; an
     * interrupt makes take() throw, which is caught, and the loop then rechecks this flag.
     */
    public boolean stopped;
    private Serializer<JSONObject> serializer;
    private PacketListener listener;
    /**
     * Handoff from socket callback threads to this thread; it is created without a capacity bound,
     * so offer() in the callbacks does not refuse events.
     */
    private BlockingQueue<PendingEvent> pendingEvents;
    /**
     * Names currently subscribed on the socket, kept so unregisterListeners removes exactly those
     * and no others.
     */
    private Set<String> registeredEvents;
    private Socket socket;
    private PersisterRegistry persisters;
    
    public PacketReaderThread(Context context, Socket socket, PacketListener listener) {
        super("PacketReaderThread");
        Serializers.getInstance();
        this.serializer = Serializers.getSharedSerializer();
        this.pendingEvents = new LinkedBlockingQueue<PendingEvent>();
        this.registeredEvents = new HashSet<String>();
        this.setPriority(Thread.NORM_PRIORITY);
        this.socket = socket;
        this.listener = listener;
        this.persisters = new PersisterRegistry(context);
        // Subscribes before the null check, so onChanged still arrives when socket is null and
        // then does nothing.
        BodyRegistry.addListener(this);
        if (socket != null) {
            this.registerListeners();
        }
    }
    
    private void registerListeners() {
        // Clearing first makes repeated calls replace the subscriptions; without it each call
        // would add one more listener per event and queue every message again.
        this.unregisterListeners();
        for (final String eventName : BodyRegistry.getRegisteredNames()) {
            this.registeredEvents.add(eventName);
            this.socket.on(eventName, new Emitter.Listener() {
                @Override
                public final void call(Object... args) {
                    // The Body class is looked up when a message arrives, not when the listener
                    // was added, so an event whose class is no longer found is dropped by the
                    // check below.
                    final Class<? extends Body> bodyType = BodyRegistry.getBodyClass(eventName);
                    JSONObject data = (JSONObject) args[0];
                    if (data == null) return;
                    if (bodyType == null) return;
                    final PendingEvent pending = new PendingEvent();
                    pending.data = data;
                    pending.event = eventName;
                    pending.bodyType = bodyType;
                    // socket.io-client passes the acknowledgement callback as the last argument,
                    // so it is read from the end rather than from a fixed index.
                    pending.ack = (Ack) args[args.length - 1];
                    PacketReaderThread.this.pendingEvents.offer(pending);
                }
            });
        }
    }
    
    public final void unregisterListeners() {
        for (String event : this.registeredEvents) {
            this.socket.off(event);
        }
        this.registeredEvents.clear();
    }
    
    @Override
    public final void run() {
        while (!stopped) {
            try {
                // Blocks until a callback queues an event.
                PendingEvent pending = this.pendingEvents.take();
                new StringBuilder("正在解析数据, 事件:").append(pending.event).append(" 数据: ")
                        .append(pending.data.toString()).append("对应类型: ").append(pending.bodyType.getSimpleName());
                Packet packet = new Packet();
                packet.setEvent(pending.event);
                try {
                    packet.setBody(serializer.deserialize(pending.data, pending.bodyType));
                    new StringBuilder("事件").append(pending.event).append("解析成功, 对应数据: ").append(packet);
                    // The packet receives the socket's Ack before onReceive and persistence run.
                    packet.ack(pending.ack);
                    if (listener != null) {
                        listener.onReceive(packet);
                    }
                    // Persistence runs after the listener on this same thread; if the listener
                    // throws, persistence is skipped for that event.
                    Persister persister = this.persisters.getPersister(pending.event);
                    if (persister != null) {
                        new StringBuilder("找到对应持久化类: ").append(persister.getClass().getName());
                        persister.persist(packet);
                        new StringBuilder("持久化类事件: ").append(packet.getEvent()).append(" 完成");
                    }
                } catch (Exception err) {
                    // A parse, listener or persister failure is logged and the loop goes on to the
                    // next event.
                    Log.e("PacketReaderThread", "Failed to handle event: " + pending.event, err);
                }
            } catch (InterruptedException err) {
            }
        }
    }

    @Override
    public final void onChanged() {
        if (this.socket != null) {
            this.registerListeners();
        }
    }
    
    /**
     * One queued socket message: event name, raw JSON, target Body class and the Ack taken from
     * the last argument.
     */
    static final class PendingEvent {
        @SuppressWarnings("rawtypes")
        Class<? extends Body> bodyType;
        JSONObject data;
        String event;
        Ack ack;
    }
    
}
