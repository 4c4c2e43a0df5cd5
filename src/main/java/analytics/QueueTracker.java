package analytics;

public final class QueueTracker {
    // the PeriodId being read
    public Object readingId;
}
