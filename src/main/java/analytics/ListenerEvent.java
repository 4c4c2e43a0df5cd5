/*
 * Holds one immutable int type code, set once by the constructor.
 */
package analytics;

public final class ListenerEvent {
    public final int type;

    public ListenerEvent(int type) {
        this.type = type;
    }
}
