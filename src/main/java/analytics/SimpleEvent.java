/*
 * Holds one immutable int type code, set once by the constructor.
 */
package analytics;

public final class SimpleEvent {
    public final int type;

    public SimpleEvent(int type) {
        this.type = type;
    }
}
