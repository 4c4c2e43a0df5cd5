/*
 * Stamps events with the elapsed-realtime clock and fans them out through one shared ListenerList.
 * sendEvent stores the timestamp in the public eventTime field before dispatching, so listeners
 * can read it during their callbacks. Each later send overwrites it.
 */
package analytics;

import android.os.SystemClock;

import mediautil.ListenerList;

import source.PeriodId;

public class EventCollector {
    public final ListenerList listeners = new ListenerList();
    public final QueueTracker queueTracker = new QueueTracker();
    // the time of the event being sent, for its listeners
    public EventTimestamp eventTime;

    public EventTimestamp eventTimeFor(PeriodId periodId) {
        return new EventTimestamp(SystemClock.elapsedRealtime(), periodId);
    }

    public EventTimestamp currentEventTime() {
        return eventTimeFor(null);
    }

    public void sendEvent(EventTimestamp eventTime, int flag, Object event) {
        this.eventTime = eventTime;
        this.listeners.sendEvent(flag, event);
    }
}
