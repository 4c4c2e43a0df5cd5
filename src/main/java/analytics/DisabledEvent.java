/*
 * Pairs an EventTimestamp with a Counters object in two final fields, both set at construction.
 */
package analytics;

import player.Counters;

public final class DisabledEvent {
    public final EventTimestamp eventTime;
    public final Counters counters;

    public DisabledEvent(EventTimestamp eventTime, Counters counters) {
        this.eventTime = eventTime;
        this.counters = counters;
    }
}
