/*
 * Pairs a NetworkTypeObserver with a weak reference to a listener, so holding this dispatch does
 * not by itself keep that listener from being garbage collected.
 */
package mediautil;

import java.lang.ref.WeakReference;

import util.NetworkTypeObserver;

public final class NetworkListenerDispatch {
    // a bandwidth.NetworkTypeListener
    public final WeakReference listenerRef;
    public final NetworkTypeObserver observer;

    public NetworkListenerDispatch(WeakReference listenerRef, NetworkTypeObserver observer) {
        this.listenerRef = listenerRef;
        this.observer = observer;
    }
}
