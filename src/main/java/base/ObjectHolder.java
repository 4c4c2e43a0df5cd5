/*
 * Mutable box for one Object, plus a static helper that appends a listener straight to a
 * ListenerList's backing list.
 */
package base;

import mediautil.ListenerList;

public final class ObjectHolder {
    public Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }

    public static void register(ListenerList list, Object listener) {
        list.listeners.add(listener);
    }
}
