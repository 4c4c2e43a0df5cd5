/*
 * Immutable bundle of a PlaybackInfo with an operation-acknowledgement count and a flag saying
 * whether a position discontinuity happened, plus its reason code.
 */
package player;

public final class PlaybackInfoUpdate {
    public final int operationAcks;
    public final boolean positionDiscontinuity;
    public final int discontinuityReason;
    public final PlaybackInfo playbackInfo;

    public PlaybackInfoUpdate(int operationAcks, boolean positionDiscontinuity, int discontinuityReason, PlaybackInfo playbackInfo) {
        this.operationAcks = operationAcks;
        this.positionDiscontinuity = positionDiscontinuity;
        this.discontinuityReason = discontinuityReason;
        this.playbackInfo = playbackInfo;
    }
}
