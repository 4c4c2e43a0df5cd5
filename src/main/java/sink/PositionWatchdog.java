/*
 * Pairs a sink owner with an idle time counted in milliseconds.
 */
package sink;

public final class PositionWatchdog {
    public final SinkOwner owner;
    public long idleTimeMs;

    public PositionWatchdog(SinkOwner owner) {
        this.owner = owner;
    }
}
