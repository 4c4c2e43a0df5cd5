/*
 * Stores the latest network type under the object's lock and tells each registered listener
 * through a kind-14 DispatchRunnable, with every listener held through a weak reference. The
 * constructor starts detection at once by running a kind-16 TaskRunnable with the context.
 */
package util;

import android.content.Context;

import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunnable;

import bandwidth.NetworkTypeListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import mediautil.NetworkListenerDispatch;

public final class NetworkTypeObserver {
    // NetworkListenerDispatch
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public int networkType;

    public NetworkTypeObserver(Context context) {
        new TaskRunnable(this, context, 16).run();
    }

    public synchronized int getNetworkType() {
        return this.networkType;
    }

    public void updateNetworkType(int networkType) {
        // Only the write is locked; the lock is not held while listeners are notified.
        synchronized (this) {
            this.networkType = networkType;
        }
        // Iterating the copy-on-write list walks a snapshot, so a listener registered during
        // notification does not disturb this loop.
        for (Object dispatch : this.listeners) {
            new DispatchRunnable(dispatch, 14).run();
        }
    }

    public void register(NetworkTypeListener listener) {
        // The listener is held through a WeakReference, so registering does not by itself keep it
        // reachable.
        this.listeners.add(new NetworkListenerDispatch(new WeakReference(listener), this));
    }
}
