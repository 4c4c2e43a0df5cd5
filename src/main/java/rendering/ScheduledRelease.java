/*
 * Wraps a release action so that runScheduled can run it later on the calling thread.
 */
package rendering;

public final class ScheduledRelease {
    public final Runnable release;

    public ScheduledRelease(Runnable release) {
        this.release = release;
    }

    public static void runScheduled(ScheduledRelease scheduled) {
        scheduled.release.run();
    }
}
