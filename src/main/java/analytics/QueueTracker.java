package analytics;

import source.PeriodId;

/**
 * Holds a mutable PeriodId that stays null until something assigns it.
 */
public final class QueueTracker {
    // the period being read
    public PeriodId readingId;
}
