/*
 * Delivers a card ID string from one process to another through a Binder callback. A receiver
 * extends Stub and passes itself as a binder. The sender wraps that binder with asInterface and
 * calls getInfo, which writes the token and the string and then blocks until the reply arrives. On
 * the receiving side, onTransact checks the token, reads the string and calls the receiver's
 * getInfo.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SwingCardCallback extends IInterface {
    void getInfo(String cardID) throws RemoteException;

    abstract class Stub extends Binder implements SwingCardCallback {
        private static final String DESCRIPTOR = "com.hikvision.dmb.SwingCardCallback";
        /**
         * The only transaction code; the Proxy and onTransact must agree on it.
         */
        static final int TRANSACTION_getInfo = 1;

        public Stub() {
            this.attachInterface(this, "com.hikvision.dmb.SwingCardCallback");
        }

        /**
         * A null binder gives null. The local Stub is returned when the binder lives in this
         * process, and a Proxy otherwise.
         */
        public static SwingCardCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.hikvision.dmb.SwingCardCallback");
                return iin != null && iin instanceof SwingCardCallback ? (SwingCardCallback) iin : new SwingCardCallback.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getInfo:
                    data.enforceInterface("com.hikvision.dmb.SwingCardCallback");
                    this.getInfo(data.readString());
                    // The reply holds only the no-exception header, since getInfo returns nothing.
                    reply.writeNoException();
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.hikvision.dmb.SwingCardCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements SwingCardCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hikvision.dmb.SwingCardCallback";
            }

            public void getInfo(String cardID) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.hikvision.dmb.SwingCardCallback");
                    _data.writeString(cardID);
                    // Flags of 0 make this a blocking call that returns once the receiver's
                    // getInfo finishes. readException then rethrows anything the receiver
                    // reported.
                    this.mRemote.transact(TRANSACTION_getInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
