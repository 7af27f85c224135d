/*
 * Defines the binder contract between socket clients and the socket service. A client calls
 * through Proxy, which writes the interface token and arguments into a Parcel, sends it with a
 * transaction code, and reads back an exception marker and any result; the service extends Stub,
 * whose onTransact checks the token, reads the arguments in the same order and calls the matching
 * method. asInterface hands back the service object itself when caller and service share a
 * process, so no Parcel is involved. Transaction codes, argument order and the descriptor must
 * match on both sides.
 */
package com.solmero.android.drsocket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.solmero.android.drsocket.socket.packet.Packet;

public interface ISocket extends IInterface {

    /* Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements ISocket {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact, so both sides must carry this same string.
         */
        private static final String DESCRIPTOR = "com.solmero.android.drsocket.ISocket";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR, which is what lets queryLocalInterface in
            // asInterface find it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.solmero.android.drsocket.ISocket interface,
         * generating a proxy if needed.
         */
        public static ISocket asInterface(IBinder obj) {
            if ((obj==null)) {
                return null;
            }
            // Non-null only when the binder is a local object registered under this descriptor; a
            // binder from another process yields null and gets wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin !=null)&&(iin instanceof ISocket))) {
                return ((ISocket)iin);
            }
            return new Stub.Proxy(obj);
        }

        	/**
        	 * Stub is itself the binder, so the local object is what gets passed across.
        	 */
        	public IBinder asBinder() {
            return this;
        }

        @Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without an interface token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_sendText: {
                    // Throws SecurityException if the caller's token differs from DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    sendText(_arg0);
                    // Marks the reply as exception-free for readException on the client side.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_connect: {
                    data.enforceInterface(DESCRIPTOR);
                    connect();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_addListener: {
                    data.enforceInterface(DESCRIPTOR);
                    SocketCallback _arg0;
                    // Rebuilds the client's callback from its binder, so the service calls back
                    // into the client process through it.
                    _arg0 = SocketCallback.Stub.asInterface(data.readStrongBinder());
                    addListener(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_removeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    SocketCallback _arg0;
                    _arg0 = SocketCallback.Stub.asInterface(data.readStrongBinder());
                    removeListener(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_subscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    SocketPacketCallback _arg1;
                    _arg0 = data.readString();
                    // Topic is read before the subscriber binder, the order Proxy.subscribe writes
                    // them.
                    _arg1 = SocketPacketCallback.Stub.asInterface(data.readStrongBinder());
                    subscribe(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_unsubscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    SocketPacketCallback _arg1;
                    _arg0 = data.readString();
                    _arg1 = SocketPacketCallback.Stub.asInterface(data.readStrongBinder());
                    unsubscribe(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_sendPacket: {
                    data.enforceInterface(DESCRIPTOR);
                    Packet _arg0;
                    // A leading int flags presence: 1 means a Packet follows and is rebuilt
                    // through Packet.CREATOR, 0 means null was sent.
                    if ((0!=data.readInt())) {
                        _arg0 = Packet.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    sendPacket(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_isReady: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isReady();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false.
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }

                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getStatus();
                    reply.writeNoException();
                    // writeString carries null too, so a null status reaches the client as null.
                    reply.writeString(_result);
                    return true;
                }
            }
            // Other codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that turns each call into one synchronous transaction on
         * mRemote.
         */
        static final class Proxy implements ISocket {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                // Binder for the service, the target of every transaction below.
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void sendText(String data) throws RemoteException {
                // Both Parcels come from the system pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(data);
                    // flags 0 makes the call wait for the service's reply rather than return at
                    // once as a one-way call would.
                    mRemote.transact(Stub.TRANSACTION_sendText, _data, _reply, 0);
                    // Rethrows here any exception the service recorded in the reply.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void connect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments, so only the token travels.
                    mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void addListener(SocketCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_addListener, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void removeListener(SocketCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_removeListener, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void subscribe(String id, SocketPacketCallback subscriber) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // id is written before the subscriber, matching the read order in onTransact.
                    _data.writeString(id);
                    _data.writeStrongBinder((((subscriber!=null))?(subscriber.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_subscribe, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unsubscribe(String id, SocketPacketCallback subscriber) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeStrongBinder((((subscriber!=null))?(subscriber.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_unsubscribe, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void sendPacket(Packet packet) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Mirrors the presence flag onTransact expects: 1 followed by the packet's own
                    // fields, or 0 alone for null.
                    if ((packet!=null)) {
                        _data.writeInt(1);
                        packet.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendPacket, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _result;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isReady, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as true.
                    _result = (0!=_reply.readInt());
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    String _result;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    // readException runs before the result is read, so a remote failure throws
                    // without reading a status.
                    _reply.readException();
                    _result = _reply.readString();
                    return _result;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one per method; onTransact and Proxy
         * both use these, so renumbering changes the wire format for both ends.
         */
        static final int TRANSACTION_sendText = (IBinder.FIRST_CALL_TRANSACTION+0);
        static final int TRANSACTION_connect = (IBinder.FIRST_CALL_TRANSACTION+1);
        static final int TRANSACTION_addListener = (IBinder.FIRST_CALL_TRANSACTION+2);
        static final int TRANSACTION_removeListener = (IBinder.FIRST_CALL_TRANSACTION+3);
        static final int TRANSACTION_subscribe = (IBinder.FIRST_CALL_TRANSACTION+4);
        static final int TRANSACTION_unsubscribe = (IBinder.FIRST_CALL_TRANSACTION+5);
        static final int TRANSACTION_sendPacket = (IBinder.FIRST_CALL_TRANSACTION+6);
        static final int TRANSACTION_isReady = (IBinder.FIRST_CALL_TRANSACTION+7);
        static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION+8);
    }

    /**
     * Implemented by the service-side Stub subclass and by Proxy; each may throw RemoteException
     * when the call crosses processes and fails.
     */
    public void sendText(String text) throws RemoteException;
    public void connect() throws RemoteException;
    public void addListener(SocketCallback callback) throws RemoteException;
    public void removeListener(SocketCallback callback) throws RemoteException;
    public void subscribe(String id, SocketPacketCallback subscriber) throws RemoteException;
    public void unsubscribe(String id, SocketPacketCallback subscriber) throws RemoteException;
    public void sendPacket(Packet packet) throws RemoteException;
    public boolean isReady() throws RemoteException;
    public String getStatus() throws RemoteException;
}
