/*
 * Immutable playback snapshot: a timeline, a PeriodId, and current and last positions in
 * microseconds. PlayerImpl replaces whole snapshots rather than editing their fields.
 */
package player;

import common.MediaTimeline;

import source.PeriodId;

public final class PlaybackInfo {
    public final MediaTimeline timeline;
    public final PeriodId periodId;
    public final long positionUs;
    public final long lastPositionUs;

    public PlaybackInfo(MediaTimeline timeline, PeriodId periodId, long positionUs, long lastPositionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionUs = positionUs;
        this.lastPositionUs = lastPositionUs;
    }
}
