/*
 * Binder IPC callback interface through which an upgrade result (an error code or completion) is
 * reported back to whoever registered it. A caller in another process goes through Proxy, which
 * packs each call into a Parcel and sends it with a transaction code. Stub.onTransact on the
 * receiving side reads the Parcel back and calls onError or onCompleted on the implementation.
 * Proxy and onTransact must agree on the descriptor and the codes.
 */
package com.melrovo.communicate.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUpgradeListener extends IInterface {

    public void onError(int code) throws RemoteException;

    public void onCompleted() throws RemoteException;

    abstract class Stub extends Binder implements IUpgradeListener {
        /**
         * Proxy writes this string as the interface token and onTransact checks it with
         * enforceInterface, so both ends must use the same value.
         */
        private static final String DESCRIPTOR = "com.melrovo.communicate.aidl.IUpgradeListener";

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object when the caller
            // is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local Stub is returned as is, so its calls skip marshalling.
         * Any other binder is wrapped in a Proxy.
         */
        public static IUpgradeListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IUpgradeListener) {
                return (IUpgradeListener) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IUpgradeListener {
            /**
             * Shared fallback used when transact reports the code as unhandled; setDefaultImpl
             * sets it at most once.
             */
            public static IUpgradeListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onError(int error) throws RemoteException {
                // Both Parcels come from the pool and are recycled in finally on every path,
                // including the early fallback return.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(error);
                    // Flags 0 make this a blocking call. transact returns false when the remote
                    // did not handle the code; with a default set, that object handles the call
                    // instead, otherwise the reply is still read.
                    if (!mRemote.transact(Stub.TRANSACTION_error, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError(error);
                        return;
                    }
                    // Throws if the remote side recorded an exception in the reply header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCompleted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!mRemote.transact(TRANSACTION_completed, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCompleted();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * completed is FIRST_CALL_TRANSACTION and error is one above it; Proxy sends these same
         * constants.
         */
        static final int TRANSACTION_completed = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_error = IBinder.FIRST_CALL_TRANSACTION + 1;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers descriptor queries without checking a token.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_error: {
                    // Fails if the token written by Proxy does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    this.onError(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_completed: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCompleted();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static boolean setDefaultImpl(IUpgradeListener impl) {
            // Set-once: only the first non-null impl is stored. Later calls, or a null impl,
            // return false and leave the stored one unchanged.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IUpgradeListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation; asBinder returns null because it is not backed by any binder.
     */
    class Default implements IUpgradeListener {
        @Override
        public void onError(int error) {
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
