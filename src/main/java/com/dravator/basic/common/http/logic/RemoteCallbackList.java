package com.dravator.basic.common.http.logic;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;

/**
 * The answer channels registered with the logic service: a list of Messengers (or binder
 * interfaces) with the broadcast API of {@link android.os.RemoteCallbackList}, which it hands on
 * to, so a channel whose process died drops out. The platform list only takes IInterface items;
 * the HttpLogic logics register Messengers, so each item is held by a small IInterface over its
 * binder.
 *
 * @param <E> Messenger, or an IInterface
 */
public class RemoteCallbackList<E> {

    private static final class Entry<E> implements IInterface {
        final E item;

        Entry(E item) {
            this.item = item;
        }

        @Override
        public IBinder asBinder() {
            if (item instanceof Messenger) {
                return ((Messenger) item).getBinder();
            }
            if (item instanceof IInterface) {
                return ((IInterface) item).asBinder();
            }
            throw new IllegalArgumentException("not a Messenger or IInterface: " + item);
        }
    }

    private final android.os.RemoteCallbackList<Entry<E>> list = new android.os.RemoteCallbackList<>();

    public boolean register(E item) {
        return list.register(new Entry<>(item));
    }

    public boolean unregister(E item) {
        return list.unregister(new Entry<>(item));
    }

    public int beginBroadcast() {
        return list.beginBroadcast();
    }

    public E getBroadcastItem(int index) {
        return list.getBroadcastItem(index).item;
    }

    public void finishBroadcast() {
        list.finishBroadcast();
    }

    public int getRegisteredCallbackCount() {
        return list.getRegisteredCallbackCount();
    }

    public void kill() {
        list.kill();
    }
}
