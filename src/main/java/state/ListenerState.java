package state;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerState {
    public Object state;
    // a util.HandlerWrapper
    public final Object handlerWrapper;
    // util.Callback
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public ListenerState(Object state, Object handlerWrapper) {
        this.state = state;
        this.handlerWrapper = handlerWrapper;
    }
}
