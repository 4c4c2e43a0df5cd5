package messaging;

public abstract class MessagingTask {
    // a scheduling.TaskScheduler
    public Object scheduler;

    public abstract void process();
}
