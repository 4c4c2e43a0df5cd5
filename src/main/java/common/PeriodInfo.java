/*
 * Mutable record of a period's uid, offset in microseconds and window index, overwritten in place
 * by MediaTimeline.getPeriod.
 */
package common;

public final class PeriodInfo {
    public Object uid;
    public long offsetUs;
    public int windowIndex;

    public PeriodInfo(Object uid, long offsetUs, int windowIndex) {
        this.uid = uid;
        this.offsetUs = offsetUs;
        this.windowIndex = windowIndex;
    }
}
