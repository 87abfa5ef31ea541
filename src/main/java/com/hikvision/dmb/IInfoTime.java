/*
 * Exposes five remote calls over Binder: clear a plan, read a time value, set a time, and read or
 * set an off/on time switch. A caller passes the service's IBinder to asInterface. Across
 * processes it gets a Proxy, and each Proxy method writes the interface token and its arguments
 * into a Parcel, transacts with a fixed code, then reads an exception header and the result. On
 * the service side, the Stub's onTransact matches the same code, checks the token, calls the
 * implementation and writes the reply. Codes and field order must therefore stay identical on both
 * sides.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IInfoTime extends IInterface {
    boolean clearPlan() throws RemoteException;

    long getRtcTime() throws RemoteException;

    TimeSwitchConfig getTimeSwitch() throws RemoteException;

    int setTime(long time) throws RemoteException;

    int setTimeSwitch(long setOffTime, long setOnTime) throws RemoteException;

    abstract class Stub extends Binder implements IInfoTime {
        /**
         * Interface token. The same literal is repeated inline throughout this class, so renaming
         * it means changing every copy, or enforceInterface will reject the calls.
         */
        private static final String DESCRIPTOR = "com.hikvision.dmb.IInfoTime";
        /**
         * Transaction codes shared by Stub and Proxy. Each must stay unique here, and a client and
         * service built with different numbers would run the wrong method for a call.
         */
        static final int TRANSACTION_clearPlan = 3;
        static final int TRANSACTION_getRtcTime = 4;
        static final int TRANSACTION_getTimeSwitch = 5;
        static final int TRANSACTION_setTime = 1;
        static final int TRANSACTION_setTimeSwitch = 2;

        /**
         * Registers this object as the local implementation for the token. That is what lets
         * queryLocalInterface, and so asInterface, hand it back directly inside the same process.
         */
        public Stub() {
            this.attachInterface(this, "com.hikvision.dmb.IInfoTime");
        }

        /**
         * A null binder gives null. A binder living in this process returns its own IInfoTime with
         * no marshaling. Any other binder is wrapped in a new Proxy that sends each call as a
         * transaction.
         */
        public static IInfoTime asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.hikvision.dmb.IInfoTime");
                return iin != null && iin instanceof IInfoTime ? (IInfoTime) iin : new IInfoTime.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each branch checks the token, reads arguments in the order the Proxy wrote them, calls
         * the implementation, and writes a no-exception header before the result. Returning true
         * marks the code as handled; unknown codes fall through to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            TimeSwitchConfig _result3;
            switch (code) {
                case TRANSACTION_clearPlan:
                    data.enforceInterface("com.hikvision.dmb.IInfoTime");
                    boolean _result0 = this.clearPlan();
                    reply.writeNoException();
                    reply.writeInt(_result0 ? 1 : 0);
                    return true;
                case TRANSACTION_setTimeSwitch:
                    data.enforceInterface("com.hikvision.dmb.IInfoTime");
                    // Java evaluates arguments left to right, so the first long read becomes
                    // setOffTime and the second setOnTime, matching the Proxy's write order.
                    int _result1 = this.setTimeSwitch(data.readLong(), data.readLong());
                    reply.writeNoException();
                    reply.writeInt(_result1);
                    return true;
                case TRANSACTION_setTime:
                    data.enforceInterface("com.hikvision.dmb.IInfoTime");
                    int _result4 = this.setTime(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(_result4);
                    return true;
                case TRANSACTION_getRtcTime:
                    data.enforceInterface("com.hikvision.dmb.IInfoTime");
                    long _result2 = this.getRtcTime();
                    reply.writeNoException();
                    reply.writeLong(_result2);
                    return true;
                case TRANSACTION_getTimeSwitch:
                    data.enforceInterface("com.hikvision.dmb.IInfoTime");
                    _result3 = this.getTimeSwitch();
                    reply.writeNoException();
                    // A leading int tells the Proxy whether a config follows. It writes 1 and then
                    // the object's fields, or 0 alone for a null result, and the Proxy checks this
                    // flag before building a TimeSwitchConfig.
                    if (_result3 != null) {
                        reply.writeInt(1);
                        _result3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                // Answers the framework's descriptor query with the interface token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.hikvision.dmb.IInfoTime");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that turns each method into a synchronous transaction on the
         * remote binder held in mRemote.
         */
        private static class Proxy implements IInfoTime {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hikvision.dmb.IInfoTime";
            }

            public boolean clearPlan() throws RemoteException {
                // Every Proxy method takes pooled Parcels and recycles both in finally, so they
                // are returned even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.hikvision.dmb.IInfoTime");
                    this.mRemote.transact(TRANSACTION_clearPlan, _data, _reply, 0);
                    // readException rethrows any exception the service reported before the result
                    // is read. A nonzero int then means true.
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public long getRtcTime() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                long _result;
                try {
                    _data.writeInterfaceToken("com.hikvision.dmb.IInfoTime");
                    this.mRemote.transact(TRANSACTION_getRtcTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public TimeSwitchConfig getTimeSwitch() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                TimeSwitchConfig _result;
                try {
                    _data.writeInterfaceToken("com.hikvision.dmb.IInfoTime");
                    this.mRemote.transact(TRANSACTION_getTimeSwitch, _data, _reply, 0);
                    _reply.readException();
                    // A zero flag means the service returned null, and no object bytes follow.
                    if (0 != _reply.readInt()) {
                        _result = TimeSwitchConfig.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int setTime(long time) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.hikvision.dmb.IInfoTime");
                    _data.writeLong(time);
                    this.mRemote.transact(TRANSACTION_setTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int setTimeSwitch(long setOffTime, long setOnTime) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.hikvision.dmb.IInfoTime");
                    _data.writeLong(setOffTime);
                    _data.writeLong(setOnTime);
                    // The two longs are written in the order the Stub reads them.
                    this.mRemote.transact(TRANSACTION_setTimeSwitch, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
