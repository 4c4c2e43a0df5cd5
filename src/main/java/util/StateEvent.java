/*
 * Delivers one state value to every callback in a ListenerState's list, in list order, on
 * whichever thread runs it.
 */
package util;

import state.ListenerState;

public final class StateEvent implements Runnable {
    public final ListenerState holder;
    public final Object state;

    public StateEvent(ListenerState holder, Object state, int kind) {
        this.holder = holder;
        this.state = state;
    }

    @Override
    public void run() {
        // The copy-on-write list is iterated as a snapshot, so a callback added meanwhile misses
        // this state.
        for (Object listener : this.holder.listeners) {
            ((Callback) listener).accept(this.state);
        }
    }
}
