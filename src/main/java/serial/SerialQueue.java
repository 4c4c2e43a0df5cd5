/*
 * Enqueues each task and then asks the wrapped executor to run a kind-3 DispatchRunnable for this
 * queue; the dispatch test expects tasks one at a time and in order, even when a task enqueues
 * more.
 */
package serial;

import app.dispatch.DispatchRunnable;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SerialQueue implements Executor {
    public final Executor executor;
    public final ConcurrentLinkedQueue tasks = new ConcurrentLinkedQueue();
    public final AtomicBoolean running = new AtomicBoolean();

    public SerialQueue(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        // The task is queued before dispatch is scheduled, so the scheduled runnable can find it.
        this.tasks.add(task);
        this.executor.execute(new DispatchRunnable(this, 3));
    }
}
