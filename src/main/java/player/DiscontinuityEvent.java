/*
 * Immutable event carrying a discontinuity reason code, a position in milliseconds and a window
 * index; PlayerImpl broadcasts it with flag 11.
 */
package player;

public final class DiscontinuityEvent {
    public final int reason;
    public final long positionMs;
    public final int windowIndex;

    public DiscontinuityEvent(int reason, long positionMs, int windowIndex) {
        this.reason = reason;
        this.positionMs = positionMs;
        this.windowIndex = windowIndex;
    }
}
