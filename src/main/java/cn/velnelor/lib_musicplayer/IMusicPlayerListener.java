/*
 * Binder interface for the one callback sent back to a client: an event code with an optional
 * Message. It follows the same stub and proxy pattern as IMediaPlayer, whose registerListener
 * carries an instance of it across as a binder. The stub side lives with whoever receives the
 * events, and the proxy is what the other process holds in order to call it.
 */
package cn.velnelor.lib_musicplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMusicPlayerListener extends IInterface {


    abstract class IMusicPlayerListenerStub extends Binder implements IMusicPlayerListener {

        private static final String DESCRIPTOR = "cn.velnelor.lib_musicplayer.IMusicPlayerListener";

        public IMusicPlayerListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, the local object for a same-process binder, or a proxy;
         * IMediaPlayer's stub uses this to rebuild the listeners it receives.
         */
        public static IMusicPlayerListener asInterface(IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMusicPlayerListener))) {
                return ((IMusicPlayerListener) iin);
            }
            return new IMusicPlayerListenerProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPlayerEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int event;
                    event = data.readInt();
                    Message message;
                    // A 0 flag means no Message was sent; otherwise the Message fields follow, in
                    // the order the proxy writes them.
                    if ((0 != data.readInt())) {
                        message = Message.CREATOR.createFromParcel(data);
                    } else {
                        message = null;
                    }
                    this.onPlayerEvent(event, message);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class IMusicPlayerListenerProxy implements IMusicPlayerListener {

            private IBinder remote;

            IMusicPlayerListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPlayerEvent(int eventCode, Message msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(eventCode);
                    if ((msg != null)) {
                        _data.writeInt(1);
                        msg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a blocking call, so the sender waits until the listener's
                    // onPlayerEvent returns or throws.
                    remote.transact(IMusicPlayerListenerStub.TRANSACTION_onPlayerEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The only code in this interface; both ends must use the same value.
         */
        static final int TRANSACTION_onPlayerEvent = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void onPlayerEvent(int eventCode, Message msg) throws RemoteException;
}
