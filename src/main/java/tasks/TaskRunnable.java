package tasks;

import messaging.MessagingTask;

/**
 * Kind is ignored when run; the target must be a MessagingTask or run throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind 6, the only one there is: a MessagingTask's work
        ((MessagingTask) this.target).process();
    }
}
