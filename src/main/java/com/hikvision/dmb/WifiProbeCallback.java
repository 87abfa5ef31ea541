/*
 * Defines a Binder callback through which one process hands a probe information string to another.
 * The Stub side receives transactions and dispatches them to getInfo. The private Proxy side packs
 * the string into a Parcel and sends it through the remote IBinder. asInterface picks between the
 * local object and a new Proxy.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * <p>
 * 探测信息回调接口
 * </p>
 */
public interface WifiProbeCallback extends IInterface {

    /**
     * 获取探测的信息
     *
     * @param probeInfo 包含探测的信息
     * @throws RemoteException
     */
    public void getInfo(String probeInfo) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements WifiProbeCallback {

        /**
         * Proxy writes this descriptor as the interface token and onTransact checks it with
         * enforceInterface, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.hikvision.dmb.WifiProbeCallback";
        static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static WifiProbeCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A non-null local interface means the object lives in the caller's process, so it is
            // returned directly and no Parcel marshalling happens.
            if (((iin != null) && (iin instanceof WifiProbeCallback))) {
                return ((WifiProbeCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getInfo:
                    // enforceInterface throws if the Parcel's token does not match the descriptor,
                    // before the string is read.
                    data.enforceInterface(DESCRIPTOR);
                    String probeInfo = data.readString();
                    this.getInfo(probeInfo);
                    reply.writeNoException();
                    return true;
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements WifiProbeCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void getInfo(String probeInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(probeInfo);
                    mRemote.transact(Stub.TRANSACTION_getInfo, data, reply, 0);
                    // readException rethrows any exception the remote side wrote into the reply;
                    // the finally block recycles both Parcels whether or not transact throws.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
