/*
 * Holds a mutable value, the LooperHandler it is tied to, and Callback listeners in a
 * copy-on-write list that ValueRunnable iterates.
 */
package observable;

import java.util.concurrent.CopyOnWriteArrayList;

import mediautil.LooperHandler;

public final class ObservableValue {
    public Object value;
    public final LooperHandler handler;
    // util.Callback
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public ObservableValue(LooperHandler handler) {
        this.handler = handler;
    }
}
