/*
 * Immutable pair of an elapsed-realtime reading in milliseconds and a PeriodId, which is null when
 * made by EventCollector.currentEventTime.
 */
package analytics;

import source.PeriodId;

public final class EventTimestamp {
    public final long realtimeMs;
    public final PeriodId period;

    public EventTimestamp(long realtimeMs, PeriodId period) {
        this.realtimeMs = realtimeMs;
        this.period = period;
    }
}
