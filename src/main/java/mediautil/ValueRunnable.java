/*
 * Runnable that hands one captured value to each Callback on an ObservableValue. It iterates a
 * snapshot of the copy-on-write listener list taken at run time.
 */
package mediautil;

import observable.ObservableValue;

import util.Callback;

public final class ValueRunnable implements Runnable {
    public final ObservableValue observable;
    public final Object value;

    public ValueRunnable(ObservableValue observable, Object value, int kind) {
        this.observable = observable;
        this.value = value;
    }

    @Override
    public void run() {
        for (Object listener : this.observable.listeners) {
            ((Callback) listener).accept(this.value);
        }
    }
}
