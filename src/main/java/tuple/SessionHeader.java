/*
 * Pairs a session ID with its timeout in milliseconds, as parseSession builds it.
 */
package tuple;

public final class SessionHeader {
    public final String id;
    public final long timeoutMs;

    public SessionHeader(String id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}
