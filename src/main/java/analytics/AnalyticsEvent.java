/*
 * Holds one immutable int type code, set once by the constructor.
 */
package analytics;

public final class AnalyticsEvent {
    public final int type;

    public AnalyticsEvent(int type) {
        this.type = type;
    }
}
