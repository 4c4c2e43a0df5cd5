package channel;

public abstract class ChainedAction {
    // the ChainedAction that follows
    public Object next;

    public abstract void execute();
}
