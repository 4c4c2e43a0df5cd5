package tuple;

public final class SessionHeader {
    public final Object id;
    public final long timeoutMs;

    public SessionHeader(Object id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}
