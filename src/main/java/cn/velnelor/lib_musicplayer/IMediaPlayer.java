/*
 * Defines the binder interface a client uses to drive the music player across processes: commands,
 * listener registration, the notification, the cover image and a status query. IMediaPlayerStub is
 * the receiving side: onTransact matches a transaction code, checks the interface token, unpacks
 * the arguments and calls the abstract methods that a subclass implements. IMediaPlayerProxy is
 * the calling side: each method packs its arguments into a Parcel, sends it with a code and
 * unpacks the reply. Both sides must agree on the codes, the token and the argument order.
 */
package cn.velnelor.lib_musicplayer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IMediaPlayer extends IInterface {


    /**
     * Subclassed on the side that owns the player; the constructor registers the object under
     * DESCRIPTOR so that same-process lookups find it.
     */
    abstract class IMediaPlayerStub extends Binder implements IMediaPlayer {

        /**
         * Every proxy call writes this token and every stub call checks it: the interface's full
         * name. Changing it on one side makes every call from the other side fail.
         */
        private static final String DESCRIPTOR = "cn.velnelor.lib_musicplayer.IMediaPlayer";

        public IMediaPlayerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder from the other side into a callable IMediaPlayer. It returns null for
         * null, the object itself when it lives in this process, and a proxy otherwise, so
         * same-process calls skip parceling entirely.
         */
        public static IMediaPlayer asInterface(IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMediaPlayer))) {
                return ((IMediaPlayer) iin);
            }
            return new IMediaPlayerProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without enforcing the token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendCommand: {
                    // Throws SecurityException if the caller's token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int command;
                    // Reads in the order the proxy's sendCommand writes: the int command, then the
                    // string, which may be null.
                    command = data.readInt();
                    String argument;
                    argument = data.readString();
                    this.sendCommand(command, argument);
                    // Marks the reply as successful so that the proxy's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IMusicPlayerListener listener;
                    // The listener arrives as a binder. asInterface gives a proxy for a remote
                    // listener, the local object for one in the same process, or null when the
                    // caller sent null.
                    listener = IMusicPlayerListener.IMusicPlayerListenerStub.asInterface(data.readStrongBinder());
                    this.registerListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IMusicPlayerListener listener;
                    listener = IMusicPlayerListener.IMusicPlayerListenerStub.asInterface(data.readStrongBinder());
                    this.unregisterListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    FBNotificationWrapper notification;
                    // A leading int says whether a wrapper follows: 0 means null, and any other
                    // value means the wrapper's fields come next, matching the 1 or 0 the proxy
                    // writes.
                    if ((0 != data.readInt())) {
                        notification = FBNotificationWrapper.CREATOR.createFromParcel(data);
                    } else {
                        notification = null;
                    }
                    this.setNotification(notification);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCoverBitmap: {
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap cover;
                    if ((0 != data.readInt())) {
                        // Same null-flag scheme as setNotification, decoded by the framework's
                        // Bitmap creator.
                        cover = Bitmap.CREATOR.createFromParcel(data);
                    } else {
                        cover = null;
                    }
                    this.setCoverBitmap(cover);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    Message _result = this.getMessage();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // The 1 written just before lets the proxy tell a Message from null;
                        // PARCELABLE_WRITE_RETURN_VALUE marks this write as a return value.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Codes not listed here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Runs in the client process; each call blocks until the service replies, because transact
         * is called with flags 0 rather than FLAG_ONEWAY.
         */
        private static class IMediaPlayerProxy implements IMediaPlayer {

            private IBinder remote;

            IMediaPlayerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendCommand(int cmd, String param) throws RemoteException {
                // Parcels come from the framework pool and are returned in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
                    _data.writeString(param);
                    remote.transact(IMediaPlayerStub.TRANSACTION_sendCommand, _data, _reply, 0);
                    // Rethrows on this side any exception the stub reported in the reply header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerListener(IMusicPlayerListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the listener's binder, or null, so the service side gets an object it
                    // can call back through.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    remote.transact(IMediaPlayerStub.TRANSACTION_registerListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterListener(IMusicPlayerListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    remote.transact(IMediaPlayerStub.TRANSACTION_unregisterListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNotification(FBNotificationWrapper wrapper) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the wrapper's fields, or just 0, which the stub reads back
                    // as null.
                    if ((wrapper != null)) {
                        _data.writeInt(1);
                        wrapper.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(IMediaPlayerStub.TRANSACTION_setNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCoverBitmap(Bitmap bitmap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((bitmap != null)) {
                        _data.writeInt(1);
                        bitmap.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(IMediaPlayerStub.TRANSACTION_setCoverBitmap, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Message getMessage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Message _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(IMediaPlayerStub.TRANSACTION_getMessage, _data, _reply, 0);
                    _reply.readException();
                    // Reads the flag the stub wrote after the no-exception header; 0 gives null.
                    if ((0 != _reply.readInt())) {
                        _result = Message.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in method order. The stub and the proxy
         * share these constants, so renumbering them breaks calls from peers built with the old
         * numbers.
         */
        static final int TRANSACTION_sendCommand = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_unregisterListener = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setNotification = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setCoverBitmap = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getMessage = (IBinder.FIRST_CALL_TRANSACTION + 5);
    }

    void sendCommand(int cmd, String param) throws RemoteException;
    void registerListener(IMusicPlayerListener listener) throws RemoteException;
    void unregisterListener(IMusicPlayerListener listener) throws RemoteException;
    void setNotification(FBNotificationWrapper notificationWrapper) throws RemoteException;
    void setCoverBitmap(Bitmap bitmap) throws RemoteException;
    Message getMessage() throws RemoteException;
}
