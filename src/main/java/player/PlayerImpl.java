/*
 * Player state holder that publishes changes to PlayerEventListeners. It keeps the current
 * PlaybackInfo snapshot, masking values used while the timeline is empty, and pending
 * discontinuity bookkeeping. updatePlaybackInfo replaces the snapshot and broadcasts flag 11 with
 * a DiscontinuityEvent only when asked. updatePlayWhenReady stores the flag and broadcasts flag 5
 * with the reason.
 */
package player;

import analytics.EventCollector;
import analytics.SimpleEvent;

import common.MediaTimeline;
import common.PeriodInfo;
import common.SizeInfo;

import java.util.ArrayList;

import mediaformat.TrackFormat;

import mediautil.ListenerList;

public final class PlayerImpl {
    public final EventCollector analytics = new EventCollector();
    public final ListenerList listeners = new ListenerList();
    /**
     * The same ListenerList object as listeners, not a separate queue.
     */
    public final ListenerList eventQueue = this.listeners;
    // MediaHolder, one for each child timeline of the playlist
    public final ArrayList mediaHolders = new ArrayList();
    /**
     * Scratch PeriodInfo reused by currentWindowIndex so lookups allocate nothing; each call
     * overwrites its contents.
     */
    public final PeriodInfo period = new PeriodInfo(null, 0L, 0);
    public PlaybackInfo playbackInfo;
    public TrackFormat currentFormat;
    public SizeInfo sizeInfo;
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public int maskingWindowIndex;
    public long maskingPositionMs;
    public boolean playWhenReady;

    public PlayerImpl(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    public int currentWindowIndex() {
        MediaTimeline timeline = this.playbackInfo.timeline;
        // An empty timeline falls back to the masking index. Otherwise it looks up the current
        // period by uid, and if the uid is missing the scratch keeps its previous window index.
        return timeline.isEmpty() ? this.maskingWindowIndex : timeline.getPeriod(this.playbackInfo.periodId.uid, this.period).windowIndex;
    }

    public void updatePlaybackInfo(PlaybackInfo playbackInfo, int timelineChangeReason, boolean discontinuity, int reason, long positionMs, int windowIndex) {
        // The snapshot is replaced before broadcasting, so a listener reading playbackInfo sees
        // the new one.
        this.playbackInfo = playbackInfo;
        if (discontinuity) {
            this.listeners.sendEvent(11, new DiscontinuityEvent(reason, positionMs, windowIndex));
        }
    }

    public void updatePlayWhenReady(int reason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        this.listeners.sendEvent(5, new SimpleEvent(reason));
    }
}
