package audio;

public final class ReceiverRelease {
    // a Context and the NoisyReceiver registered on it
    public final Object context;
    public Object receiver;
    public boolean receiverRegistered;

    public ReceiverRelease(Object context) {
        this.context = context;
    }
}
