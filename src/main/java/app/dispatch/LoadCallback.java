/*
 * Wraps a single MessageBuilder reference in a final field set at construction.
 */
package app.dispatch;

public final class LoadCallback {
    public final MessageBuilder builder;

    public LoadCallback(MessageBuilder builder) {
        this.builder = builder;
    }
}
