/*
 * Pairs a current state value with a handler wrapper and a copy-on-write list of callbacks, which
 * StateEvent runs through with one state.
 */
package state;

import java.util.concurrent.CopyOnWriteArrayList;

import util.HandlerWrapper;

public final class ListenerState {
    public Object state;
    public final HandlerWrapper handlerWrapper;
    // util.Callback
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public ListenerState(Object state, HandlerWrapper handlerWrapper) {
        this.state = state;
        this.handlerWrapper = handlerWrapper;
    }
}
