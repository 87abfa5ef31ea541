/*
 * Binder IPC interface for starting a firmware upgrade from a file string and for reading a
 * firmware code. startUpgrade sends the string together with an IUpgradeListener binder, so the
 * service can report error or completion through that listener's own transactions. Proxy marshals
 * the calls and Stub.onTransact unmarshals them, in the same field order, into the implementation.
 * asInterface chooses between the local object and a Proxy.
 */
package com.melrovo.communicate.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UpgradeApi extends IInterface {
    public void startUpgrade(String file, IUpgradeListener listener) throws RemoteException;

    public String getFirmwareCode() throws RemoteException;

    abstract class Stub extends Binder implements UpgradeApi {
        /**
         * Written as the token by Proxy and checked in onTransact; both sides must match.
         */
        private static final String DESCRIPTOR = "com.melrovo.communicate.aidl.UpgradeApi";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. The same-process Stub is returned directly; otherwise a Proxy
         * wraps the remote binder.
         */
        public static UpgradeApi asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof UpgradeApi) {
                return (UpgradeApi) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements UpgradeApi {
            /**
             * Fallback shared by all Proxy instances, stored once through setDefaultImpl.
             */
            public static UpgradeApi sDefaultImpl;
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
            public void startUpgrade(String file, IUpgradeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(file);
                    // A null listener is sent as a null binder; on receipt,
                    // IUpgradeListener.Stub.asInterface turns it back into a null listener.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Blocking transact. If the code goes unhandled and a default is set, the call
                    // is repeated on the default with the original arguments.
                    if (!mRemote.transact(Stub.TRANSACTION_startUpgrade, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().startUpgrade(file, listener);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getFirmwareCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The fallback result is returned directly; finally still recycles both
                    // Parcels.
                    if (!mRemote.transact(Stub.TRANSACTION_getFirmwareCode, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFirmwareCode();
                    }
                    // Reads in the order onTransact writes: exception header first, then the
                    // string.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Only reached after readException succeeds, so _result is always assigned here.
                return _result;
            }
        }

        /**
         * startUpgrade is FIRST_CALL_TRANSACTION and getFirmwareCode is one above it; Proxy uses
         * these same constants.
         */
        static final int TRANSACTION_startUpgrade = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getFirmwareCode = IBinder.FIRST_CALL_TRANSACTION + 1;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startUpgrade: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order Proxy wrote them: file string, then listener
                    // binder.
                    this.startUpgrade(data.readString(), IUpgradeListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getFirmwareCode: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result is computed before writeNoException, so an exception thrown here
                    // leaves no success header in the reply.
                    String result = this.getFirmwareCode();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Set-once: the first non-null impl wins, and later calls return false.
         */
        public static boolean setDefaultImpl(UpgradeApi impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static UpgradeApi getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation: startUpgrade does nothing and getFirmwareCode and asBinder return
     * null.
     */
    class Default implements UpgradeApi {
        @Override
        public void startUpgrade(String file, IUpgradeListener listener) {
        }

        @Override
        public String getFirmwareCode() {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
