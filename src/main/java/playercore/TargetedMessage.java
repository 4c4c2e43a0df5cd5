/*
 * Carries a message aimed at a target, with a type and content, and publishes its handling outcome
 * under the object's own lock.
 */
package playercore;

public final class TargetedMessage {
    public final MessageTarget target;
    public final int type;
    public final Object content;
    public boolean processed;
    public boolean delivered;
    public boolean canceled;

    public TargetedMessage(MessageTarget target, int type, Object content) {
        this.target = target;
        this.type = type;
        this.content = content;
    }

    /**
     * Sets delivered before processed, then wakes every thread waiting on this object's monitor.
     */
    public synchronized void markAsProcessed(boolean delivered) {
        this.delivered = delivered;
        this.processed = true;
        notifyAll();
    }
}
