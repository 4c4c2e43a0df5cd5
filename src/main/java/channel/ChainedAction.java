package channel;

/**
 * Link in a singly linked chain of actions, each run by execute().
 */
public abstract class ChainedAction {
    // the ChainedAction that follows
    public ChainedAction next;

    public abstract void execute();
}
