/*
 * Abstract task with an assignable TaskScheduler and one abstract process method.
 */
package messaging;

import scheduling.TaskScheduler;

public abstract class MessagingTask {
    public TaskScheduler scheduler;

    public abstract void process();
}
