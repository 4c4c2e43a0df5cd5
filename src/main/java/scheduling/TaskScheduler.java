package scheduling;

import java.util.concurrent.ScheduledThreadPoolExecutor;

// One thread; submit(Runnable) is the executor's own.
public final class TaskScheduler extends ScheduledThreadPoolExecutor {
    /**
     * Core size 1, so tasks never run concurrently.
     */
    public TaskScheduler() {
        super(1);
    }
}
