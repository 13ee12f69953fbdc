/*
 * Binder interface with two cross-process calls: sendMessage passes an android.os.Message, and
 * getUid returns a string. Stub decodes incoming transactions on the serving side and Proxy
 * encodes them on the calling side. Both must agree on codes 1 and 2, the descriptor token and the
 * parcel layout. asInterface returns the local object to same-process callers and wraps any other
 * binder in a Proxy.
 */
package com.iflytek.statssdk.sync;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProcessSyncInterface extends IInterface {
    public static abstract class Stub extends Binder implements IProcessSyncInterface {

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in asInterface return this
            // object directly.
            this.attachInterface(this, "com.iflytek.statssdk.sync.IProcessSyncInterface");
        }

        public static IProcessSyncInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.iflytek.statssdk.sync.IProcessSyncInterface");
                // A local match skips parceling entirely; a null binder gives null.
                return (IProcessSyncInterface)((iInterface != null && iInterface instanceof IProcessSyncInterface) ? iInterface : new Proxy(binder));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int command, Parcel parcel1, Parcel parcel2, int flag) throws RemoteException {
            boolean res ;
            switch (command) {
                case 1:
                    // Rejects parcels whose leading token is not this descriptor, which Proxy
                    // always writes first.
                    parcel1.enforceInterface("com.iflytek.statssdk.sync.IProcessSyncInterface");
                    Message mmsg;
                    // A leading int of 0 means the caller sent null, so sendMessage can receive
                    // null.
                    if (parcel1.readInt() != 0) {
                        mmsg = Message.CREATOR.createFromParcel(parcel1);
                    } else {
                        mmsg = null;
                    }
                    sendMessage(mmsg);
                    // The empty exception header must come before any result, so that
                    // readException on the proxy side succeeds.
                    parcel2.writeNoException();
                    res = true;
                    break;
                case 2:
                    parcel1.enforceInterface("com.iflytek.statssdk.sync.IProcessSyncInterface");
                    String uid = this.getUid();
                    parcel2.writeNoException();
                    parcel2.writeString(uid);
                    res = true;
                    break;
                // Replies with the descriptor alone, without an exception header.
                case 1598968902:
                    parcel2.writeString("com.iflytek.statssdk.sync.IProcessSyncInterface");
                    res = true;
                    break;
                // Unknown codes go to Binder's default handling.
                default:
                    return super.onTransact(command, parcel1, parcel2, flag);
            }
            return res;
        }

        private static class Proxy implements IProcessSyncInterface {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendMessage(Message msg) throws RemoteException {
                // Both parcels are recycled in finally, even when transact or readException
                // throws.
                Parcel data2 = Parcel.obtain();
                Parcel returnData = Parcel.obtain();

                try {
                    data2.writeInterfaceToken("com.iflytek.statssdk.sync.IProcessSyncInterface");
                    if (msg != null) {
                        data2.writeInt(1);
                        msg.writeToParcel(data2, 0);
                    } else {
                        data2.writeInt(0);
                    }

                    // Flag 0 makes the call wait for the reply.
                    remote.transact(1, data2, returnData, 0);
                    returnData.readException();
                } finally {
                    returnData.recycle();
                    data2.recycle();
                }

            }

            @Override
            public String getUid() throws RemoteException {

                Parcel data2 = Parcel.obtain();
                Parcel returnData = Parcel.obtain();
                String res;
                try {
                    data2.writeInterfaceToken("com.iflytek.statssdk.sync.IProcessSyncInterface");
                    remote.transact(2, data2, returnData, 0);
                    returnData.readException();
                    // Read after readException, in the same order as the stub's writeNoException
                    // then writeString.
                    res = returnData.readString();
                } finally {
                    returnData.recycle();
                    data2.recycle();
                }

                return res;
            }
        }
    }

    void sendMessage(Message msg) throws RemoteException;

    String getUid() throws RemoteException;
}
