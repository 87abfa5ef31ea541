/*
 * Defines a Binder interface for network control, together with the Stub and Proxy that marshal
 * its calls. The calls read and update the Ethernet setup, fetch an IP string, switch Ethernet on
 * or off, and start or end a Wi-Fi probe scan with a callback. A client calls asInterface on a
 * binder; across processes it gets a Proxy that writes the interface token and arguments into a
 * Parcel and sends a transaction code. The service's Stub.onTransact checks the token, reads the
 * arguments in the same order, calls its own implementation and writes the result back, so both
 * sides must agree on codes, token and layout.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IInfoNetwork extends IInterface {
    /**
     * A service extends this base class to serve these calls. It is both the Binder that receives
     * transactions and the object handed directly to callers in the same process.
     */
    abstract class Stub extends Binder implements IInfoNetwork {
        /**
         * Each Proxy call writes this token first and enforceInterface checks it in onTransact, so
         * both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.hikvision.dmb.IInfoNetwork";
        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION. Both the Proxy and onTransact use
         * these constants, so renumbering one changes the wire contract for any client built with
         * the old numbers.
         */
        static final int TRANSACTION_getEthernetConfig = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_updateEthernetConfig = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getOptimalIp = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setEthernetEnabled = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_startWifiprobeScan = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_unregisterWifiprobe = (IBinder.FIRST_CALL_TRANSACTION + 5);

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is how
         * asInterface skips the Proxy for in-process callers.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the local object when the binder is in this
         * process and implements IInfoNetwork, and otherwise a new Proxy that forwards each call
         * through transact.
         */
        public static IInfoNetwork asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin == null) || !(iin instanceof IInfoNetwork))) {
                return new Proxy(obj);
            }
            return (IInfoNetwork) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches by code. Each known case verifies the token, decodes the arguments, calls the
         * abstract method, writes writeNoException and then the result, and returns true. An
         * exception thrown by an implementation is not caught here and propagates out of
         * onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            EthernetConfig _result;
            boolean _arg0;
            WifiProbeCallback _arg01;
            switch (code) {
                // Answers the framework's descriptor query, so a caller can learn which interface
                // this binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getEthernetConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    _result = getEthernetConfig();
                    reply.writeNoException();
                    // A leading int flags presence: 1 is followed by the config's fields, and 0
                    // stands for a null result, which the Proxy turns back into null.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_updateEthernetConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    EthernetConfig cfg;
                    // This mirrors the Proxy's presence flag. A 0 flag hands null to
                    // updateEthernetConfig, so implementations must accept a null config.
                    if (0 != data.readInt()) {
                        cfg = EthernetConfig.CREATOR.createFromParcel(data);
                    } else {
                        cfg = null;
                    }
                    int _result_code = updateEthernetConfig(cfg);
                    reply.writeNoException();
                    // The int result is passed through unchanged, and its meaning is left to the
                    // implementation.
                    reply.writeInt(_result_code);
                    return true;
                }
                case TRANSACTION_getOptimalIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result_optimalIp = getOptimalIp();
                    reply.writeNoException();
                    reply.writeString(_result_optimalIp);
                    return true;
                }
                case TRANSACTION_setEthernetEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: any nonzero value means true, and results go back
                    // as 1 or 0.
                    _arg0 = (0 != data.readInt());
                    boolean _result_enable = setEthernetEnabled(_arg0);
                    reply.writeNoException();
                    reply.writeInt((_result_enable ? 1 : 0));
                    return true;
                }
                case TRANSACTION_startWifiprobeScan: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a raw binder and is wrapped again by
                    // WifiProbeCallback's own asInterface before it is handed to the
                    // implementation.
                    _arg01 = WifiProbeCallback.Stub.asInterface(data.readStrongBinder());
                    boolean _result_Wifiprobe = startWifiprobeScan(_arg01);
                    reply.writeNoException();
                    reply.writeInt((_result_Wifiprobe ? 1 : 0));
                    return true;
                }
                case TRANSACTION_unregisterWifiprobe: {
                    data.enforceInterface(DESCRIPTOR);
                    _arg01 = WifiProbeCallback.Stub.asInterface(data.readStrongBinder());
                    boolean _result_unregister = unregisterWifiprobe(_arg01);
                    reply.writeNoException();
                    reply.writeInt((_result_unregister ? 1 : 0));
                    return true;
                }
            }
            // Unknown codes fall through to Binder.onTransact, which handles the framework's own
            // codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * This is the client side, used when the service lives in another process. It holds only
         * the remote binder and turns each call into one transact with flags 0, so each call waits
         * for the reply.
         */
        private static class Proxy implements IInfoNetwork {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * The Parcels come from the pool through obtain and are recycled in finally, so they
             * go back even when transact or readException throws.
             */
            public EthernetConfig getEthernetConfig() throws RemoteException {
                EthernetConfig _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getEthernetConfig, _data, _reply, 0);
                    // readException rethrows any exception the service recorded in place of
                    // writeNoException, so it must run before the result is read.
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = EthernetConfig.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public int updateEthernetConfig(EthernetConfig config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // This writes the same 1/0 presence flag that onTransact checks before it
                    // reads fields, which lets a null config cross the boundary.
                    if (config != null) {
                        _data.writeInt(1);
                        config.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_updateEthernetConfig, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getOptimalIp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getOptimalIp, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean setEthernetEnabled(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt((enable ? 1 : 0));
                    mRemote.transact(TRANSACTION_setEthernetEnabled, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean startWifiprobeScan(WifiProbeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder; otherwise its binder goes across,
                    // so the service side gets a reference to an object in this process.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(TRANSACTION_startWifiprobeScan, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean unregisterWifiprobe(WifiProbeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(TRANSACTION_unregisterWifiprobe, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The service implements these methods through Stub and the client through Proxy. Each one
     * declares RemoteException, which the Proxy surfaces when transact or readException throws.
     */
    boolean setEthernetEnabled(boolean enable) throws RemoteException;

    EthernetConfig getEthernetConfig() throws RemoteException;

    int updateEthernetConfig(EthernetConfig config) throws RemoteException;

    String getOptimalIp() throws RemoteException;

    boolean startWifiprobeScan(WifiProbeCallback callback) throws RemoteException;

    boolean unregisterWifiprobe(WifiProbeCallback callback) throws RemoteException;
}
